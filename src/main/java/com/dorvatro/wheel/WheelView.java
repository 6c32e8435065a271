/*
 * Vertical picker that draws adapter item views itself instead of hosting them as children.
 * Touches go to a GestureDetector: a drag calls doScroll directly, while a fling starts the
 * Scroller and posts ScrollAnimation, which feeds the scroller's movement into doScroll each
 * frame. When the fling stops, justify starts a short snap with justifying set, and the end of
 * that snap calls finishScrolling, which zeroes scrollingOffset and notifies scrolling listeners.
 * Item views are cached per index, measured and laid out by hand, and dropped by invalidateWheel
 * when the adapter or its data changes.
 */
package com.dorvatro.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel (spinner) view: the current item sits in the middle between two lines, its neighbours
 * above and below fade out. Dragging or flinging moves the current item, and the wheel snaps to
 * the nearest item when it stops. Changing listeners hear of every change of the current item,
 * scrolling listeners of the start and the end of a drag.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;

    /** Duration of the snap to the nearest item, ms */
    private static final int JUSTIFY_DURATION = 200;

    private static final int[] SHADOWS_COLORS = new int[] { 0xEEFFFFFF, 0x00FFFFFF };

    /**
     * Adapter index of the item drawn in the middle.
     */
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * 0 means not measured yet; getItemHeight measures lazily, and size changes and
     * invalidateWheel reset it.
     */
    private int itemHeight = 0;

    private WheelViewAdapter viewAdapter;

    /** Pixels the items are moved down from their rest position during a scroll */
    int scrollingOffset;
    /**
     * True from the first startScrolling until finishScrolling, so started and finished reach
     * listeners once per scroll.
     */
    boolean scrollingPerformed;
    /**
     * Set during a snap so that ScrollAnimation ends the scroll rather than snapping again.
     */
    boolean justifying;
    /**
     * Scroller Y seen at the previous frame; reset to 0 before each startScroll or fling, which
     * both start at 0.
     */
    int lastScrollY;

    final Scroller scroller;
    private final GestureDetector gestureDetector;
    final Runnable scrollAnimation = new ScrollAnimation();
    private final DataSetObserver dataObserver = new WheelDataObserver();

    /** Item views by index; the parent gives inflated items their layout params */
    private final SparseArray<View> itemViews = new SparseArray<View>();
    private final LinearLayout itemsParent;

    private final Paint linePaint = new Paint();
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new WheelGestureListener());
        // With long press on, GestureDetector stops sending onScroll after a press held still,
        // which would freeze a slow drag.
        gestureDetector.setIsLongpressEnabled(false);
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(0xFFCCCCCC);
        // Stroke width of one density unit in pixels, i.e. 1dp.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            // Unregistering first keeps the old adapter's data changes from rebuilding this wheel.
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves the wheel to index; an index outside the items is ignored. The changing listeners
     * hear of a change.
     */
    public void setCurrentItem(int index) {
        // An unchanged index returns early, so changing listeners only hear real changes.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        scrollingOffset = 0;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    /**
     * Drops the item views so that they are made again from the adapter.
     */
    final void invalidateWheel() {
        // An empty cache makes getItemView pass a null convertView, so the adapter builds fresh
        // views.
        itemViews.clear();
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * The item view at index, measured to width; null outside the items.
     */
    private View getItemView(int index, int width) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // The cached view is handed back as convertView for the adapter to refill; the adapter may
        // return null.
        View view = viewAdapter.getItem(index, itemViews.get(index), itemsParent);
        if (view == null) {
            return null;
        }
        // Item views live outside any parent; a TextView re-filled after its first layout needs params.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemViews.put(index, view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A fixed positive height from the layout params is used exactly; otherwise the view picks
        // its own height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int widthSpec = width > 0
                ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        // Laid out at the origin; onDraw moves the canvas to place each item.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /**
     * Height of one item: that of the current item view, or an even share of the wheel.
     */
    private int getItemHeight() {
        if (itemHeight == 0) {
            View view = getItemView(currentItem, getWidth());
            if (view != null) {
                itemHeight = view.getMeasuredHeight();
            }
        }
        if (itemHeight == 0) {
            // Fallback of an even share, e.g. height 250 with 5 visible items gives 50; it never
            // returns 0, since doScroll divides by it.
            return getHeight() > 0 ? Math.max(1, getHeight() / visibleItems) : 1;
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSize;
        int itemH = 0;
        // Without an exact width, the widest of the first visibleItems items is used, not every
        // item, and AT_MOST caps it.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = getSuggestedMinimumWidth();
            for (int i = 0; i < getItemsCount() && i < visibleItems; i++) {
                View view = getItemView(i, 0);
                if (view != null) {
                    width = Math.max(width, view.getMeasuredWidth());
                }
            }
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        // The current item, measured at the final width, sets the row height: 40 px with 5 visible
        // items gives 200 unless the spec is exact or smaller.
        View first = getItemView(currentItem, width);
        if (first != null) {
            itemH = first.getMeasuredHeight();
        }
        int height = heightSize;
        if (heightMode != MeasureSpec.EXACTLY) {
            height = Math.max(itemH * visibleItems, getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width can change an item's height (text may wrap), so the height is measured again
        // lazily.
        itemHeight = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getItemHeight();
        int center = getHeight() / 2;
        // One extra item on each side so items scrolling in are drawn: 5 visible gives half 3 and
        // indices current-3..current+3.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view = getItemView(i, getWidth());
            if (view == null) {
                continue;
            }
            // Height 250 and item 50 give centre 125, so the current item's top is 100 and the
            // next 150; a scrollingOffset of 20 moves all of them down 20.
            int top = center - height / 2 + (i - currentItem) * height + scrollingOffset;
            canvas.save();
            canvas.translate(0, top);
            view.draw(canvas);
            canvas.restore();
        }
        // 中间选中区的上下两条线
        canvas.drawLine(0, center - height / 2, getWidth(), center - height / 2, linePaint);
        canvas.drawLine(0, center + height / 2, getWidth(), center + height / 2, linePaint);
        // 上下渐隐
        int shadowHeight = Math.max(0, center - height / 2);
        topShadow.setBounds(0, 0, getWidth(), shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed while disabled or empty, so nothing reaches views below.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking over the vertical drag once it starts.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // When the detector does not consume UP or CANCEL (no fling started) and no scroller is
        // running, the wheel snaps at once.
        if (!gestureDetector.onTouchEvent(event)
                && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    final void startScrolling() {
        // Only the first call of a scroll notifies; finishScrolling clears the flag.
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Moves the items by delta pixels, changing the current item each time one passes the
     * middle. The first and the last item go at most half an item past the middle.
     */
    final void doScroll(int delta) {
        int height = getItemHeight();
        int count = getItemsCount();
        // Positive delta (finger moving down) lowers the index. Height 50, current 3, offset 0,
        // delta 120: offset 120, items 2, pos 1, leftover 20. Without clamping, division truncates
        // toward zero so the leftover stays under one item.
        int offset = scrollingOffset + delta;
        int items = offset / height;
        int pos = currentItem - items;
        // At the ends the move is cut short: current 1, delta 120 gives pos -1, so items 1, pos 0,
        // offset 70, then capped at height / 2 = 25.
        if (pos < 0) {
            items = currentItem;
            pos = 0;
        } else if (pos >= count) {
            items = currentItem - count + 1;
            pos = count - 1;
        }
        offset -= items * height;
        if (pos == 0) {
            offset = Math.min(offset, height / 2);
        }
        if (pos == count - 1) {
            offset = Math.max(offset, -height / 2);
        }
        // setCurrentItem zeroes scrollingOffset, so the offset must be stored after it.
        setCurrentItem(pos);
        scrollingOffset = offset;
        invalidate();
    }

    /**
     * Snaps to the item nearest the middle, then ends the scroll.
     */
    final void justify() {
        int height = getItemHeight();
        int delta = -scrollingOffset;
        // Past half an item the snap goes on to the neighbour: height 50 and offset 30 give delta
        // 20, and doScroll then steps to the previous index. Otherwise the delta just returns the
        // offset to 0.
        if (scrollingOffset > height / 2 && currentItem > 0) {
            delta = height - scrollingOffset;
        } else if (scrollingOffset < -height / 2 && currentItem < getItemsCount() - 1) {
            delta = -height - scrollingOffset;
        }
        // Already centred, so the scroll ends without animation.
        if (delta == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
        post(scrollAnimation);
    }

    final void finishScrolling() {
        justifying = false;
        scrollingOffset = 0;
        invalidate();
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * Both notifications rebuild the item views and re-measure.
     */
    private class WheelDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    }

    private class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops any fling or snap and its pending frame, so the finger catches the
            // wheel.
            scroller.forceFinished(true);
            removeCallbacks(scrollAnimation);
            justifying = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is old minus new position, so it is negated: moving the finger down gives
            // a positive delta.
            doScroll(Math.round(-distanceY));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            lastScrollY = 0;
            // The fling may travel at most the total item height either way; doScroll clamps
            // further at the ends.
            int max = getItemHeight() * getItemsCount();
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
            post(scrollAnimation);
            return true;
        }
    }

    /**
     * One frame of a fling or a snap.
     */
    private class ScrollAnimation implements Runnable {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // Scroller reports positions from 0; the difference to the last frame is what doScroll
            // needs.
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (!scroller.isFinished()) {
                postDelayed(this, 16);
            } else if (justifying) {
                finishScrolling();
            } else {
                justify();
            }
        }
    }
}
