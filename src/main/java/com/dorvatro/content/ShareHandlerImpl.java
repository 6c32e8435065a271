/*
 * Implements sharing with the social SDK. init creates the shared UMSocialService and registers a
 * handler for each platform. Each shareTo method builds that platform's content type and passes it
 * to share, which posts it. SharePostListener then reports the outcome through the ShareHost.
 * socialService is only assigned in init, so onActivityResult and every share call need init to
 * have run first.
 */
package com.dorvatro.content;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvatro.contract.ShareHost;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/****
 * 分享（友盟）
 */
public class ShareHandlerImpl implements ShareHandler {

    /**
     * The host supplies the Context, which is cast to Activity in init, and shows the loading and
     * result messages.
     */
    final ShareHost host;
    private UMSocialService socialService;

    public ShareHandlerImpl(ShareHost host) {
        this.host = host;
    }

    /**
     * 添加各分享平台
     */
    @Override
    public void init() {
        // One service instance is reused by every share and by onActivityResult.
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
        Activity activity = (Activity) host.getContext();
        // Sina is set as the config's SSO handler, while the QQ, QZone and WeChat handlers
        // register themselves with addToSocialSDK.
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
        new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
        new UMWXHandler(activity, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET").addToSocialSDK();
        // Moments uses a second WeChat handler with the same credentials, switched to circle mode.
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The handler is looked up by requestCode. Results that no registered handler claims are
        // ignored.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void shareToQQ(String content, String title, String imageUrl, String targetUrl) {
        // Each platform method differs only in the content subclass and the SHARE_MEDIA target.
        share(new QQShareContent(), SHARE_MEDIA.QQ, content, title, imageUrl, targetUrl);
    }

    @Override
    public void shareToQZone(String content, String title, String imageUrl, String targetUrl) {
        share(new QZoneShareContent(), SHARE_MEDIA.QZONE, content, title, imageUrl, targetUrl);
    }

    @Override
    public void shareToSina(String content, String title, String imageUrl, String targetUrl) {
        share(new SinaShareContent(), SHARE_MEDIA.SINA, content, title, imageUrl, targetUrl);
    }

    @Override
    public void shareToWeixin(String content, String title, String imageUrl, String targetUrl) {
        share(new WeiXinShareContent(), SHARE_MEDIA.WEIXIN, content, title, imageUrl, targetUrl);
    }

    @Override
    public void shareToWeixinCircle(String content, String title, String imageUrl, String targetUrl) {
        share(new CircleShareContent(), SHARE_MEDIA.WEIXIN_CIRCLE, content, title, imageUrl, targetUrl);
    }

    /**
     * 设置分享内容并分享，结果由SharePostListener显示
     */
    private void share(BaseShareContent shareContent, SHARE_MEDIA platform, String content, String title,
                       String imageUrl, String targetUrl) {
        shareContent.setShareContent(content);
        shareContent.setTitle(title);
        shareContent.setTargetUrl(targetUrl);
        // An empty or null imageUrl shares text and link only, with no image attached.
        if (!TextUtils.isEmpty(imageUrl)) {
            shareContent.setShareImage(new UMImage(host.getContext(), imageUrl));
        }
        // The content is set on the shared service before posting, so the post sends whatever was
        // set last.
        socialService.setShareMedia(shareContent);
        socialService.postShare(host.getContext(), platform, new SharePostListener(this));
    }
}
