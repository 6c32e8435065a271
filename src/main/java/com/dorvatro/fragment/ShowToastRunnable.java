/*
 * Shows a short toast with MoreFragment's message, using the activity that was attached when
 * showMessage posted it.
 */
package com.dorvatro.fragment;

import android.app.Activity;
import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final MoreFragment fragment;
    final Activity activity;
    final String msg;

    ShowToastRunnable(MoreFragment fragment, Activity activity, String msg) {
        this.fragment = fragment;
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
    }
}
