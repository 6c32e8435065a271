/*
 * Common base for the app's activities. onCreate sets a translucent window format, fetches the
 * network and preference helper singletons, records the default display's width, height and
 * density in both instance fields and AppContext statics, prepares the shared image loader with
 * placeholder options, and may register the error handler with email reports. onStop asks the VM
 * to collect garbage.
 */
package com.dorvatro;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Display;

import com.dorvatro.utils.SharedPreferencesUtil;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;
import com.lanbelia.loghandler.ErrorHandler;
import com.lanbelia.network.LanbeliaNetLib;

/**
 * 所有Activity Class的基础类。集中管理固定的环境变量
 */
public class BaseActivity extends Activity {

	/**
	 * These are filled in onCreate, so subclasses must call super.onCreate before reading them or
	 * netLib and spUtil.
	 */
	protected int mWidth;
	protected int mHeight;
	protected LanbeliaNetLib netLib;
	protected SharedPreferencesUtil spUtil;

	/**
	 * 图片加载器对象，在BaseActivity中进行初始化
	 */
	protected ImageLoader imageLoader;

	/**
	 * 图片加载参数对象，在BaseActivity中进行初始化
	 */
	protected DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		netLib = LanbeliaNetLib.getInstance(this);
		spUtil = SharedPreferencesUtil.getinstance(this);

		Display dsp = getWindowManager().getDefaultDisplay();
		mWidth = dsp.getWidth();
		mHeight = dsp.getHeight();
		AppContext.width = mWidth;
		AppContext.height = mHeight;
		AppContext.dencity = getResources().getDisplayMetrics().density;
		// 初始化图片加载器类对象
		imageLoader = ImageLoader.getInstance();

		// 初始化图片加载参数对象
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading_bg_294_164)
				.showStubImage(R.drawable.loading_bg_294_164).cacheOnDisc()
				.build();

		setErrorHandler();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	}

	/**
	 * 设置异常收集
	 */
	protected void setErrorHandler() {
		String state = getResources().getString(R.string.log_send_error_state);
		// Reporting is switched on only when the string resource reads exactly true; any other
		// value leaves it off.
		if ("true".equals(state)) {
			String email = getResources().getString(
					R.string.log_send_error_email_address);
			String title = getResources().getString(
					R.string.log_send_error_email_title);
			ErrorHandler.registerNewErrorHandler(this);
			ErrorHandler.enableEmailReports(email, title);
		}
	}

}
