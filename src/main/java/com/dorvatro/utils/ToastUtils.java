/*
 * Shows short toasts through the context from AppContext.getInstance(), so callers need no Context
 * of their own.
 */
package com.dorvatro.utils;

import android.widget.Toast;

import com.dorvatro.AppContext;

public class ToastUtils {

    public static void showToastResource(int resourceId) {

        showToast(AppContext.getInstance().getString(resourceId));
    }

    public static void showToast(String string) {

        Toast.makeText(AppContext.getInstance(), string, Toast.LENGTH_SHORT).show();
    }

}
