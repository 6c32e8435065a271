/*
 * Builds and immediately shows a titled alert with an icon and a single positive button labelled
 * from a string resource.
 */
package com.dorvatro.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorvatro.R;

/**
 * 带图标的提示对话框，只有一个确定按钮
 */
public class AlertDialogUtil {

    public static void showDialog(Activity activity, String title, String message, int icon,
                                  DialogInterface.OnClickListener listener) {
        // The listener runs on the positive button; a null listener still lets the button dismiss
        // the dialog.
        new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.Ensure, listener)
                .show();
    }
}
