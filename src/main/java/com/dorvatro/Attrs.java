/*
 * Re-exports styleable arrays from R under other names; MenuView points at the BottomMenuView
 * array.
 */
package com.dorvatro;

/**
 * 自定义控件的属性数组（见 res/values/attrs.xml）。
 */
public final class Attrs {

    public static final class Styleable {
        public static final int[] TitleBar = R.styleable.TitleBar;
        public static final int[] PagingLoadingView = R.styleable.PagingLoadingView;
        public static final int[] MenuView = R.styleable.BottomMenuView;
    }
}
