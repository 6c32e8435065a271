/*
 * Wraps universal-image-loader's DisplayImageOptions behind a small builder. Each Builder method
 * sets one option on the library's builder, and build wraps the result for ImageLoader to unwrap.
 */
package com.lanbelia.imageloader.core;

import android.graphics.Bitmap;

/**
 * 图片显示参数, 交给 universal-image-loader 的 DisplayImageOptions
 */
public final class DisplayImageOptions {

	/**
	 * Package-private so ImageLoader can pass the library object straight through.
	 */
	final com.nostra13.universalimageloader.core.DisplayImageOptions options;

	/**
	 * Instances come only from Builder.build.
	 */
	private DisplayImageOptions(
			com.nostra13.universalimageloader.core.DisplayImageOptions options) {
		this.options = options;
	}

	public boolean isCacheInMemory() {
		return options.isCacheInMemory();
	}

	public static class Builder {
		/**
		 * Each setter forwards to this library builder and returns this Builder for chaining.
		 */
		private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

		/** 加载过程中显示的图片 */
		public Builder showStubImage(int stubImageRes) {
			// Maps onto the library's showImageOnLoading.
			builder.showImageOnLoading(stubImageRes);
			return this;
		}

		/** url为空时显示的图片 */
		public Builder showImageForEmptyUri(int imageRes) {
			builder.showImageForEmptyUri(imageRes);
			return this;
		}

		/** 缓存到磁盘 */
		public Builder cacheOnDisc() {
			// Maps onto the library's cacheOnDisk(true).
			builder.cacheOnDisk(true);
			return this;
		}

		/** 以RGB_565解码, 占用一半内存 */
		public Builder compress() {
			// RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so a 1000x1000 image takes
			// about 2 MB instead of 4 MB, with no alpha channel.
			builder.bitmapConfig(Bitmap.Config.RGB_565);
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(builder.build());
		}
	}
}
