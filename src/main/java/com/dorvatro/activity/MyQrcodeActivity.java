/*
 * Shows a QR code image whose URL comes in the qrcode_url extra, loaded with disk caching through
 * the imageLoader that this class gets from BaseActivity. The progress bar is hidden when the load
 * completes or fails. onCreate calls initView first so that the image view and progress bar exist
 * before initData starts the load; setLintener then wires the back button.
 */
package com.dorvatro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.assist.FailReason;
import com.lanbelia.imageloader.core.assist.ImageLoadingListener;

public class MyQrcodeActivity extends BaseActivity {

	private LinearLayout back__myqr;
	private ImageView imagview__myqr;
	private ProgressBar progress_myqr;
	private Context myContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myqrcode);
		myContext = this;
		initView();
		initData();
		setLintener();
	}

	private void setLintener() {
		back__myqr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the screen with the slide-out animation that the detail screen's back
				// button also uses.
				MyQrcodeActivity.this.finish();
				MyQrcodeActivity.this.overridePendingTransition(
						R.anim.infromleft, R.anim.outtoright);
			}
		});
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			String qrcode_url = intent.getStringExtra("qrcode_url");
			// With no URL nothing loads and the progress bar keeps the state the layout gives it.
			if (!TextUtils.isEmpty(qrcode_url)) {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheOnDisc().build();
				
				imageLoader.displayImage(qrcode_url, imagview__myqr, options, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted() {

					}
					
					@Override
					public void onLoadingFailed(FailReason failReason) {
						progress_myqr.setVisibility(View.GONE);
					}
					
					@Override
					public void onLoadingComplete(Bitmap loadedImage) {
						progress_myqr.setVisibility(View.GONE);
					}
					
					@Override
					public void onLoadingCancelled() {
						
					}
				});
				
			}
		}
	}

	private void initView() {
		back__myqr = (LinearLayout) findViewById(R.id.back__myqr);
		imagview__myqr = (ImageView) findViewById(R.id.imagview__myqr);
		progress_myqr = (ProgressBar) findViewById(R.id.progress_myqr);
	}
}
