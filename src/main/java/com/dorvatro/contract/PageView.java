/*
 * Extends the shared loading contract for a paged picture list, letting the presenter read the
 * current page, item count and refresh state.
 */
package com.dorvatro.contract;

import com.dorvatro.bean.PicData;

/**
 * 分页加载的图片列表界面
 */
public interface PageView extends LoadingView2 {

    void showPictures(PicData data);

    void setLoading(boolean hasNext);

    boolean isRefreshing();

    int getCurrentPage();

    boolean hasItems();

    int getItemCount();
}
