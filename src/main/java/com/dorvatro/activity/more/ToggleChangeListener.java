/*
 * Saves the HD-image switch to the settings activity's prefs as soon as it flips, with no confirm
 * step.
 */
package com.dorvatro.activity.more;

import com.dorvatro.view.ToggleButton;

/**
 * 开关按钮状态变更事件监听器
 */
class ToggleChangeListener implements ToggleButton.OnToggleChangedListener {
    final SystemSettingActivity activity;

    ToggleChangeListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        if (on) {
            activity.prefs.setHdImageOnlyWifi(true);
        } else {
            activity.prefs.setHdImageOnlyWifi(false);
        }
    }
}
