/*
 * Shows a magazine's cover with a toolbar action to buy or download it; a tap on the cover goes to
 * MagazineCoverCatalogClickListener. The Magazine comes from the Intent, either as the current
 * Parcelable type or as an older Serializable bean that is converted field by field. With neither,
 * the screen closes. The activity stays bound to SyncDataService from onCreate to onDestroy and
 * finishes when onMagazineIdsChanged fires.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvatro.R;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.service.SyncDataService;
import com.dorvatro.view.CngDraweeView;
import com.dorvatro.view.CngToolbar;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

public class MagazineCoverActivity extends BaseBuyActivity {

    private CngToolbar toolbar;
    private CngDraweeView coverView;

    Magazine magazine;

    private ServiceConnection serviceConnection = new MagazineCoverServiceConnection(this);
    SyncDataService syncService;
	
	public static void start(Activity context, Magazine magazine) {
		Intent intent = new Intent(context, MagazineCoverActivity.class);
		intent.putExtra("magazine", magazine);
		context.startActivity(intent);
	}

    @Override
    protected void onMagazineIdsChanged(String mids) {
        finish();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        bindService(new Intent(this, SyncDataService.class),serviceConnection,Context.BIND_AUTO_CREATE);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_magazine_cover,null);
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
        unbindService(serviceConnection);
	}

	@Override
	protected void initViews() {
		toolbar = (CngToolbar) findViewById(R.id.tool_bar);
		coverView = (CngDraweeView) findViewById(R.id.draweeview_magazine);
		// Fixes the cover view's shape at a ratio of 2/3.
		coverView.setAspectRatio(0.66666666f);
	}

	@Override
	protected void initData() {
		magazine = getIntent().getParcelableExtra("magazine");
		// The fallback runs only when no Parcelable was found and the same key holds the older
		// Serializable type.
		if (magazine == null && getIntent().getSerializableExtra("magazine") instanceof com.dorvatro.bean.Magazine) {
			// 旧版页面传入的是 Serializable 的旧杂志 bean
			com.dorvatro.bean.Magazine old = (com.dorvatro.bean.Magazine) getIntent().getSerializableExtra("magazine");
			// price must be a numeric string: Double.parseDouble throws NumberFormatException on
			// other text and NullPointerException on null. The last argument is passed as 0.
			magazine = new Magazine(old.magazine_id, old.magazine_cate, old.magazine_title, old.magazine_cover, old.magazine_cover_small,
					old.magazine_cover_big, old.magazine_year, old.magazine_month, old.apple_product_id,
					Double.parseDouble(old.price), old.purchased, 0);
		}
		if (magazine != null) {
			updateBuyButton();
			loadCover();
		} else {
			finish();
		}
	}

	private void updateBuyButton() {
		// Same rule as the catalog screen: stored with state 1 means no action, paid otherwise
		// means download, and unpaid means buy.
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
	}

	private void loadCover() {
		// Fresco shows the small cover as a low-resolution placeholder until the big one loads;
		// passing the old controller lets the view reuse it.
		AbstractDraweeController mController = Fresco.newDraweeControllerBuilder()
				.setLowResImageRequest(ImageRequest.fromUri(Uri.parse(magazine.magazineCoverSmall)))
				.setUri(Uri.parse(magazine.magazineCoverBig))
				.setOldController(coverView.getController())
				.build();
		coverView.setController(mController);
	}

	@Override
	protected void initListeners() {
		toolbar.setLeftClick(new MagazineCoverBackClickListener(this));
		toolbar.setRightClick(new MagazineCoverPayClickListener(this));
		// Cover taps go to a separate listener that is given this activity.
		coverView.setOnClickListener(new MagazineCoverCatalogClickListener(this));
	}
}
