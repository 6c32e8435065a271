/*
 * Holds shared mutable static fields for the user and the selected goods, fixed key strings, and a
 * content URI. setNetWorkSetting configures the shared image loader, and build assembles content
 * URIs under one fixed authority.
 */
package com.zaltavio.utils;

import android.content.Context;
import android.net.Uri;

import com.lanbelia.imageloader.cache.disc.naming.Md5FileNameGenerator;
import com.lanbelia.imageloader.core.ImageLoader;
import com.lanbelia.imageloader.core.ImageLoaderConfiguration;

public class StaticConstant {
	public static String userid = "";
	public static String goods_id = "";
	public static String price = "";
	public static boolean fromShopDetail = false;
	public static boolean isExitShopMainActivity = false;
	public static final String TAB2TABSKIP = "tab2tabskip";
	public static String good_imag = "";
	public static String goods_name = "";
	public static final String UPDATEDATAAFTEREXCHANGEDILIBI = "updatedataafterexchangedilibi";
	public static final String INDEX = "index";
	/**
	 * Built at class load through build, combining the fixed authority with the path
	 * shopping_collect_uri/.
	 */
	public static final Uri SHOPCOLLECT_URI = build("shopping_collect_uri/");

	public static void setNetWorkSetting(Context context) {
		// Uses five worker threads at priority 3, about 1.5 MB of memory cache, one cached size
		// per image in memory, and disk cache files named by an MD5 hash.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(5)
				.threadPriority(3)
				.memoryCacheSize(1500000)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.enableLogging().build();
		ImageLoader.getInstance().init(config);
	}
	/**
	 * Example: build("a/") yields a content URI with the fixed authority and the path a/.
	 */
	public static Uri build(String path) {
		Uri.Builder ub = new Uri.Builder();
		ub.scheme("content");
		ub.authority("com.lanbelia.db.dili360");
		ub.path(path);
		return ub.build();
	}
}
