package com.dorvatro.content;

import android.app.Activity;
import android.text.TextUtils;

import com.dorvatro.activity.ArticleActivity;
import com.dorvatro.activity.BrowserActivity;
import com.dorvatro.api.BaseApi;
import com.dorvatro.bean.ArticleBrowseBean;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.HomeData;
import com.dorvatro.ui.HomeScreen;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the home screen. showError requests the index through HomeLoadCallback, which either
 * shows fresh data or calls loadCachedHome. Taps on the list or on a banner are turned into
 * article or browser screens, using the screen's context as the Activity.
 */
public class HomePresenter implements HomeView {

    /** Banner 类型：文章 */
    static final int TYPE_ARTICLE = 1;

    HomeScreen view;

    public HomePresenter(HomeScreen view) {
        this.view = view;
    }

    @Override
    public void showError(String tag) {
        // The tag identifies this request so that a later call can cancel it.
        BaseApi.getIndex(tag, new HomeLoadCallback(this));
    }

    /**
     * 网络失败时显示上一次保存的首页数据；没有缓存则什么也不做。
     */
    final void loadCachedHome() {
        // The cached JSON is whatever HomeLoadCallback last stored from a successful reply. It is
        // parsed again on every fallback.
        String json = SharedPreferencesUtil.getInstance().getHomeCache();
        if (!TextUtils.isEmpty(json)) {
            BaseResponse<HomeData> result =
                    (BaseResponse<HomeData>) JsonUtils.fromJson(json, new HomeDataRefreshToken(this).getType());
            if (result != null && result.data != null) {
                view.showHomeData(result.data);
            }
        }
    }

    @Override
    public void openList(List<HomeData.HomeListItem> items, int index) {
        // Only RecordsList items become browse entries, so the tapped list index has to be
        // remapped to a position among those entries.
        ArrayList<ArticleBrowseBean> ids = new ArrayList<ArticleBrowseBean>();
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            HomeData.HomeListItem item = items.get(i);
            if (item instanceof HomeData.RecordsList) {
                // Worked example: for items [ad, record, ad, record] with index 3, the record at 1
                // becomes entry 0 and the record at 3 sets position to 1. If the tap lands on a
                // non-record item, position stays 0.
                if (i == index) {
                    position = ids.size();
                }
                ids.add(new ArticleBrowseBean(((HomeData.RecordsList) item).articleId, true, true, 0, ""));
            }
        }
        // A list with no records opens nothing.
        if (ids.size() > 0) {
            ArticleActivity.startWithList((Activity) view.getViewContext(), ids, position);
        }
    }

    @Override
    public void onTopItem(HomeData.RecordsTop record) {
        // An article banner with an empty articleId falls through to the detailUrl branch. A
        // banner with neither does nothing.
        if (record.type == TYPE_ARTICLE && !TextUtils.isEmpty(record.articleId)) {
            ArticleActivity.startWithId((Activity) view.getViewContext(), record.articleId, 0);
        } else if (!TextUtils.isEmpty(record.detailUrl)) {
            BrowserActivity.start(view.getViewContext(), record.detailUrl);
        }
    }
}
