/*
 * Shows a paged magazine list with pull-to-refresh, a toolbar and a shopping-cart view, and acts
 * as the view side of a presenter pair. initData registers a local broadcast receiver for three
 * magazine actions, builds the list adapter, creates a MagazinePresenter around this fragment,
 * makes it the adapter's listener and starts the first load. Each matching broadcast and each
 * pull-to-refresh goes back through loadMagazines to the presenter. The presenter answers through
 * the MagazineListView methods, and several of those post their work to the UI thread. The
 * receiver registered in initData is unregistered in onDestroy.
 */
package com.dorvatro.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.adapter.MagazineListAdapter;
import com.dorvatro.bean.MagazineCheckInfo;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.content.MagazinePresenter;
import com.dorvatro.content.MagazineView;
import com.dorvatro.contract.MagazineListView;
import com.dorvatro.view.CngSwipeRefreshLayout;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.LoadingDialog;
import com.dorvatro.view.ShopCarView;
import com.dorvatro.view.pageview.PageRecyclerView;

import java.util.List;

/**
 * Provides UI for the Magazine Fragment
 */

public class MagazineFragment extends BaseLoadingFragment implements MagazineListView {

    private PageRecyclerView recyclerView;
    private MagazineListAdapter adapter;
    private ShopCarView shopCarView;

    private CngToolbar toolbar;
    CngSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in initData and also read by RightClickListener, which calls showLoading on it
     * directly; it is null until initData has run.
     */
    MagazineView presenter;

    /**
     * tagId and searchKey start empty and are passed unchanged to every checkMagazine call;
     * nothing in this class changes them.
     */
    String tagId = "";
    String searchKey = "";
    private MagazineReceiver receiver;

    @Override
    protected View getUIView(LayoutInflater layoutInflater, ViewGroup viewGroup,
            Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_magazine, viewGroup, false);
        return rootView;
    }

    @Override
    protected void initView(View root) {
        recyclerView = (PageRecyclerView) root.findViewById(R.id.recyclerview_magazine_list);
        loadingDialog = new LoadingDialog(getContext());
        toolbar = (CngToolbar) root.findViewById(R.id.tool_bar);
        swipeRefreshLayout = (CngSwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_magazine);
        shopCarView = (ShopCarView) root.findViewById(R.id.shopcarview);
    }

    @Override
    protected void destroyUIView() {

    }

    @Override
    protected void initData(View root) {
        // initData and onDestroy both get the LocalBroadcastManager through getHostContext(), so
        // registration and unregistration reach the same manager.
        receiver = new MagazineReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppContext.magazineReloadAction);
        filter.addAction(AppContext.magazineRefreshAction);
        filter.addAction(AppContext.magazineUpdateAction);
        LocalBroadcastManager.getInstance(getHostContext()).registerReceiver(receiver, filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MagazineListAdapter(getHostContext());
        recyclerView.setAdapter(adapter);
        // The presenter is created after the adapter so the next line can set it as the adapter's
        // listener; loadMagazines comes last because it dereferences presenter.
        presenter = new MagazinePresenter(this);
        adapter.setListener(presenter);
        loadMagazines();

    }

    @Override
    public void onResume() {
        super.onResume();
        shopCarView.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so broadcasts stop reaching this fragment once
        // it is destroyed.
        LocalBroadcastManager.getInstance(getHostContext()).unregisterReceiver(receiver);
    }

    final void loadMagazines() {
        // The third argument is a fixed key built from two literals, so it is the same on every
        // call.
        presenter.checkMagazine(tagId, searchKey, "MainMagazineFragment" + "magazinelist");
    }

    /**
     * An inner, non-static class, so it can call loadMagazines on the enclosing fragment; all
     * three registered actions lead to the same reload.
     */
    class MagazineReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AppContext.magazineRefreshAction.equals(action) || AppContext.magazineReloadAction.equals(action)
                    || AppContext.magazineUpdateAction.equals(action)) {
                loadMagazines();
            }
        }
    }

    @Override
    protected void setListener(View root) {
        toolbar.setLeftClick(new LeftClickListener(this));
        toolbar.setRightClick(new RightClickListener(this));
        swipeRefreshLayout.setOnRefreshListener(new RefreshForwarder(this));
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        runOnUiThread(new SetLoadingStateRunnable(this, refreshing));
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new StopLoadingRunnable(this));
    }

    @Override
    public boolean isRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    @Override
    public void showMagazines(List<Magazine> magazines) {
        // Runs on the caller's thread, unlike setRefreshing and showCheckInfo, which post to the
        // UI thread; notifyDataSetChanged redraws every row.
        adapter.setRecords(magazines);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCheckInfo(MagazineCheckInfo.MagazineChecks checkInfo) {
        runOnUiThread(new ShowMagazineCheckRunnable(this, checkInfo));

    }

    @Override
    public boolean hasItems() {
        // Returns true when the adapter holds at least one item.
        return adapter.getItems().size() > 0;
    }

    @Override
    public void addToCart(Magazine magazine) {
        shopCarView.addToCart(magazine);
    }
}
