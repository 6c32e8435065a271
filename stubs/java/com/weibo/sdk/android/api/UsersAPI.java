// Stand-in for the Sina Weibo SDK (not the SDK): answers a profile lookup with the local identity.
package com.weibo.sdk.android.api;

import android.os.Handler;
import android.os.Looper;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;
import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {
    private final Oauth2AccessToken accessToken;

    public UsersAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** Reports {"id": uid, "screen_name": stub.social.nickname (default 本地用户)} on the main looper. */
    public void show(final long uid, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                String name = System.getProperty("stub.social.nickname", "本地用户");
                String json;
                try {
                    json = new JSONObject().put("id", uid).put("idstr", String.valueOf(uid))
                            .put("screen_name", name).put("name", name).toString();
                } catch (JSONException e) {
                    listener.onError(new WeiboException(e.getMessage()));
                    return;
                }
                listener.onComplete(json);
            }
        });
    }
}
