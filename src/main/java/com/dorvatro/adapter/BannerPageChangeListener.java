/*
 * Keeps the home banner's caption and indicator dots in step with the page the user lands on. It
 * reads the records through the holder's enclosing adapter.
 */
package com.dorvatro.adapter;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeListAdapter.HomeAdHolder holder;

    BannerPageChangeListener(HomeListAdapter.HomeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages are virtual, so they are folded back onto a record. For example, with 3 records
        // page 598 gives 598 % 3 = 1, the second record.
        int newPosition = position % holder.outer.adRecords.size();
        holder.descView.setText(holder.outer.adRecords.get(newPosition).source);
        holder.dotLayout.setCurrentPosition(newPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
