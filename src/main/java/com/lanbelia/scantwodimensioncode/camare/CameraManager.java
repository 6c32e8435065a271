/*
 * Holds a single process-wide camera for the scanner. init creates the instance, openDriver opens
 * the camera and picks a preview size, and preview-frame and autofocus requests deliver their
 * results to Handlers as messages. Each request is one-shot: the stored handler is cleared after
 * one message, so callers must ask again for every frame or focus round. Every request checks the
 * previewing flag, which stopPreview and closeDriver clear. Both framing rectangles are computed
 * once and cached.
 */
package com.lanbelia.scantwodimensioncode.camare;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 摄像头管理：打开、预览、取帧、自动对焦，以及取景框在预览画面中的位置。
 */
public final class CameraManager {

	private static final int MIN_FRAME = 240;
	private static final int MAX_FRAME = 480;
	/** 自动对焦的间隔 */
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	/**
	 * Stays null until init, so get returns null before that.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Point screenResolution;
	private Point cameraResolution;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;
	private Handler autoFocusHandler;
	private int autoFocusMessage;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			// A null result from Camera.open is turned into an IOException; a camera that is
			// already open is reused unchanged.
			if (camera == null) {
				throw new IOException();
			}
			camera.setPreviewDisplay(holder);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			screenResolution = new Point(dm.widthPixels, dm.heightPixels);
			Camera.Parameters parameters = camera.getParameters();
			cameraResolution = findPreviewSize(parameters.getSupportedPreviewSizes());
			parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
			camera.setParameters(parameters);
			// Rotates only the on-screen preview; frame data still arrives in landscape, and
			// DecodeHandler rotates it itself.
			camera.setDisplayOrientation(90);
		}
	}

	/** 与屏幕（竖屏，故宽高互换）比例最接近的预览尺寸 */
	private Point findPreviewSize(List<Camera.Size> sizes) {
		// Ratio of the long screen side to the short one, with Math.max(1, ...) avoiding division
		// by zero. Example on 1080x1920: the ratio is 1.777, so 1280x720 (difference 0) beats
		// 640x480 (difference 0.444). On a tie the wider size wins.
		float screenRatio = (float) Math.max(screenResolution.x, screenResolution.y)
				/ Math.max(1, Math.min(screenResolution.x, screenResolution.y));
		Camera.Size best = sizes.get(0);
		for (Camera.Size size : sizes) {
			float diff = Math.abs((float) size.width / size.height - screenRatio);
			float bestDiff = Math.abs((float) best.width / best.height - screenRatio);
			if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
				best = size;
			}
		}
		return new Point(best.width, best.height);
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clears the pending frame callback before stopping, and drops both handlers so that
			// late callbacks send nothing.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			autoFocusHandler = null;
			previewing = false;
		}
	}

	/** 取下一帧预览画面，交给 handler 的 message：obj 为数据，arg1/arg2 为宽高 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusHandler = handler;
			autoFocusMessage = message;
			try {
				// Any RuntimeException is swallowed, so the focus loop ends with no message.
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				// 不支持自动对焦
			}
		}
	}

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (previewHandler != null) {
				// arg1 and arg2 carry the landscape preview size, e.g. 1280 and 720, and obj
				// carries the raw bytes.
				Message message = previewHandler.obtainMessage(previewMessage, cameraResolution.x,
						cameraResolution.y, data);
				message.sendToTarget();
				previewHandler = null;
			}
		}
	};

	private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			if (autoFocusHandler != null) {
				// The 1.5 s delay sets how often the receiver asks for the next focus; success is
				// passed as obj.
				autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success),
						AUTO_FOCUS_INTERVAL_MS);
				autoFocusHandler = null;
			}
		}
	};

	/** 屏幕中央的取景框 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Example on 1080x1920: 1080*3/4 = 810 is clamped to 480, which gives left 300 and top
			// 720.
			int side = Math.min(dm.widthPixels, dm.heightPixels) * 3 / 4;
			side = Math.max(MIN_FRAME, Math.min(MAX_FRAME, side));
			int left = (dm.widthPixels - side) / 2;
			int top = (dm.heightPixels - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/** 取景框在（已转为竖屏的）预览画面中的位置 */
	public Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect rect = new Rect(getFramingRect());
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// The axes are swapped because the preview is landscape while the screen is portrait.
			// Before openDriver the screen size is used, and the result is cached either way.
			int previewWidth = cameraResolution == null ? dm.widthPixels : cameraResolution.y;
			int previewHeight = cameraResolution == null ? dm.heightPixels : cameraResolution.x;
			// Example: with a 1280x720 preview on 1080x1920, left 300 maps to 300*720/1080 = 200
			// and top 720 maps to 720*1280/1920 = 480.
			rect.left = rect.left * previewWidth / dm.widthPixels;
			rect.right = rect.right * previewWidth / dm.widthPixels;
			rect.top = rect.top * previewHeight / dm.heightPixels;
			rect.bottom = rect.bottom * previewHeight / dm.heightPixels;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/** 竖屏帧（宽 width，高 height）中取景框部分的亮度数据 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = new Rect(getFramingRectInPreview());
		// Clips the box to the frame; when they do not overlap at all, the whole frame is used
		// instead.
		if (!rect.intersect(0, 0, width, height)) {
			rect.set(0, 0, width, height);
		}
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}
}
