/*
 * A dialog that shows a single message line and falls back to the built-in loading string when the
 * message is null or empty; close dismisses it only while it is showing.
 */
package com.lanbelia.network;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorvatro.R;

/**
 * 网络请求时的加载对话框
 */
public class LoadingDialog extends Dialog {

	private TextView messageView;

	public LoadingDialog(Context context) {
		super(context, R.style.dialog_normal);
		setContentView(R.layout.dialog_loading_message);
		messageView = (TextView) findViewById(R.id.textview_loading_message);
		// Sets the base default, which LanbeliaAsyncTask's constructor then overrides with its own
		// setting.
		setCanceledOnTouchOutside(false);
	}

	public void setLoadingMessage(String msg) {
		if (TextUtils.isEmpty(msg)) {
			messageView.setText(R.string.lanbelia_loading);
		} else {
			messageView.setText(msg);
		}
	}

	public void show(String msg) {
		setLoadingMessage(msg);
		show();
	}

	public void close() {
		if (isShowing()) {
			dismiss();
		}
	}
}
