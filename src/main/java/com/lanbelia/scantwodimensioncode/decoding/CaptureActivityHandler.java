/*
 * Runs the scan loop on the UI thread as a three-state machine. Starting in SUCCESS lets the
 * constructor's restartPreviewAndDecode switch to PREVIEW and request the first frame and focus.
 * Each decode_failed asks for another frame for the decode thread. decode_succeeded switches to
 * SUCCESS and pauses the loop until restart_preview arrives. quitSynchronously sets DONE, which
 * also stops the autofocus from being rescheduled.
 */
package com.lanbelia.scantwodimensioncode.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dorvatro.R;
import com.dorvatro.activity.ScaningActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanbelia.scantwodimensioncode.camare.CameraManager;

import java.util.Vector;

/**
 * 扫描界面的消息处理：开预览、轮流取帧解码、自动对焦，识别成功后交给 ScaningActivity。
 */
public final class CaptureActivityHandler extends Handler {

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final ScaningActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	public CaptureActivityHandler(ScaningActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
		decodeThread.start();
		state = State.SUCCESS;
		// The preview must be running first, because CameraManager ignores frame and focus
		// requests otherwise.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			// Focus is renewed only while scanning, so the delayed focus messages die out after a
			// success or a quit.
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			state = State.SUCCESS;
			Object[] result = (Object[]) message.obj;
			activity.handleDecode((Result) result[0], (Bitmap) result[1]);
		} else if (message.what == R.id.decode_failed) {
			// 继续取下一帧
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		// Waits at most 500 ms for the decode looper to stop, then removes any result messages it
		// posted meanwhile.
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}
}
