/*
 * Forwards the area menu popup's dismissal, however it happens, to the menu's listener if one is
 * set.
 */
package com.dorvatro.fragment;

import android.widget.PopupWindow;

/**
 * 关闭菜单事件
 */
class AreaMenuDismissListener implements PopupWindow.OnDismissListener {
    final ScenicAreaMenu menu;

    AreaMenuDismissListener(ScenicAreaMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
        if (this.menu.listener != null) {
            this.menu.listener.onDismissed();
        }
    }
}
