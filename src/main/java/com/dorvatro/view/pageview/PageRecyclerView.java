/*
 * RecyclerView that calls loadNext when a scroll brings its last adapter item into view. The
 * waitingNext flag blocks repeat calls; only the adapter observer clears it, on onChanged or
 * onItemRangeInserted, so setAdapter must register that observer.
 */
package com.dorvatro.view.pageview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 可分页的 RecyclerView：最后一项出现时通知 OnLoadNextListener，数据变化前不再重复通知。
 */
public class PageRecyclerView extends RecyclerView {

    private OnLoadNextListener loadNextListener;
    private boolean waitingNext;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            waitingNext = false;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            waitingNext = false;
        }
    };

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadNext();
            }
        });
    }

    public void setLoadNextListener(OnLoadNextListener listener) {
        this.loadNextListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering from the old adapter stops its later changes from clearing waitingNext.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    private void checkLoadNext() {
        if (loadNextListener == null || waitingNext || getAdapter() == null || getChildCount() == 0) {
            return;
        }
        // Largest adapter position among attached children; a child at NO_POSITION (-1) never
        // beats a real one.
        int lastPosition = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            lastPosition = Math.max(lastPosition, getChildAdapterPosition(getChildAt(i)));
        }
        int count = getAdapter().getItemCount();
        // count > 0 keeps an empty adapter from firing, since lastPosition -1 would equal count -
        // 1. With 20 items and children 14..19, 19 >= 19 sets the flag and calls loadNext.
        if (count > 0 && lastPosition >= count - 1) {
            waitingNext = true;
            loadNextListener.loadNext();
        }
    }
}
