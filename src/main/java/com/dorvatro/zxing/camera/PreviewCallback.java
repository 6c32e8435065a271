/*
 * Receives one camera frame per arming and forwards it, with the preview width and height, to the
 * Handler stored by setHandler. Clearing the handler after sending makes extra frames a no-op
 * until the next request.
 */
package com.dorvatro.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * 单帧预览回调：把一帧数据交给请求它的handler，之后不再发送，直到下次请求
 */
final class PreviewCallback implements Camera.PreviewCallback {

	private final CameraManager cameraManager;
	/**
	 * Null means no frame is wanted; set by CameraManager and cleared here or on stopPreview.
	 */
	private Handler previewHandler;
	private int previewMessage;

	PreviewCallback(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point resolution = cameraManager.getCameraResolution();
		// Copied to a local so a concurrent clear can't null it between the check and the send.
		Handler handler = previewHandler;
		if (resolution != null && handler != null) {
			// Message carries width in arg1, height in arg2 and the raw frame bytes in obj.
			handler.obtainMessage(previewMessage, resolution.x, resolution.y, data).sendToTarget();
			// Drops any later frames until the next requestPreviewFrame.
			previewHandler = null;
		}
	}
}
