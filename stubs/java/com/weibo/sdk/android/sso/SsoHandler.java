// Stand-in for the Sina Weibo SDK (not the SDK): signs in at once with a local identity instead of opening the Weibo client.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

public class SsoHandler {
    private final Activity activity;
    private final Weibo weibo;

    public SsoHandler(Activity activity, Weibo weibo) {
        this.activity = activity;
        this.weibo = weibo;
    }

    /**
     * Returns true (sign-in handled here) and posts onComplete with access_token
     * (stub.social.token, default "local-token"), expires_in and a numeric uid
     * (stub.weibo.uid, default "1000001"; the Weibo uid is a number).
     */
    public boolean authorize2(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                Bundle values = new Bundle();
                values.putString("access_token", System.getProperty("stub.social.token", "local-token"));
                values.putString("expires_in", String.valueOf(30L * 24 * 3600));
                values.putString("uid", System.getProperty("stub.weibo.uid", "1000001"));
                listener.onComplete(values);
            }
        });
        return true;
    }

    /** Nothing comes back through activity results in the stand-in. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
