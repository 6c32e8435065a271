/*
 * Owns a Looper thread that hosts DecodeHandler, configured with the barcode formats picked by the
 * mode bits. Callers start the thread and then call getHandler, which waits for run to build the
 * handler. The formats hint is built once in the constructor and shared with that handler.
 */
package com.dorvatro.zxing.utils;

import android.os.Handler;
import android.os.Looper;

import com.dorvatro.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在自己的Looper上运行DecodeHandler
 */
final class DecodeThread extends Thread {

	/**
	 * Mode bits; either or both may be set, so 0x300 enables every format listed below.
	 */
	static final int BARCODE_MODE = 0x100;
	static final int QRCODE_MODE = 0x200;

	private final CaptureActivity activity;
	private final Map<DecodeHintType, Object> hints;
	/**
	 * Counted down once in run, after the handler exists.
	 */
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(CaptureActivity activity, int decodeMode) {
		this.activity = activity;
		Collection<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
		// Linear barcode formats.
		if ((decodeMode & BARCODE_MODE) != 0) {
			formats.add(BarcodeFormat.UPC_A);
			formats.add(BarcodeFormat.UPC_E);
			formats.add(BarcodeFormat.EAN_13);
			formats.add(BarcodeFormat.EAN_8);
			formats.add(BarcodeFormat.CODABAR);
			formats.add(BarcodeFormat.CODE_39);
			formats.add(BarcodeFormat.CODE_93);
			formats.add(BarcodeFormat.CODE_128);
			formats.add(BarcodeFormat.ITF);
		}
		// With neither bit set the list stays empty.
		if ((decodeMode & QRCODE_MODE) != 0) {
			formats.add(BarcodeFormat.QR_CODE);
		}
		hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
	}

	/**
	 * Blocks until run has created the handler; if interrupted it may return null.
	 */
	Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException e) {
			// 线程已启动，handler很快就绪
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		// The handler must be built after Looper.prepare, so it binds to this thread's Looper.
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		// Runs until DecodeHandler quits the Looper.
		Looper.loop();
	}
}
