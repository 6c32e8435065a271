/*
 * Builds and shows a message dialog whose title and two buttons are each optional, added only for
 * non-null values.
 */
package com.dorvatro.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：标题、取消按钮为空时不显示
 */
public class AlertDialogUtils {

    public static void showDialog(Context context, String title, String message,
                                  String okText, DialogInterface.OnClickListener okListener,
                                  String cancelText, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (title != null) {
            builder.setTitle(title);
        }
        // A null okText drops the positive button and okListener is then ignored; the same holds
        // for cancelText and cancelListener.
        if (okText != null) {
            builder.setPositiveButton(okText, okListener);
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        // show() creates and displays the dialog at once, so the context must be able to host a
        // window.
        builder.show();
    }
}
