/*
 * Turns a tap in the area menu's list into a selection. It reads the tapped area's name, reports
 * it to the menu's listener and closes the menu, and closing the menu then fires the dismiss
 * callback.
 */
package com.dorvatro.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dorvatro.bean.ScenicAreaData;

/**
 * 选择地区点击事件
 */
class AreaItemClickListener implements AdapterView.OnItemClickListener {

    final ScenicAreaMenu menu;

    AreaItemClickListener(ScenicAreaMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ScenicAreaData.Area selectedArea = (ScenicAreaData.Area) parent.getAdapter().getItem(position);
        String areaName = selectedArea.name;
        // With no listener set, the tap does nothing and the menu stays open.
        if (this.menu.listener != null) {
            this.menu.listener.onAreaSelected(areaName); //通知选择项改变了
            this.menu.dismiss();    //关闭自己
        }
    }
}
