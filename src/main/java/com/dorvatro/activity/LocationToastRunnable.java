/*
 * Task that shows the text it was built with as a short toast, using the location activity's
 * context.
 */
package com.dorvatro.activity;

import android.widget.Toast;

class LocationToastRunnable implements Runnable {
    final LocationActivity activity;
    private final String text;

    LocationToastRunnable(LocationActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
