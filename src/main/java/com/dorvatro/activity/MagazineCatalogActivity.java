/*
 * Shows one magazine's article catalog in a two-column grid, with a toolbar action to buy or
 * download it. The Magazine comes from the Intent; without it the screen closes. A
 * CatalogPresenter loads the list and calls back through showLoading, showCatalog, showPayPrompt
 * and hideLoading, each posted to the UI thread. The activity stays bound to SyncDataService from
 * onCreate to onDestroy and finishes when onMagazineIdsChanged fires.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvatro.R;
import com.dorvatro.adapter.CatalogListAdapter;
import com.dorvatro.bean.db.ArticleCatalog;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.content.CatalogLoader;
import com.dorvatro.content.CatalogPresenter;
import com.dorvatro.contract.MagazineCatalogView;
import com.dorvatro.service.SyncDataService;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.LoadingDialog;
import com.dorvatro.view.PromptDialog;

import java.util.List;

/**
 * 杂志目录
 */
public class MagazineCatalogActivity extends BaseBuyActivity implements MagazineCatalogView {

	private RecyclerView recyclerView;
	private CngToolbar toolbar;
	LoadingDialog loadingDialog;
	PromptDialog payDialog;

    Magazine magazine;
	private CatalogLoader catalogPresenter;
	CatalogListAdapter catalogAdapter;

    /**
     * Bound in onCreate and unbound in onDestroy with this same object, so the service binding
     * lasts as long as the activity.
     */
    private ServiceConnection serviceConnection = new MagazineCatalogServiceConnection(this);
    SyncDataService syncService;
	
	public static void start(Activity context, Magazine magazine) {
		Intent intent = new Intent(context, MagazineCatalogActivity.class);
		intent.putExtra("magazine", magazine);
		context.startActivity(intent);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindService(new Intent(this, SyncDataService.class),serviceConnection,Context.BIND_AUTO_CREATE);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_magazine_catalog,null);
    }

    @Override
    protected void onMagazineIdsChanged(String mids) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
    }

    @Override
	protected void initViews() {
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		toolbar = (CngToolbar) findViewById(R.id.tool_bar);
		loadingDialog = new LoadingDialog(this);
		// Built once here. showPayPrompt later shows this instance and initListeners attaches its
		// confirm listener, so initViews must run first.
		payDialog = new PromptDialog.ConfirmDialogBuilder(this)
				.setMessageWithGravity(getString(R.string.str_magazine_need_pay), Gravity.CENTER)
				.build();
	}

	@Override
	protected void initData() {
		magazine = getIntent().getParcelableExtra("magazine");
		if (magazine != null) {
			// Toolbar action: a paid magazine stored with state 1 gets no text, a paid one that is
			// unstored or in another state offers download, and an unpaid one offers purchase.
			if (magazine.isPaid()) {
				Magazine storeMagazine = DBUtils.getMyMagazine(this, magazine.magazineId);
				if (storeMagazine != null && storeMagazine.state == 1) {
					toolbar.setRightText("");
				} else {
					toolbar.setRightText(getString(R.string.magazine_download));
				}
			} else {
				toolbar.setRightText(getString(R.string.magazine_buy));
			}
			catalogAdapter = new CatalogListAdapter(this,magazine);
			// Two columns in a vertical staggered grid, so items of different heights pack without
			// gaps.
			recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
			recyclerView.setAdapter(catalogAdapter);
			catalogPresenter = new CatalogPresenter(this,magazine);
			// Loading starts only after the adapter is attached to the RecyclerView.
			catalogPresenter.loadCatalog();
		} else {
			finish();
		}
	}

	@Override
	protected void initListeners() {
		toolbar.setLeftClick(new MagazineCatalogBackClickListener(this));
		toolbar.setRightClick(new MagazineCatalogPayClickListener(this));
		payDialog.setOnConfirmListener(new MagazineCatalogConfirmListener(this));
	}

	@Override
	public void showLoading() {
		runOnUiThread(new MagazineCatalogShowLoadingRunnable(this));
	}

	@Override
	public void showCatalog(List<ArticleCatalog> list) {
		runOnUiThread(new MagazineCatalogSetListRunnable(this, list));
	}

	@Override
	public void showPayPrompt() {
		runOnUiThread(new MagazineCatalogShowDialogRunnable(this));
	}

	@Override
	public void hideLoading() {
		runOnUiThread(new MagazineCatalogDismissLoadingRunnable(this));
	}

	@Override
	public Activity getContext() {
		return this;
	}
}
