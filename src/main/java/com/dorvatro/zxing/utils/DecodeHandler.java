/*
 * Runs on the decode thread's Looper and decodes each frame it receives. A frame is rotated to
 * portrait, cut to the activity's crop area and passed to the ZXing reader. Every decode attempt
 * replies with decode_succeeded or decode_failed to the activity's handler, which keeps the frame
 * loop going.
 */
package com.dorvatro.zxing.utils;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorvatro.R;
import com.dorvatro.zxing.activity.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * 在解码线程上识别一帧预览数据，结果以decode_succeeded/decode_failed发回界面
 */
final class DecodeHandler extends Handler {

	private final CaptureActivity activity;
	private final MultiFormatReader multiFormatReader;
	/**
	 * After quit, any messages still queued are ignored.
	 */
	private boolean running = true;

	DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
		this.activity = activity;
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		switch (message.what) {
		case R.id.decode:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case R.id.quit:
			running = false;
			// Ends Looper.loop in DecodeThread.run, so the thread finishes.
			Looper.myLooper().quit();
			break;
		}
	}

	/**
	 * 预览帧是横向的（宽width高height），竖屏扫描时先把亮度数据顺时针转90度，再按裁剪区识别
	 */
	private void decode(byte[] data, int width, int height) {
		// Only the first width*height bytes of the frame, the luminance plane, are used; chroma
		// bytes are ignored.
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Source pixel (x, y) goes to row x, column height-1-y of a height-wide image, a
				// clockwise turn. Example with width 4, height 2: (0,0) lands at index 1, (3,1) at
				// index 6.
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		int rotatedWidth = height;
		int rotatedHeight = width;

		Result rawResult = null;
		// Starts as the whole rotated frame; intersect shrinks it to the overlap with the crop
		// area.
		Rect rect = new Rect(0, 0, rotatedWidth, rotatedHeight);
		Rect cropRect = activity.getCropRect();
		// With no crop area the whole frame is read; if the crop area misses the frame entirely
		// nothing is decoded and a failure is sent.
		if (cropRect == null || rect.intersect(cropRect)) {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, rotatedWidth, rotatedHeight,
					rect.left, rect.top, rect.width(), rect.height(), false);
			try {
				// decodeWithState reuses the hints set in the constructor.
				rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException re) {
				// 这一帧没有可识别的码
			} finally {
				// Clears reader state so each frame is decoded afresh.
				multiFormatReader.reset();
			}
		}

		Handler handler = activity.getHandler();
		// With no handler nothing is sent, so no further frame is requested.
		if (handler == null) {
			return;
		}
		if (rawResult != null) {
			Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
			// An empty Bundle is attached; the UI passes it to handleDecode.
			message.setData(new Bundle());
			message.sendToTarget();
		} else {
			Message.obtain(handler, R.id.decode_failed).sendToTarget();
		}
	}
}
