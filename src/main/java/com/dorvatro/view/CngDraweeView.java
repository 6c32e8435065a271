/*
 * A SimpleDraweeView subclass that adds no behavior of its own. Each of its five constructors
 * hands its arguments unchanged to the matching superclass constructor, so it can be used from
 * layouts or from code wherever a SimpleDraweeView fits.
 */
package com.dorvatro.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class CngDraweeView extends SimpleDraweeView {

    public CngDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public CngDraweeView(Context context) {
        super(context);
    }

    public CngDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CngDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CngDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
