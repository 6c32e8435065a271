/*
 * Sharing to QQ, QZone, Sina, WeChat and WeChat Moments, each taking content, title, an optional
 * image URL and a target link.
 */
package com.dorvatro.content;

import android.content.Intent;

/**
 * 分享到各平台
 */
public interface ShareHandler {
    /**
     * Sets up the platforms. It must run before any share or result forwarding.
     */
    void init();

    /**
     * Receives the host Activity's result so that single-sign-on authorization can finish.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void shareToQQ(String content, String title, String imageUrl, String targetUrl);

    void shareToQZone(String content, String title, String imageUrl, String targetUrl);

    void shareToSina(String content, String title, String imageUrl, String targetUrl);

    void shareToWeixin(String content, String title, String imageUrl, String targetUrl);

    void shareToWeixinCircle(String content, String title, String imageUrl, String targetUrl);
}
