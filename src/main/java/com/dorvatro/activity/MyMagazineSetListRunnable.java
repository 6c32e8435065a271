/*
 * Task that hands a new list to the my-magazine adapter; a null list leaves the current entries in
 * place instead of clearing them.
 */
package com.dorvatro.activity;

import java.util.List;

class MyMagazineSetListRunnable implements Runnable {
    final MyMagazineActivity activity;
    private final List list;

    MyMagazineSetListRunnable(MyMagazineActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        if (list != null) {
            activity.adapter.setMagazines(list);
        }
    }
}
