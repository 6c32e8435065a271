/*
 * Ties one banner page to the record it shows, so a click reports that exact record through the
 * adapter's HomeView.onTopItem.
 */
package com.dorvatro.adapter;

import android.view.View;

import com.dorvatro.bean.HomeData;

class BannerClickListener implements View.OnClickListener {

    final BannerPagerAdapter adapter;
    final HomeData.RecordsTop record;

    BannerClickListener(BannerPagerAdapter adapter, HomeData.RecordsTop record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // 首页顶部点击
        adapter.clickListener.onTopItem(record);
    }
}
