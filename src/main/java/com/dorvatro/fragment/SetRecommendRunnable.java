/*
 * Hands a recommendation to MoreFragment's adapter; MoreFragment posts it to the UI thread, and
 * only while an activity is attached.
 */
package com.dorvatro.fragment;

import com.dorvatro.bean.more.AppRecommend;

class SetRecommendRunnable implements Runnable {
    final MoreFragment fragment;
    final AppRecommend recommend;

    SetRecommendRunnable(MoreFragment fragment, AppRecommend recommend) {
        this.fragment = fragment;
        this.recommend = recommend;
    }

    @Override
    public void run() {
        fragment.adapter.setRecommend(recommend);
    }
}
