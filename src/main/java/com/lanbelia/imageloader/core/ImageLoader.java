/*
 * Lazy singleton facade over universal-image-loader's singleton: display, cancel and cache calls
 * are forwarded to it. The wrapper types are unwrapped on the way in, and library callbacks and
 * failure types are translated into this package's listener and FailReason. init must run first;
 * it stores the Context that downLoadImage needs to build its downloader.
 */
package com.lanbelia.imageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lanbelia.imageloader.core.assist.FailReason;
import com.lanbelia.imageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载器, 由 universal-image-loader 完成加载与缓存
 */
public class ImageLoader {

	/**
	 * Volatile so the double-checked locking in getInstance never exposes a half-built instance.
	 */
	private static volatile ImageLoader instance;

	private final com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader
			.getInstance();
	/**
	 * Set from the first configuration only; later init calls keep it.
	 */
	private Context context;

	protected ImageLoader() {
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	public synchronized void init(ImageLoaderConfiguration configuration) {
		if (context == null) {
			context = configuration.context;
		}
		// The configuration is passed to the library on every call.
		loader.init(configuration.configuration);
	}

	public void displayImage(String uri, ImageView imageView) {
		loader.displayImage(uri, imageView);
	}

	public void displayImage(String uri, ImageView imageView,
			DisplayImageOptions options) {
		// options must not be null, since its wrapped options are read here.
		loader.displayImage(uri, imageView, options.options);
	}

	public void displayImage(String uri, ImageView imageView,
			DisplayImageOptions options, final ImageLoadingListener listener) {
		// Adapts library callbacks to the local listener, dropping the uri and view arguments.
		loader.displayImage(uri, imageView, options.options,
				new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						listener.onLoadingStarted();
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							com.nostra13.universalimageloader.core.assist.FailReason failReason) {
						// Converted by enum constant name, so the local FailReason must have a
						// constant for every library failure type or valueOf throws
						// IllegalArgumentException.
						listener.onLoadingFailed(FailReason.valueOf(failReason
								.getType().name()));
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						listener.onLoadingComplete(loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						listener.onLoadingCancelled();
					}
				});
	}

	public void cancelDisplayTask(ImageView imageView) {
		loader.cancelDisplayTask(imageView);
	}

	public DiscCache getDiscCache() {
		// Returns a new wrapper around the library's cache directory on each call.
		return new DiscCache(loader.getDiskCache().getDirectory());
	}

	public void clearDiscCache() {
		loader.clearDiskCache();
	}

	/**
	 * 图片在磁盘缓存中的路径, 未缓存时为null
	 */
	public String getFilePath(String url) {
		// Looks the url up in the library's disk cache and returns null when it is absent.
		File file = DiskCacheUtils.findInCache(url, loader.getDiskCache());
		return file == null ? null : file.getPath();
	}

	/**
	 * 同步下载图片到磁盘缓存(在工作线程调用)
	 */
	public void downLoadImage(String url) {
		// Does nothing for a null url or one already on disk.
		if (url == null || DiskCacheUtils.findInCache(url, loader.getDiskCache()) != null) {
			return;
		}
		try {
			// Uses the Context stored by init.
			InputStream in = new BaseImageDownloader(context).getStream(url, null);
			try {
				// Saves under the url key, so getFilePath and the display calls can find the file
				// later.
				loader.getDiskCache().save(url, in, null);
			} finally {
				// The stream is closed even if saving fails.
				in.close();
			}
		} catch (IOException e) {
			// Download errors are only logged; nothing is saved and the caller is not told.
			e.printStackTrace();
		}
	}

	/**
	 * 删除缓存的图片
	 */
	public void deletePic(String url) {
		// Removes the url from both caches, so the next display reloads it.
		DiskCacheUtils.removeFromCache(url, loader.getDiskCache());
		MemoryCacheUtils.removeFromCache(url, loader.getMemoryCache());
	}

	public void removeMemoryCacheBitmap(String url, ImageView imageView) {
		MemoryCacheUtils.removeFromCache(url, loader.getMemoryCache());
		// Also cancels any load in progress for that view.
		loader.cancelDisplayTask(imageView);
	}

	/**
	 * 磁盘缓存目录
	 */
	public static class DiscCache {
		private final File cacheDir;

		DiscCache(File cacheDir) {
			this.cacheDir = cacheDir;
		}

		public File getCacheDir() {
			return cacheDir;
		}
	}
}
