/*
 * Resolves where cached files live. A URL is hashed into a file name inside a cache directory,
 * which is the app-specific external storage directory, else the context's internal cache dir,
 * else a fixed path under /data/data. The static context must be set through setContext before any
 * lookup, since every path depends on it.
 */
package com.dorvatro.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 文件缓存器
 */
public class FileCache {
	public static Context context;

	public static void setContext(Context context) {
		FileCache.context = context;
	}

	/**
	 * 根据URL获取缓存路径
	 * 
	 * @param imageURI
	 *            image url
	 */
	public static File getCacheFile(String imageURI) {
		String key = CacheKey.hashKey(imageURI);
		File dirFile = getCacheDirectory(true);
		return new File(dirFile, key);
	}

	/**
	 * 获取缓存目录。
	 * 
	 * @param preferExternal
	 *            是否优先使用外部路径
	 * @return 获得的文件
	 */
	public static File getCacheDirectory(boolean preferExternal) {
		File cacheDir = null;

		// This stays empty if the storage state call throws, so the MEDIA_MOUNTED test fails and
		// the internal cache is used.
		String state = "";
		try {
			state = Environment.getExternalStorageState();
		} catch (NullPointerException e) { // ignored: falls back to the internal cache
		} catch (IncompatibleClassChangeError e) { // ignored: falls back to the internal cache
		}

		if (preferExternal && Environment.MEDIA_MOUNTED.equals(state)
				&& hasExternalStoragePermission(context)) {
			cacheDir = createExternalCacheDir(context);
		}

		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		if (cacheDir == null) {
			// This is the last resort when getCacheDir returns null, and it is built from the
			// package name.
			String cacheDirPath = "/data/data/" + context.getPackageName()
					+ "/cache/";
			cacheDir = new File(cacheDirPath);
		}
		return cacheDir;
	}

	private static File createExternalCacheDir(Context context) {
		File dataDir = new File(new File(
				Environment.getExternalStorageDirectory(), "Android"), "data");
		File appCacheDir = new File(
				new File(dataDir, context.getPackageName()), "cache");
		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {
				return null;
			}
			try {
				// The .nomedia file tells media scanners to skip this directory, and a failure to
				// create it is ignored.
				new File(appCacheDir, ".nomedia").createNewFile();
			} catch (IOException e) {
			}
		}
		return appCacheDir;
	}

	private static boolean hasExternalStoragePermission(Context context) {
		int perm = context
				.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
		return perm == PackageManager.PERMISSION_GRANTED;
	}
}
