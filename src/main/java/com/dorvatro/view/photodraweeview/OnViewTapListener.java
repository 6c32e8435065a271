/*
 * Callback that PhotoDraweeView fires on a confirmed single tap.
 */
package com.dorvatro.view.photodraweeview;

import android.view.View;

/**
 * 单击图片（非双击）时回调，坐标为视图内坐标。
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
