/*
 * Shows the user's magazines in a staggered grid and serves as the MagazineHost that the presenter
 * calls back into. Each callback wraps its UI work in a helper Runnable run through runOnUiThread,
 * so the presenter may call from any thread. Logged-in users are loaded through the presenter;
 * other users see only what DBUtils returns from local storage.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.adapter.MagazineAdapter;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.content.MagazinePresenterImpl;
import com.dorvatro.content.MagazineSelectView;
import com.dorvatro.contract.MagazineHost;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.LoadingDialog;

import java.util.List;

/**
 * 我的杂志：按年份分组，管理模式下可删除已下载的内容
 */
public class MyMagazineActivity extends BaseActivity implements MagazineHost {

    CngToolbar toolbar;
    private RecyclerView recyclerView;
    LoadingDialog loadingDialog;
    MagazineAdapter adapter;
    private MagazineSelectView presenter;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, MyMagazineActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_magazine);
    }

    @Override
    protected void initViews() {
        toolbar = (CngToolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
        adapter = new MagazineAdapter(this);
        // Three columns, scrolling vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        // The stored user may be null when nobody is logged in; the presenter is created either
        // way, since onDeleteMagazine uses it.
        presenter = new MagazinePresenterImpl(this, SharedPreferencesUtil.getInstance().getUser());
        // 未登录时只列出本机保存的杂志
        if (AppContext.isLogin()) {
            // This calls the presenter's showLoading, not this activity's.
            presenter.showLoading();
        } else {
            showMagazines(DBUtils.getMyMagazine(this));
        }
    }

    @Override
    protected void initListeners() {
        // Back and manage actions go to separate listener classes that receive this activity.
        toolbar.setLeftClick(new MyMagazineBackClickListener(this));
        toolbar.setRightClick(new MyMagazineManageClickListener(this));
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        // runOnUiThread runs the action at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new MyMagazineShowLoadingRunnable(this));
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new MyMagazineDismissLoadingRunnable(this));
    }

    @Override
    public void showMagazines(List<Magazine> magazines) {
        runOnUiThread(new MyMagazineSetListRunnable(this, magazines));
    }

    @Override
    public void onSaved() {
        runOnUiThread(new MyMagazineRefreshRunnable(this));
    }

    @Override
    public void onDeleteMagazine(Magazine magazine) {
        // Delete requests go straight to the presenter's showSelected; the adapter is not touched
        // here.
        presenter.showSelected(magazine);
    }
}
