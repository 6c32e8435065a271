package com.dorvatro.activity;

import android.content.Intent;

import com.cng.core.util.Logger;
import com.dorvatro.R;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends com.cng.core.BaseActivity {

    /**
     * The transition is overridden after super so that it applies to this close.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }

    /**
     * Every finish plays the close transition and then tries navigateUp.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
        navigateUp();
    }

    /**
     * A parent intent is acted on only when it is non-null and the check against this activity
     * passes.
     */
    public void navigateUp() {
        Intent upIntent = android.support.v4.app.NavUtils.getParentActivityIntent(this);
        if (upIntent != null && android.support.v4.app.NavUtils.shouldUpRecreateTask(this, upIntent)) {
            Logger.log("devname", "get upIntent~");
            // This activity is NOT part of this app's task, so create a new task
            // when navigating up, with a synthesized back stack.
            android.support.v4.app.TaskStackBuilder.create(this)
                    // Add all of this's parents to the stack.
                    .addNextIntentWithParentStack(upIntent)
                    // Navigate up to the closest parent
                    .startActivities();
        }
    }

    /**
     * Passing false bypasses the close transition and navigateUp.
     */
    public void finishMaybeAnimated(boolean animated) {
        if (animated) {
            finish();
        } else {
            super.finish();
        }
    }

    /**
     * The open transition is set after launching so that it applies to the launch just made.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        this.overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        this.overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }

}
