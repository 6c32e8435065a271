/*
 * Confirm action of the update prompt: it reads the stored update info again and opens its appUrl.
 * It is reached only after updateVersionInfo found that info with a newer version.
 */
package com.dorvatro.activity.more;

import com.dorvatro.bean.UpdateInfo;
import com.dorvatro.utils.NavigationUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.PromptDialog;

/**
 * 提示对话框按钮回调事件
 */
class UpdateConfirmCallback implements PromptDialog.ConfirmCallback {
    final SystemSettingActivity activity;

    UpdateConfirmCallback(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        UpdateInfo info = SharedPreferencesUtil.getInstance().getUpdateInfo(activity);
        NavigationUtils.openUrl(activity, info.data.appUrl);
    }
}
