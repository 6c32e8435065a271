/*
 * Wraps universal-image-loader's ImageLoaderConfiguration together with the application Context.
 * Builder forwards each setting to the library builder, and ImageLoader.init unwraps both parts.
 */
package com.lanbelia.imageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * 图片加载器配置, 交给 universal-image-loader 的 ImageLoaderConfiguration
 */
public final class ImageLoaderConfiguration {

	/**
	 * Read by ImageLoader.init to keep a Context for downloads.
	 */
	final Context context;
	final com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration;

	private ImageLoaderConfiguration(Context context,
			com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration) {
		this.context = context;
		this.configuration = configuration;
	}

	public static class Builder {
		private final Context context;
		private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder builder;

		public Builder(Context context) {
			// The application context is kept, not the caller's context, so an Activity passed in
			// is not held.
			this.context = context.getApplicationContext();
			builder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(
					context);
		}

		public Builder threadPoolSize(int size) {
			// Each setter forwards one value to the library builder and returns this Builder for
			// chaining.
			builder.threadPoolSize(size);
			return this;
		}

		public Builder threadPriority(int priority) {
			builder.threadPriority(priority);
			return this;
		}

		public Builder memoryCacheSize(int size) {
			builder.memoryCacheSize(size);
			return this;
		}

		public Builder denyCacheImageMultipleSizesInMemory() {
			builder.denyCacheImageMultipleSizesInMemory();
			return this;
		}

		/**
		 * Maps onto the library's diskCacheFileNameGenerator; Md5FileNameGenerator in this project
		 * is one such generator.
		 */
		public Builder discCacheFileNameGenerator(FileNameGenerator generator) {
			builder.diskCacheFileNameGenerator(generator);
			return this;
		}

		public Builder enableLogging() {
			// Maps onto the library's writeDebugLogs.
			builder.writeDebugLogs();
			return this;
		}

		public ImageLoaderConfiguration build() {
			// Builds the library configuration and pairs it with the stored application context.
			return new ImageLoaderConfiguration(context, builder.build());
		}
	}
}
