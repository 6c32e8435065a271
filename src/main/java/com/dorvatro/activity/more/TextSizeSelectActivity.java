/*
 * Lets the user pick the article text size from three rows, each with a check mark image. The
 * current index is read from preferences. A row click moves the mark and records the index. Only
 * the toolbar confirm listener writes the index back and returns result 1 to the caller.
 */
package com.dorvatro.activity.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorvatro.R;
import com.dorvatro.activity.BaseActivity;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.CngToolbar;

/**
 * 功能：正文字号设置类
 */
public class TextSizeSelectActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView bigImage, midImage, smallImage;
	/**
	 * Package-private so TextSizeConfirmListener can save through it, like textSizeIndex.
	 */
	SharedPreferencesUtil prefs;

	/**
	 * Index as stored in preferences: 0 is big, 2 is mid and 1 is small, so picking the middle row
	 * stores 2.
	 */
	int textSizeIndex = 0;

	/**
	 * The context must be an Activity, because the cast is needed to start this screen for a
	 * result.
	 */
	public static void start(Context context, int requestCode) {
		Intent intent = new Intent(context, TextSizeSelectActivity.class);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_textsize);
	}

	@Override
	protected void initViews() {
		bigImage = (ImageView) findViewById(R.id.imageview_big);
		midImage = (ImageView) findViewById(R.id.imageview_mid);
		smallImage = (ImageView) findViewById(R.id.imageview_small);
	}

	@Override
	protected void initData() {
		prefs = SharedPreferencesUtil.getInstance();
		textSizeIndex = prefs.getArticleTextSize();
		// An index other than 0, 1 or 2 leaves all three marks as the layout set them.
		switch (textSizeIndex) {
		case 0:
			updateCheckMarks(true, false, false);
			break;
		case 2:
			updateCheckMarks(false, true, false);
			break;
		case 1:
			updateCheckMarks(false, false, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the mark of each row whose flag is true and hides the rest; every caller passes
	 * exactly one true.
	 */
	private void updateCheckMarks(boolean big, boolean mid, boolean small) {
		if (big) {
			bigImage.setVisibility(View.VISIBLE);
		} else {
			bigImage.setVisibility(View.GONE);
		}
		if (mid) {
			midImage.setVisibility(View.VISIBLE);
		} else {
			midImage.setVisibility(View.GONE);
		}
		if (small) {
			smallImage.setVisibility(View.VISIBLE);
		} else {
			smallImage.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initToolbar() {
		CngToolbar toolbar = (CngToolbar) findViewById(R.id.tool_bar);
		toolbar.setLeftClick(new TextSizeBackListener( TextSizeSelectActivity.this));
		toolbar.setRightClick(new TextSizeConfirmListener( TextSizeSelectActivity.this));
		findViewById(R.id.relative_textsize_small).setOnClickListener(this);
		findViewById(R.id.relative_textsize_mid).setOnClickListener(this);
		findViewById(R.id.relative_textsize_big).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_textsize_big:
			updateCheckMarks(true, false, false);
			textSizeIndex = 0;
			break;
		case R.id.relative_textsize_mid:
			updateCheckMarks(false, true, false);
			textSizeIndex = 2;
			break;
		case R.id.relative_textsize_small:
			updateCheckMarks(false, false, true);
			textSizeIndex = 1;
			break;
		default:
			break;
		}
	}
}
