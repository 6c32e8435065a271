/*
 * Applies loaded home data on the UI thread: bindHomeData first, then the top ad records and the
 * main list records, each stored in the adapter and then refreshed.
 */
package com.dorvatro.fragment;

import com.dorvatro.bean.HomeData;

class HomeDataRunnable implements Runnable {
    final HomeFragment fragment;
    final HomeData data;

    HomeDataRunnable(HomeFragment fragment, HomeData data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        fragment.bindHomeData(data);
        fragment.adapter.setAdRecords(data.recordsTop);
        fragment.adapter.refreshAdRecords();
        fragment.adapter.setRecords(data.recordsList);
        fragment.adapter.refreshRecords();
    }
}
