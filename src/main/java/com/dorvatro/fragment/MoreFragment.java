/*
 * Builds the More screen: a vertical list driven by MoreAdapter, a toolbar whose right button
 * opens feedback, and a local broadcast receiver. The receiver refreshes the account header when
 * the account changes or is updated. A SettingsPresenter serves as the adapter's listener and as
 * the source of the recommendation. That recommendation arrives through showRecommend and is
 * applied on the UI thread. showCachedRecommend replays a recommendation saved as JSON in shared
 * preferences.
 */
package com.dorvatro.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cng.core.BaseFragment;
import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.adapter2.MoreAdapter;
import com.dorvatro.adapter2.MoreHeaderHolder;
import com.dorvatro.bean.more.AppRecommend;
import com.dorvatro.bean.more.AppRecommendInfo;
import com.dorvatro.content.SettingsPresenter;
import com.dorvatro.content.SettingsView;
import com.dorvatro.contract.AppRecommendView;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.CngToolbar;

public class MoreFragment extends BaseFragment implements AppRecommendView {

    private CngToolbar toolBar;

    private RecyclerView recyclerView;

    /**
     * Package-private so SetRecommendRunnable can hand it the recommendation.
     */
    MoreAdapter adapter;

    private RefreshReceiver receiver;

    private SettingsView presenter;

    /**
     * Milliseconds of the last feedback opening; starts at 0 and is read and written by
     * FeedBackClickListener.
     */
    long lastFeedbackTime = 0L;

    /**
     * Refreshes only the header row at position 0, and only while it is laid out and held by a
     * MoreHeaderHolder; once scrolled off screen, findViewByPosition returns null and nothing
     * happens.
     */
    private void refreshFirstItem() {
        View view = recyclerView.getLayoutManager().findViewByPosition(0);
        if(view == null)
            return;
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        if(holder instanceof MoreHeaderHolder)
            ((MoreHeaderHolder)holder).refreshAccount();
    }

    @Override
    protected View getUIView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more,container,false);
        return view;
    }

    @Override
    protected void initView(View v) {
        toolBar = (CngToolbar) v.findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview_more);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initData.
        LocalBroadcastManager.getInstance(getViewContext()).unregisterReceiver(receiver);
    }

    @Override
    protected void initData(View view) {
        receiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppContext.ACTION_ACCOUNT_CHANGED);
        filter.addAction(AppContext.ACTION_ACCOUNT_UPDATED);
        LocalBroadcastManager.getInstance(getViewContext()).registerReceiver(receiver,filter);

        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), 1, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MoreAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // Created after the adapter because the adapter takes it as its listener; showRecommend is
        // asked of it once at start-up.
        presenter = new SettingsPresenter(this);
        adapter.setListener(presenter);
        presenter.showRecommend();
    }

    @Override
    protected void setListener(View view) {
        toolBar.setRightClick(new FeedBackClickListener(this));
    }

    @Override
    protected void destroyUIView() {

    }

    @Override
    public void showRecommend(AppRecommend recommend) {
        Activity activity = getActivity();
        // Dropped when no activity is attached, since there is nothing to run it on.
        if(activity != null)
            activity.runOnUiThread(new SetRecommendRunnable(this,recommend));
    }

    @Override
    public void showCachedRecommend() {
        String moreCache = SharedPreferencesUtil.getInstance().getMoreCache();
        if(!TextUtils.isEmpty(moreCache)){
            AppRecommendInfo recommendInfo = JsonUtils.fromJson(moreCache,AppRecommendInfo.class);
            // Cached JSON is used only when it parses and its result reports success; otherwise
            // the list is left as it is.
            if(recommendInfo != null && recommendInfo.result != null)
                if(recommendInfo.result.isSuccess())
                    showRecommend(recommendInfo.data);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void showMessage(String msg) {
        Activity activity = getActivity();
        if(activity != null)
            activity.runOnUiThread(new ShowToastRunnable(this,activity,msg));
    }

    class RefreshReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both account actions trigger the same header refresh; any other or empty action is
            // ignored.
            if(!TextUtils.isEmpty(action) && action.equals(AppContext.ACTION_ACCOUNT_CHANGED)){
                refreshFirstItem();
            }else if(!TextUtils.isEmpty(action) && action.equals(AppContext.ACTION_ACCOUNT_UPDATED)){
                refreshFirstItem();
            }
        }
    }
}
