/*
 * Lists the categories of failure that an image load can report to its listeners.
 */
package com.lanbelia.imageloader.core.assist;

/**
 * 图片加载失败的原因
 */
public enum FailReason {
	IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
}
