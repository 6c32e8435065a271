/*
 * The same dialog as LoadingDialog; setLoadingText forwards to setLoadingMessage, including its
 * default for empty text.
 */
package com.lanbelia.network;

import android.content.Context;

/**
 * 图片下载时的加载对话框
 */
public class LoadingDialog_Pic extends LoadingDialog {

	public LoadingDialog_Pic(Context context) {
		super(context);
	}

	public void setLoadingText(String text) {
		setLoadingMessage(text);
	}
}
