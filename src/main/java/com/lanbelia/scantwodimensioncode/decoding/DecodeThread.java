/*
 * A thread that owns a Looper running a DecodeHandler. A one-count latch makes getHandler block
 * until run has created the handler, so other threads wait for it instead of reading null.
 */
package com.lanbelia.scantwodimensioncode.decoding;

import android.os.Handler;
import android.os.Looper;

import com.dorvatro.activity.ScaningActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在自己的 Looper 上运行 DecodeHandler。
 */
final class DecodeThread extends Thread {

	private final ScaningActivity activity;
	private final Hashtable<DecodeHintType, Object> hints;
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(ScaningActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		hints = new Hashtable<DecodeHintType, Object>();
		// 未指定格式时识别二维码和常见一维码
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
				? EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
						BarcodeFormat.UPC_A, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39)
				: decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
	}

	Handler getHandler() {
		try {
			// An interrupt ends the wait early, in which case handler may still be null.
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			// 继续
		}
		return handler;
	}

	@Override
	public void run() {
		// The order prepare, create, count down, loop is required: the handler must be built after
		// Looper.prepare so it binds to this thread.
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
