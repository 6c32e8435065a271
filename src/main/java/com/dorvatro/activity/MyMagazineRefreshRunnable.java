/*
 * Task that tells the my-magazine adapter its data changed so the list redraws, skipped while the
 * adapter is not yet created.
 */
package com.dorvatro.activity;

class MyMagazineRefreshRunnable implements Runnable {
    final MyMagazineActivity activity;

    MyMagazineRefreshRunnable(MyMagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
