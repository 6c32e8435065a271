/*
 * Lays out the tab views of a SlidingTabLayout in a row and draws an indicator bar under the
 * selected tab, a bottom border and vertical dividers between tabs. The layout feeds scroll
 * progress into onPageScrolled, which stores position and fraction and triggers a redraw; onDraw
 * then slides and colour-blends the bar toward the next tab. Colours come from a custom
 * TabColorizer when one is set, otherwise from DefaultTabColorizer; either colour setter here
 * drops the custom one.
 */
package com.dorvatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.view.SlidingTabLayout.TabColorizer;

class SlidingTabStrip extends LinearLayout {

    private int selectedIndicatorThickness;
    private int selectedPosition;
    private int selectedIndicatorPadding;
    private int bottomBorderThickness;
    /**
     * Fraction, from 0 to under 1, of the way from selectedPosition toward the next tab.
     */
    private float selectionOffset;
    private float positionOffset;
    private Paint selectedIndicatorPaint;
    private Paint bottomBorderPaint;
    private Paint dividerPaint;
    private DefaultTabColorizer defaultTabColorizer;
    private SlidingTabLayout.TabColorizer customTabColorizer;

    protected SlidingTabStrip(Context context) {
        super(context);
        selectedIndicatorPaint = new Paint();
        bottomBorderPaint = new Paint();
        dividerPaint = new Paint();
        defaultTabColorizer = new DefaultTabColorizer();
        // Dividers are half the strip's height (positionOffset is that fraction), the bar under the
        // selected tab 2dp. Colours as the tab titles: white selected, pale red between the tabs.
        positionOffset = 0.5f;
        // E.g. density 3 gives 6 px.
        selectedIndicatorThickness = (int) (2 * getResources().getDisplayMetrics().density);
        defaultTabColorizer.setIndicatorColors(Color.WHITE);
        defaultTabColorizer.setDividerColors2(0xFFF0B4AA);
        // A LinearLayout without a background skips onDraw unless told otherwise.
        setWillNotDraw(false);
    }

    void setCustomTabColorizer(TabColorizer customTabColorizer) {
        // Takes precedence over the default colorizer until a colour setter clears it.
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int ... indicatorColors) {
        customTabColorizer = null;
        defaultTabColorizer.setIndicatorColors(indicatorColors);
        invalidate();
    }

    void setDividerColors(int ... dividerColors) {
        customTabColorizer = null;
        defaultTabColorizer.setDividerColors2(dividerColors);
        invalidate();
    }

    void onPageScrolled(int position, float positionOffset) {
        // Called during drags and, with offset 0, when a page is selected while the pager is idle.
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    void setSelectedTab(int position, int viewId) {
        TextView textView = null;
        final int tabCount = getChildCount();
        // A position at or past the tab count leaves every tab's selected state as it was.
        if (position < tabCount) {
            if(viewId !=0){
                textView = (TextView)findViewById(viewId);
            }
            for (int i = 0; i < tabCount; i++) {
                View tabView = getChildAt(i);
                boolean isSelected = (i == position);
                tabView.setSelected(isSelected);
            }
            if(textView!=null){
                textView.setSelected(true);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int tabCount = getChildCount();
        // positionOffset is clamped to 0..1 before scaling, e.g. 0.5 of a 40 px strip gives 20 px
        // dividers.
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, positionOffset), 1f) * height);
        final TabColorizer tabColorizer = customTabColorizer != null ? customTabColorizer : defaultTabColorizer;

        // Thick colored underline below the current selection
        if (tabCount > 0) {
            // selectedPosition must be a valid child index here; the layout filters positions
            // before calling onPageScrolled.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // Blending happens only mid-scroll and never from the last tab, which has no next tab.
            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // The ratio selectionOffset weights nextColor, so the colour shifts toward the
                    // next tab as the page moves.
                    color = blendColors(nextColor, color, selectionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Both edges are interpolated linearly, e.g. offset 0.25 from left 0 toward a next
                // left of 200 gives 50.
                left = (int) (selectionOffset * nextTitle.getLeft() +
                        (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() +
                        (1.0f - selectionOffset) * right);
            }

            selectedIndicatorPaint.setColor(color);

            // selectedIndicatorPadding insets both ends; the bar fills the bottom
            // selectedIndicatorThickness pixels.
            canvas.drawRect(left + selectedIndicatorPadding, height - selectedIndicatorThickness,
                    right - selectedIndicatorPadding, height, selectedIndicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

        // Vertical separators between the titles
        int separatorTop = (height - dividerHeightPx) / 2;
        // One divider per gap, at each tab's right edge except the last; separatorTop centres it,
        // e.g. (40 - 20) / 2 = 10.
        for (int i = 0; i < tabCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                    separatorTop + dividerHeightPx, dividerPaint);
        }
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Each channel is mixed separately and truncated, and Color.rgb makes the result opaque,
        // e.g. red 255 and 0 at ratio 0.25 gives 63.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    private static class DefaultTabColorizer implements TabColorizer {

        private int[] indicatorColors;
        private int[] dividerColors;

        @Override
        public final int getIndicatorColor(int position) {
            // Colours cycle by position, e.g. three colours and position 4 use index 1; the array
            // needs at least one entry, since a zero length makes % throw.
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public final int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }

        void setIndicatorColors(int... colors) {
            // The varargs array is kept as passed, not copied.
            indicatorColors = colors;
        }

        void setDividerColors2(int... colors) {
            dividerColors = colors;
        }

    }
}
