/*
 * Opens the default camera, picks a preview size and focus mode, and hands single preview frames
 * to a caller's Handler through one shared PreviewCallback. Call openDriver before startPreview;
 * requestPreviewFrame and stopPreview do nothing unless the camera is open and previewing. Each
 * request arms the callback for one frame only, so a new request is needed for every frame. All
 * camera-touching methods are synchronized on this manager.
 */
package com.dorvatro.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理：打开/关闭相机、预览，以及把一帧预览数据交给解码线程。
 * 扫描界面为竖屏，相机预览帧为横向，预览显示旋转90度。
 */
public final class CameraManager {

	/**
	 * Used to reach the window service when measuring the screen.
	 */
	private final Context context;
	/**
	 * Created once and reused for every frame request; it reads cameraResolution back from this
	 * manager.
	 */
	private final PreviewCallback previewCallback;
	private Camera camera;
	/**
	 * Chosen in openDriver and stays null until then; PreviewCallback drops frames while it is
	 * null.
	 */
	private Point cameraResolution;
	/**
	 * Guards startPreview and stopPreview so repeated calls don't restart or re-stop the camera.
	 */
	private boolean previewing;

	public CameraManager(Context context) {
		this.context = context;
		this.previewCallback = new PreviewCallback(this);
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	/**
	 * 打开相机并设置预览尺寸、对焦模式和显示方向
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		// Reuses an already open camera, so calling openDriver again only reapplies the surface
		// and parameters.
		Camera theCamera = camera;
		if (theCamera == null) {
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException("Camera.open() failed");
			}
			camera = theCamera;
		}
		// The surface must be set before preview starts, or the frames have nowhere to render.
		theCamera.setPreviewDisplay(holder);
		Camera.Parameters parameters = theCamera.getParameters();
		// Preview sizes are listed landscape (width larger), so x is the frame width and y the
		// height later sent with each frame.
		cameraResolution = findPreviewSize(parameters.getSupportedPreviewSizes());
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		List<String> focusModes = parameters.getSupportedFocusModes();
		// Continuous focus is preferred; auto is the fallback; if neither is supported the
		// camera's default mode is left unchanged.
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		} else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		theCamera.setParameters(parameters);
		// Rotates only the on-screen preview for portrait; frame data still arrives landscape,
		// which is why DecodeHandler rotates it.
		theCamera.setDisplayOrientation(90);
	}

	/**
	 * 选取宽高比最接近屏幕（按横向计）的预览尺寸，比例相同时取较大的
	 */
	private Point findPreviewSize(List<Camera.Size> sizes) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point screen = new Point();
		display.getSize(screen);
		// Long side over short side, so portrait and landscape screens give the same ratio; max(1,
		// …) avoids dividing by zero. Example: 1080x1920 gives 1.778.
		float screenRatio = (float) Math.max(screen.x, screen.y) / Math.max(1, Math.min(screen.x, screen.y));
		Camera.Size best = null;
		float bestDiff = Float.MAX_VALUE;
		// The list must hold at least one size, since best is dereferenced after the loop.
		for (Camera.Size size : sizes) {
			float diff = Math.abs((float) size.width / size.height - screenRatio);
			// A size wins if its ratio is clearly closer (by more than 0.01), or if it is within
			// 0.01 of the best and has more pixels. Example for a 1.778 screen: 1280x720 (diff 0)
			// is taken, then 1920x1080 (diff 0, larger) replaces it, and 640x480 (diff 0.444) is
			// skipped.
			if (best == null || diff < bestDiff - 0.01f
					|| (diff < bestDiff + 0.01f && size.width * size.height > best.width * best.height)) {
				best = size;
				// Keeps the smaller diff, so a larger size accepted within tolerance doesn't
				// loosen the bar for later sizes.
				bestDiff = Math.min(diff, bestDiff);
			}
		}
		return new Point(best.width, best.height);
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			// After release the manager can be reopened with openDriver.
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
			// Auto mode focuses only when asked, so one focus pass is started here; continuous
			// mode needs no call.
			if (Camera.Parameters.FOCUS_MODE_AUTO.equals(camera.getParameters().getFocusMode())) {
				camera.autoFocus(null);
			}
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			// Clears the pending target so a frame arriving after the stop is not delivered.
			previewCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * 请求一帧预览数据，数据到达后以message发给handler（arg1宽，arg2高，obj数据）
	 */
	public synchronized void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			// The handler and message code are stored before arming, so the callback knows where
			// to send the frame.
			previewCallback.setHandler(handler, message);
			// One-shot: the camera calls back for the next frame only.
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * Returned without synchronization; the value is set only in openDriver.
	 */
	public Point getCameraResolution() {
		return cameraResolution;
	}
}
