// Stand-in for the Tencent open SDK (not the SDK): signs in at once with a local identity instead of opening QQ.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final String appId;
    private boolean loggedIn;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Posts onComplete with access_token (stub.social.token, default "local-token"), expires_in
     * and openid (stub.social.uid, default "local-user"). Returns 0.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0)
                            .put("openid", System.getProperty("stub.social.uid", "local-user"))
                            .put("access_token", System.getProperty("stub.social.token", "local-token"))
                            .put("expires_in", String.valueOf(30L * 24 * 3600));
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                    return;
                }
                loggedIn = true;
                listener.onComplete(response);
            }
        });
        return 0;
    }

    public void logout(Context context) {
        loggedIn = false;
    }

    /** Nothing comes back through activity results in the stand-in. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
