/*
 * Runs on the UI thread and drives the scan loop: it starts the decode thread and preview,
 * requests a frame for DecodeHandler, and on each decode_failed requests another. A
 * decode_succeeded result goes to CaptureActivity, which stops the loop. quitSynchronously stops
 * preview, tells the decode thread to quit and waits briefly for it.
 */
package com.dorvatro.zxing.utils;

import android.os.Handler;
import android.os.Message;

import com.dorvatro.R;
import com.dorvatro.zxing.activity.CaptureActivity;
import com.dorvatro.zxing.camera.CameraManager;
import com.google.zxing.Result;

/**
 * 扫描界面的消息处理：启动解码线程和预览，解码失败时再取一帧，成功时交给CaptureActivity
 */
public final class CaptureActivityHandler extends Handler {

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private final CameraManager cameraManager;
	/**
	 * Once false, results still arriving from the decode thread are ignored.
	 */
	private boolean running;

	/**
	 * @param decodeMode DecodeThread.BARCODE_MODE、QRCODE_MODE，或两者之和0x300（条码和二维码都识别）
	 */
	public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
		this.activity = activity;
		this.cameraManager = cameraManager;
		decodeThread = new DecodeThread(activity, decodeMode);
		// The thread must be started before getHandler, which blocks until the thread has built
		// its handler.
		decodeThread.start();
		running = true;
		cameraManager.startPreview();
		// The first frame goes straight to the decode thread; later frames are requested only
		// after a failure.
		cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		switch (message.what) {
		case R.id.decode_succeeded:
			// No new frame is requested here, so the frame loop stops after a success.
			activity.handleDecode((Result) message.obj, message.getData());
			break;
		case R.id.decode_failed:
			// 没有识别出来，继续取下一帧
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			break;
		}
	}

	/**
	 * 停止预览并等解码线程退出
	 */
	public void quitSynchronously() {
		// Set first so a result racing with shutdown is dropped instead of reaching the activity.
		running = false;
		cameraManager.stopPreview();
		// Handled by DecodeHandler, which quits its Looper and lets the thread end.
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			// Waits at most 500 ms; if the thread is still decoding, shutdown continues without
			// it.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续退出
		}
		// Removes results already queued before shutdown so none is handled later.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}
}
