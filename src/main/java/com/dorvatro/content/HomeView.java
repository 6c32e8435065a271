package com.dorvatro.content;

import com.dorvatro.bean.HomeData;

import java.util.List;

/**
 * Implemented by HomePresenter: loads the home page and opens what the user taps.
 */
public interface HomeView {

    /**
     * 加载首页数据（cng/index），tag 用于取消上一次请求。
     */
    void showError(String tag);

    /**
     * 列表点击：从第 index 篇开始浏览列表中的文章。
     */
    void openList(List<HomeData.HomeListItem> items, int index);

    /**
     * Banner 点击：按类型打开文章或详情链接。
     */
    void onTopItem(HomeData.RecordsTop record);
}
