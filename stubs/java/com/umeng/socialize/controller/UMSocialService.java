// Stand-in for the Umeng social SDK (not the SDK): signs in at once with a local identity and reports it to the app's callbacks;
// a share is posted at once to the platform whose content the app set.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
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
    private final Map<SHARE_MEDIA, BaseShareContent> shareMedia = new HashMap<SHARE_MEDIA, BaseShareContent>();
    private BaseShareContent lastPosted;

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

    /** Keeps the content for the platform its class belongs to. */
    public void setShareMedia(BaseShareContent content) {
        SHARE_MEDIA platform = content instanceof QQShareContent ? SHARE_MEDIA.QQ
                : content instanceof QZoneShareContent ? SHARE_MEDIA.QZONE
                : content instanceof SinaShareContent ? SHARE_MEDIA.SINA
                : content instanceof WeiXinShareContent ? SHARE_MEDIA.WEIXIN
                : content instanceof CircleShareContent ? SHARE_MEDIA.WEIXIN_CIRCLE : null;
        shareMedia.put(platform, content);
    }

    /** Succeeds when content with a target URL was set for the platform, as a platform would need it. */
    public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        handler.post(new Runnable() {
            @Override public void run() {
                BaseShareContent content = shareMedia.get(platform);
                boolean ok = content != null && content.getTargetUrl() != null && !content.getTargetUrl().isEmpty();
                if (ok) {
                    lastPosted = content;
                }
                listener.onComplete(platform, ok ? StatusCode.ST_CODE_SUCCESSED : StatusCode.ST_CODE_ERROR, new SocializeEntity());
            }
        });
    }

    /** Stand-in glue (not SDK API): the content of the last share that went through. */
    public BaseShareContent getLastPosted() {
        return lastPosted;
    }
}
