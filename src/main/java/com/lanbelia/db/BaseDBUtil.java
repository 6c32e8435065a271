/*
 * Holds the content provider URIs and helpers for a URL-to-file picture cache. addSDPicture writes
 * a JPEG and records its URL and path through the provider; getSDPicture looks the path up again
 * and decodes the file. URLs are URL-decoded before being stored or queried so both sides use the
 * same form.
 */
package com.lanbelia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 数据库操作基类: content://com.lanbelia.db.dili360/ 下的uri, 以及sd卡图片缓存
 */
public class BaseDBUtil {

	public static final String AUTHORITY = "com.lanbelia.db.dili360";

	/**
	 * Each path matches a table name in LanbeliaContract where one exists, such as picture_sdcard
	 * and splashad_canche.
	 */
	public static final Uri PICTURE_TODAY_URI = build("picture_table/");// 今日图片
	public static final Uri SCANNING_LOG_URI = build("scanned_log/");// 扫描记录
	public static final Uri SHOPPING_CAR_URI = build("shopping_car_table/");// 购物车
	public static final Uri SPLASH_CANCHE_URI = build("splashad_canche/");// 开机广告缓存
	public static final Uri PICTURE_SDCARD_URI = build("picture_sdcard/");// sd卡图片

	/**
	 * Builds a content URI from the fixed authority and the given path.
	 */
	public static Uri build(String path) {
		Uri.Builder ub = new Uri.Builder();
		ub.scheme("content");
		ub.authority(AUTHORITY);
		ub.path(path);
		return ub.build();
	}

	public static String urlDecode(String url) {
		try {
			// On the checked encoding exception the input is returned unchanged.
			return URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return url;
		}
	}

	/**
	 * 从sd卡缓存取图片, 没有时返回null
	 */
	public static Bitmap getSDPicture(Context context, String url) {
		// The decoded URL is passed as the selection argument; how it matches rows is left to the
		// provider.
		Cursor cursor = context.getContentResolver().query(PICTURE_SDCARD_URI,
				null, urlDecode(url), null, null);
		String path = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Only the first returned row is used.
				path = cursor.getString(cursor.getColumnIndex("path"));
			}
			cursor.close();
		}
		// A row whose file has been deleted counts as a miss.
		if (path == null || !new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 把图片存到path, 并记下url与path
	 */
	public static void addSDPicture(Context context, Bitmap bitmap, String url,
			String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			// JPEG at quality 90; the format is JPEG whatever the file name.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// On a write error no row is recorded.
			return;
		}
		ContentValues values = new ContentValues();
		values.put("url", urlDecode(url));
		values.put("path", path);
		context.getContentResolver().insert(PICTURE_SDCARD_URI, values);
	}
}
