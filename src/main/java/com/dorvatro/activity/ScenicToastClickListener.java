/*
 * Click handler that only shows a short toast with a fixed text, using the scenic activity as the
 * context.
 */
package com.dorvatro.activity;

import android.view.View;
import android.widget.Toast;

class ScenicToastClickListener implements View.OnClickListener {
    final ScenicActivity activity;

    ScenicToastClickListener(ScenicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "暂无实现", Toast.LENGTH_SHORT).show();
    }
}
