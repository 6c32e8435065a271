/*
 * Handles decode and quit messages on the decode thread's looper. decode rotates the landscape
 * frame to portrait, crops it to the framing box through CameraManager and runs MultiFormatReader.
 * It then posts decode_succeeded with the result and a thumbnail, or decode_failed, to the
 * activity's handler, which requests the next frame.
 */
package com.lanbelia.scantwodimensioncode.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorvatro.R;
import com.dorvatro.activity.ScaningActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lanbelia.scantwodimensioncode.camare.CameraManager;

import java.util.Hashtable;

/**
 * 在解码线程上识别一帧预览画面，把结果（识别出的内容和取景框部分的缩略图）发回 CaptureActivityHandler。
 */
final class DecodeHandler extends Handler {

	private final ScaningActivity activity;
	private final MultiFormatReader multiFormatReader;

	DecodeHandler(ScaningActivity activity, Hashtable<DecodeHintType, Object> hints) {
		this.activity = activity;
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			// Ending the looper lets DecodeThread.run return, so the join in quitSynchronously can
			// finish.
			Looper.myLooper().quit();
		}
	}

	/** 摄像头帧是横向的：先转成竖屏再识别 */
	private void decode(byte[] data, int width, int height) {
		// Rotates 90 degrees clockwise: pixel (x, y) moves to row x, column height-1-y of an image
		// that is height pixels wide. Example with width 4 and height 3: pixel (0,0) goes to index
		// 2. Only the first width*height bytes are written, and the rest of the copy stays zero.
		byte[] rotated = new byte[data.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		Result rawResult = null;
		// Width and height are passed swapped to match the rotated frame.
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotated, height, width);
		try {
			rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// 这一帧没有可识别的码
		} finally {
			// Resets the reader's state whether or not this frame decoded.
			multiFormatReader.reset();
		}
		Handler handler = activity.getHandler();
		// With no handler the result is dropped and no further frame is requested.
		if (handler == null) {
			return;
		}
		if (rawResult != null) {
			Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			Message.obtain(handler, R.id.decode_succeeded, new Object[] { rawResult, barcode }).sendToTarget();
		} else {
			Message.obtain(handler, R.id.decode_failed).sendToTarget();
		}
	}
}
