/*
 * Lists stored bookmarks in a vertical RecyclerView through a CollectAdapter. initData sets up the
 * list and fills it once from DBUtils.getAlLBookmark. reloadBookmarks repeats the same query and
 * refill, so it depends on the adapter that initData creates. setRefreshing and isRefreshing are
 * required by BaseLoadingFragment but keep no state here, so the refresh calls around each load
 * have no visible effect.
 */
package com.dorvatro.fragment.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.R;
import com.dorvatro.adapter2.CollectAdapter;
import com.dorvatro.bean.db.BookmarkAndCollect;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.fragment.BaseLoadingFragment;
import com.dorvatro.utils.SharedPreferencesUtil;

import java.util.List;

public class BookmarkFragment extends BaseLoadingFragment {
    private RecyclerView recyclerView;
    private CollectAdapter adapter;

    @Override
    protected View getUIView(LayoutInflater layoutInflater, ViewGroup viewGroup,
            Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_bookmark, viewGroup, false);
    }

    @Override
    protected void initView(View root) {
        recyclerView = (RecyclerView)root.findViewById(R.id.recyclerview_bookmark);
    }

    @Override
    protected void initData(View root) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new CollectAdapter(getHostContext());
        recyclerView.setAdapter(adapter);
        List<BookmarkAndCollect> bookmarks = loadBookmarks();
        // A null result leaves the adapter's current contents untouched and skips the refresh
        // reset.
        if (bookmarks != null) {
            adapter.setCollects(bookmarks);
            setRefreshing(false);
        }
    }

    private List<BookmarkAndCollect> loadBookmarks() {
        setRefreshing(true);
        List<BookmarkAndCollect> bookmarks = null;
        // The same getAlLBookmark query runs whether or not a user with a non-empty id is stored,
        // so the result does not depend on who is signed in.
        if (SharedPreferencesUtil.getInstance().getUser() != null
                && !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUser().id)) {
            bookmarks = DBUtils.getAlLBookmark(getHostContext());
        } else {
            bookmarks = DBUtils.getAlLBookmark(getHostContext());
        }
        return bookmarks;
    }

    @Override
    protected void setListener(View root) {

    }

    @Override
    protected void destroyUIView() {

    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public boolean isRefreshing() {
        return false;
    }

    /**
     * Reloads from the database into the existing adapter; the adapter is null before initData, so
     * calling this earlier throws.
     */
    public void reloadBookmarks() {
        List<BookmarkAndCollect> bookmarks = loadBookmarks();
        if (bookmarks != null) {
            adapter.setCollects(bookmarks);
            setRefreshing(false);
        }
    }


}
