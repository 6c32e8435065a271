/*
 * Decodes a resource into a full-size Bitmap; BitmapFactory returns null if it cannot decode it.
 */
package com.cng.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static Bitmap loadResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
