/*
 * Settings screen for the HD-image-on-Wi-Fi switch, article text size, cache size and app update
 * status. initData copies the stored preferences into the views. Row clicks open prompts whose
 * callback classes call back into clearCache, showCacheSize and the prefs field. A text size
 * change returns through onActivityResult with request code 1001 and result 1, which refreshes the
 * label.
 */
package com.dorvatro.activity.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.activity.BaseActivity;
import com.dorvatro.bean.UpdateInfo;
import com.dorvatro.utils.ParseUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.utils.TimeUtils;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.PromptDialog;
import com.dorvatro.view.ToggleButton;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 功能：系统设置
 */
public class SystemSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView cacheText, updateText, textSizeText;
	private ToggleButton hdImageToggle;
	/**
	 * Package-private so ToggleChangeListener can write the HD image setting; it is assigned in
	 * initData.
	 */
	SharedPreferencesUtil prefs;
	/**
	 * Time of the last accepted click, used to drop repeated clicks in onClick.
	 */
	private long lastClickTime = 0;

	public static void start(Context context) {
		Intent intent = new Intent(context, SystemSettingActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_systemsetting);
	}

	@Override
	protected void initViews() {
		cacheText = (TextView) findViewById(R.id.textview_canche);
		updateText = (TextView) findViewById(R.id.textview_update);
		textSizeText = (TextView) findViewById(R.id.textview_textsize);
		hdImageToggle = (ToggleButton) findViewById(R.id.toggleButton_hdimage);

	}

	@Override
	protected void initData() {
		prefs = SharedPreferencesUtil.getInstance();
		// Starts the toggle in the stored state, so it matches what ToggleChangeListener last
		// saved.
		if (prefs.isHdImageOnlyWifi()) {
			hdImageToggle.toggleOn();
		} else {
			hdImageToggle.toggleOff();
		}
		showTextSize();
		showCacheSize();
		updateVersionInfo();
	}

	/**
	 * 功能：App更新信息显示
	 */
	private void updateVersionInfo() {
		SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();

		UpdateInfo updateInfo = prefs.getUpdateInfo(this);
		// Only a stored update check with result code 1 touches the label; otherwise updateText
		// keeps its layout text and selection.
		if (updateInfo != null && updateInfo.result != null
				&& updateInfo.result.resultCode == 1) {
			// Versions are compared part by part, so "2.10" counts as newer than "2.9".
			if (ParseUtils.compareVersions(updateInfo.data.newVer,
					AppContext.versionName) > 0) {
				updateText
						.setText(String.format(
								getString(R.string.str_update_desc1),
								updateInfo.data.newVer));
				// The selected state doubles as the flag onClick checks before it offers the
				// update prompt.
				updateText.setSelected(true);
			} else {
				updateText.setText(getString(R.string.str_update_desc2));
				updateText.setSelected(false);
			}
		}
	}

	final void showCacheSize() {
		// "0.#" keeps at most one decimal and drops a trailing zero: 1.5 MB shows as "1.5M" and
		// 3.0 MB as "3M".
		DecimalFormat formater = new DecimalFormat("0.#");
		cacheText.setText(formater.format(calculateCacheSize(this)) + "M");
	}

	private void showTextSize() {
		// The stored index picks an entry of R.array.article_text_size; an index past the array's
		// end leaves the label unchanged.
		int sizeIndex = prefs.getArticleTextSize();
		String[] textSizes = getResources().getStringArray(
				R.array.article_text_size);
		if (textSizes != null && textSizes.length > 0
				&& sizeIndex < textSizes.length) {
			textSizeText.setText(textSizes[sizeIndex]);
		}

	}

	@Override
	protected void initToolbar() {
		CngToolbar toolbar = (CngToolbar) findViewById(R.id.tool_bar);
		toolbar.setLeftClick(new SystemSettingBackListener( SystemSettingActivity.this));
		findViewById(R.id.relative_update).setOnClickListener(this);
		findViewById(R.id.relative_canche).setOnClickListener(this);
		findViewById(R.id.relative_image_hd).setOnClickListener(this);
		findViewById(R.id.relative_textsize).setOnClickListener(this);
		hdImageToggle.setOnToggleChanged(new ToggleChangeListener( this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is the request code passed to TextSizeSelectActivity.start, and
		// TextSizeConfirmListener sets result 1. Backing out without confirming returns no such
		// result, so the label is left alone.
		if (requestCode == 1001
				&& resultCode == 1) {
			showTextSize();
		}
	}

	@Override
	public void onClick(View v) {
		// A click that TimeUtils.isWithinOneSecond flags against the last accepted click is
		// dropped, and a rejected click does not move lastClickTime.
		if (TimeUtils.isWithinOneSecond(lastClickTime)) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		switch (v.getId()) {
		case R.id.relative_update:// 版本更新
			if (updateText.isSelected()) {
				new PromptDialog.Builder(SystemSettingActivity.this)
						.setMessage(getString(R.string.str_update_prompt))
						.setConfirmCallback(
								new UpdateConfirmCallback( SystemSettingActivity.this))
						.create().showDialog();
			}
			break;
		case R.id.relative_canche:
			new PromptDialog.Builder(SystemSettingActivity.this).setMessage(
							getString(R.string.str_clear_canche_prompt))
					.setConfirmCallback(
							new ClearCacheConfirmCallback( SystemSettingActivity.this))
					.create().showDialog();
			break;
		case R.id.relative_textsize:// 正文字号
			TextSizeSelectActivity.start(SystemSettingActivity.this,
					1001);
			break;

		default:
			break;
		}
	}

	/**
	 * Deletes a file or a directory tree depth first, stopping and returning false at the first
	 * entry that fails to delete. It returns false for null; otherwise it returns the result of
	 * deleting path itself.
	 */
	public static boolean deleteDirectory(File path) {
		if (path == null) {
			return false;
		}
		boolean flag = true;
		if (path.isDirectory()) {
			// When list() returns null the loop is skipped, and path.delete() alone decides the
			// result.
			String[] children = path.list();
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					flag = deleteDirectory(new File(path, children[i]));
					if (!flag) {
						return false;
					}
				}
			}
		}
		flag = path.delete();
		return flag;
	}
	/**
	 * Sums the lengths of the entries directly inside the internal and external cache directories
	 * and converts bytes to megabytes; files inside subdirectories are not counted. Example:
	 * 1,572,864 bytes gives 1.5.
	 */
	public static double calculateCacheSize(Context context) {
        long totalSize = 0;

        File internalCacheDir = context.getCacheDir();
        if (internalCacheDir != null) {
            File[] cacheFiles = internalCacheDir.listFiles();
            if (cacheFiles != null) {
                for (File file : cacheFiles) {
                    totalSize += file.length();
                }
            }
        }

        // getExternalCacheDir returns null when external storage is unavailable, and then only the
        // internal cache counts.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            File[] cacheFiles = externalCacheDir.listFiles();
            if (cacheFiles != null) {
                for (File file : cacheFiles) {
                    totalSize += file.length();
                }
            }
        }

        double megaByteSize = totalSize / 1024.0 / 1024.0;
        return megaByteSize;
    }
	/**
	 * 功能：清除Cache
	 */
	final void clearCache() {
		try {
			deleteDirectory(getCacheDir());
			deleteDirectory(getExternalCacheDir());
		} catch (Exception e) {
		}
	}
}
