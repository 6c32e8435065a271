// Stand-in for the Sina Weibo SDK (not the SDK): the app's Weibo registration (app key and redirect URL).
package com.weibo.sdk.android;

public class Weibo {
    private static Weibo instance;

    private final String appKey;
    private final String redirectUrl;

    private Weibo(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
        if (instance == null) instance = new Weibo(appKey, redirectUrl);
        return instance;
    }
}
