/*
 * Callback PageRecyclerView invokes once its last item scrolls into view.
 */
package com.dorvatro.view.pageview;

/**
 * 列表滚动到底部时加载下一页。
 */
public interface OnLoadNextListener {

    void loadNext();
}
