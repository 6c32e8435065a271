/*
 * Sharing contract: show a share menu, send a title and content to a chosen SHARE_MEDIA target,
 * and receive activity results from the share flow.
 */
package com.dorvatro.content;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareView {
    void showShareMenu();
    void onShareActivityResult(int requestCode, int resultCode, Intent intent);
    void shareTo(SHARE_MEDIA share_media);
    void shareContent(String title, String content);
}
