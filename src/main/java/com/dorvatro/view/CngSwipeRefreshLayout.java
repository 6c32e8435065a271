/*
 * A SwipeRefreshLayout whose refresh indicator uses the single color primary_red, set in its only
 * constructor, the one used for layout inflation.
 */
package com.dorvatro.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.dorvatro.R;

public class CngSwipeRefreshLayout extends SwipeRefreshLayout{

    public CngSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.primary_red));
    }
}
