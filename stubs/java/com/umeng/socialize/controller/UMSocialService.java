// Stand-in for the Umeng social SDK (not the SDK): signs in at once with a local identity and reports it to the app's callbacks.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import java.util.HashMap;
import java.util.Map;

/**
 * The local identity comes from system properties stub.social.uid / .nickname / .token
 * (default "local-user", "本地用户", "local-token"); the token is stored in the "umeng_socialize"
 * preferences like a real sign-in, which OauthHelper reads.
 */
public class UMSocialService {
    private static final long EXPIRES_IN_S = 30L * 24 * 3600;

    private final Handler handler = new Handler(Looper.getMainLooper());

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void doOauthVerify(final Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        handler.post(new Runnable() {
            @Override public void run() {
                String uid = System.getProperty("stub.social.uid", "local-user");
                String token = System.getProperty("stub.social.token", "local-token");
                Bundle values = new Bundle();
                values.putString("uid", uid);
                values.putString("openid", uid);
                values.putString("access_token", token);
                values.putString("expires_in", String.valueOf(EXPIRES_IN_S));
                context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE).edit()
                        .putString(platform.name() + ".token", token)
                        .putLong(platform.name() + ".expires", System.currentTimeMillis() + EXPIRES_IN_S * 1000)
                        .apply();
                listener.onComplete(values, platform);
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        handler.post(new Runnable() {
            @Override public void run() {
                Map<String, Object> info = new HashMap<String, Object>();
                info.put("uid", System.getProperty("stub.social.uid", "local-user"));
                info.put("screen_name", System.getProperty("stub.social.nickname", "本地用户"));
                listener.onComplete(200, info);
            }
        });
    }
}
