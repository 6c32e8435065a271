/*
 * Reports a share post to the ShareHost. Loading is shown when the post starts and hidden when it
 * completes. A successful status shows a success message and closes the host, while any other
 * status shows a failure message and leaves the host open.
 */
package com.dorvatro.content;

import com.dorvatro.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享结果：成功后关闭分享界面，失败时留在界面上可以重试
 */
class SharePostListener implements SocializeListeners.SnsPostListener {

    final ShareHandlerImpl handler;

    SharePostListener(ShareHandlerImpl handler) {
        this.handler = handler;
    }

    @Override
    public void onStart() {
        handler.host.showLoading();
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        handler.host.hideLoading();
        // Only the SDK's success status counts. Every other code, including a cancel, is reported
        // as a failure.
        if (eCode == StatusCode.ST_CODE_SUCCESSED) {
            handler.host.showMessage(handler.host.getContext().getString(R.string.str_share_success));
            // The close comes after the message, so the message is requested before the screen
            // goes away.
            handler.host.close();
        } else {
            handler.host.showMessage(handler.host.getContext().getString(R.string.str_share_failed));
        }
    }
}
