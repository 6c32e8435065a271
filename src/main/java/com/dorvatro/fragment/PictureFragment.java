/*
 * Shows pictures in a two-column staggered grid, fed page by page by a PicturePresenter. Page 1 is
 * requested on start and on pull-to-refresh, and the next page when the list asks for more.
 * Results come back through showPictures, and SetPicturesRunnable applies them on the UI thread
 * and records the current page. isRefreshing reports a load as a refresh while the loading flag or
 * the swipe spinner is set. ClearLoadingRunnable resets both when loading ends.
 */
package com.dorvatro.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.R;
import com.dorvatro.adapter.PicAdapter;
import com.dorvatro.bean.PicData;
import com.dorvatro.content.PicturePresenter;
import com.dorvatro.content.PictureView;
import com.dorvatro.contract.PageView;
import com.dorvatro.view.CngSwipeRefreshLayout;
import com.dorvatro.view.LoadingDialog;
import com.dorvatro.view.pageview.OnLoadNextListener;
import com.dorvatro.view.pageview.PageRecyclerView;

public class PictureFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener,PageView,OnLoadNextListener{

    CngSwipeRefreshLayout swipeRefresh;

    private PageRecyclerView recyclerView;

    PicAdapter adapter;
    PictureView presenter;
    /**
     * Set by onRefresh and cleared by loadNext and ClearLoadingRunnable.
     */
    boolean loading;
    /**
     * Page number taken from the last applied data; while it is still 0, loadNext asks for page 1.
     */
    int currentPage = 0;

    @Override
    protected View getUIView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture,container,false);
        return view;
    }

    @Override
    protected void initView(View v) {
        swipeRefresh = (CngSwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_pic);
        recyclerView = (PageRecyclerView) v.findViewById(R.id.recyclerview_pic);
        // Created here so the base class's showLoading, which skips a null dialog, works for this
        // fragment.
        loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    protected void initData(View view) {
        presenter = new PicturePresenter(this);
        adapter = new PicAdapter();
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        // No item animator, so appended pages appear without animation.
        recyclerView.setItemAnimator(null);
        requestPage(1);
    }

    private void requestPage(int p) {
        presenter.showPage(p);
    }

    @Override
    protected void setListener(View view) {
        recyclerView.setLoadNextListener(this);
        swipeRefresh.setOnRefreshListener(this);
        adapter.setListener(new PictureClickListener(this));
    }

    @Override
    protected void destroyUIView() {

    }

    @Override
    public void hideLoading() {
        runOnUiThread(new ClearLoadingRunnable(this));
    }

    @Override
    public void showPictures(PicData data) {
        runOnUiThread(new SetPicturesRunnable(this,data));
    }

    @Override
    public void loadNext() {
        // Clears the refresh flag so an append is not reported as a refresh, unless
        // swipeRefresh.isRefreshing() is true.
        loading = false;
        requestPage(currentPage+1);
    }

    @Override
    public void setLoading(boolean hasNext) {

    }

    @Override
    public boolean isRefreshing() {
        return loading || swipeRefresh.isRefreshing();
    }

    @Override
    public void onRefresh() {
        loading = true;
        requestPage(1);
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public boolean hasItems() {
        return adapter.getItems().size() > 0;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }
}
