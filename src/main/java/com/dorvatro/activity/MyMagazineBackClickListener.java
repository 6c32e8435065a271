/*
 * Back button handler for the my-magazine screen that closes the activity with finish, whatever
 * view was tapped.
 */
package com.dorvatro.activity;

import android.view.View;

class MyMagazineBackClickListener implements View.OnClickListener {
    final MyMagazineActivity activity;

    MyMagazineBackClickListener(MyMagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
