// Stand-in for the Sina Weibo SDK (not the SDK): a sign-in page error.
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
    public WeiboDialogError(String message) {
        super(message);
    }
}
