/*
 * Runs a camera preview that scans for QR codes and sends each decoded text to a server request, a
 * browser or a plain URL open. The camera opens in initCamera2 only after onResume has made a
 * CameraManager and the preview surface exists, which hasSurface tracks; it then builds the decode
 * handler and the crop rectangle. Decoded results come back through handleDecode, which passes QR
 * text on to handleScanResult. Server replies arrive in ScanResultCallback, which uses
 * showLoading, hideLoading, showToast and closeActivity. The small listener and runnable classes
 * each keep this activity so they can call finish or reach loadingDialog.
 */
package com.dorvatro.zxing.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;

import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.api.BaseApi;
import com.dorvatro.utils.NavigationUtils;
import com.dorvatro.utils.ScanHandler;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.LoadingDialog;
import com.dorvatro.zxing.camera.CameraManager;
import com.dorvatro.zxing.utils.BeepManager;
import com.dorvatro.zxing.utils.CaptureActivityHandler;
import com.dorvatro.zxing.utils.InactivityTimer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.cng.core.util.Logger;

import java.io.IOException;
import java.lang.reflect.Field;

public final class CaptureActivity extends Activity implements SurfaceHolder.Callback {

	private RelativeLayout container;
	private RelativeLayout cropView;
	private View scanLine;

	private SurfaceView previewView = null;
	private static final String TAG = CaptureActivity.class.getSimpleName();
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;
	private CameraManager cameraManager;
	private CaptureActivityHandler handler;
	/**
	 * Scan area in camera-resolution coordinates; stays null until initCropRect has run after the
	 * camera opens.
	 */
	private Rect cropRect = null;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; lets onResume open the camera
	 * directly when the surface outlived a pause, and stops surfaceCreated from opening it twice.
	 */
	private boolean hasSurface = false;

	public Handler getHandler() {
		return handler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	// 开启相机并扫描二维码
	public static void startCapture(Activity context) {
		// Sets a QR-only scan mode extra and a scan action, but names this class explicitly, so
		// the action does not choose the target.
		Intent scanner = new Intent(context, CaptureActivity.class);
		scanner.putExtra("SCAN_MODE", "QR_CODE_MODE");
		scanner.setAction("com.google.zxing.client.android.SCAN");
		context.startActivity(scanner);
	}

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_capture);
		previewView = (SurfaceView) findViewById(R.id.capture_preview);
		container = (RelativeLayout) findViewById(R.id.capture_container);
		cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
		loadingDialog = new LoadingDialog(this);
		scanLine = findViewById(R.id.capture_scan_line);
		((CngToolbar)findViewById(R.id.tool_bar)).setLeftClick(new BackClickListener(this));
		((CngToolbar)findViewById(R.id.tool_bar)).setRightClick(new CollectClickListener(this));
		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);
		// Moves the scan line from one full parent height above its place down to its place over
		// 2000 ms, then back, endlessly (repeat count -1 with REVERSE), at constant speed.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0);
		animation.setDuration(2000);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setInterpolator(new LinearInterpolator());
		scanLine.startAnimation(animation);
	}

	protected void onResume() {
		super.onResume();
		// A new CameraManager is made on every resume because onPause closes the driver; handler
		// is cleared so initCamera2 builds a new one.
		cameraManager = new CameraManager(getApplication());
		handler = null;
		// If the surface outlived the pause, open the camera now; otherwise wait for
		// surfaceCreated, which calls initCamera2.
		if (hasSurface) {
			initCamera2(previewView.getHolder());
		} else {
			previewView.getHolder().addCallback(this);
		}
		inactivityTimer.onResume();
	}

	protected void onPause() {
		// The decode handler is quit and dropped before the beeper and camera driver are released,
		// leaving handler null as onResume expects.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		beepManager.close();
		cameraManager.closeDriver();
		// The callback is removed only when no surface exists; while a surface is alive it stays
		// registered so surfaceDestroyed can still clear hasSurface.
		if (!hasSurface) {
			previewView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A null holder is only logged here; initCamera2 then throws IllegalStateException for it.
		if (holder == null) {
			Log.e(TAG,
					"*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		if (!hasSurface) {
			hasSurface = true;
			initCamera2(holder);
		}

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * Each decoded result resets the inactivity timer, and only QR_CODE results beep and get
	 * handled.
	 */
	public void handleDecode(Result result, Bundle bundle) {
		inactivityTimer.onActivity();
		String qrcode = result.getText();
		Logger.debug("qrcode", "qrcode="+qrcode);
		if (result.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
			beepManager.playBeepSoundAndVibrate();
			handleScanResult(qrcode);
		} else {
			// Any other barcode format is sent back to the decode handler as decode_failed rather
			// than used.
			Message message = Message.obtain(handler, R.id.decode_failed);
			message.sendToTarget();
		}
	}

	private void initCamera2(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// A later call while the camera is already open, such as a late surfaceCreated after
		// onResume opened it, returns with no change.
		if (cameraManager.isOpen()) {
			Log.w(TAG,
					"initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			if (handler == null) {
				handler = new CaptureActivityHandler(this, cameraManager,
						768);
			}
			// initCropRect runs inside the try, so a failure there, such as division by a
			// zero-sized container, also ends in the camera error dialog.
			initCropRect();
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			showCameraError();
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
			showCameraError();
		}
	}

	/**
	 * Empty text shows the default failure toast and closes; a valid URL under the api prefix goes
	 * to requestScanResult, one under the download prefix opens through NavigationUtils, and any
	 * other text opens through ScanHandler.openBrowser. Every branch except the api request closes
	 * at once; the api path is closed later by ScanResultCallback.
	 */
	private void handleScanResult(String qrcode) {
		boolean messageOnly = false;
		if (!TextUtils.isEmpty(qrcode)){
			if (URLUtil.isValidUrl(qrcode)){//url
				if (hasUrlPrefix(qrcode, "http://api.scanapp.example")) {
					String url = qrcode;
					// The event/user path gets the stored user id (or "0" when there is no user or
					// no id), the device id and "cng" appended, and only a message is shown for
					// its reply.
					if (hasUrlPrefix(qrcode, "http://api.scanapp.example/event/user")) {
						String userId = SharedPreferencesUtil.getInstance().getUser() != null && !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUser().id)
								? SharedPreferencesUtil.getInstance().getUser().id : "0"; 
						url = qrcode+"/"+userId+"/"+AppContext.deviceId+"/cng";
						messageOnly = true;
					} else {
						// Other api paths only get "/cng" appended.
						url = qrcode+"/cng";
					}
					requestScanResult(url, messageOnly);
				} else if (hasUrlPrefix(qrcode, "http://download.scanapp.example")) {
					NavigationUtils.openUrl(this, qrcode);
					closeActivity(false);
				} else {
					// A scheme is added only when neither scheme text appears anywhere in the
					// string.
					if (!qrcode.contains("http://") && !qrcode.contains("https://")) {
						qrcode = "http://"+qrcode;
					}
					ScanHandler.openBrowser(this, qrcode);
					closeActivity(false);
				}
			} else {
				ScanHandler.openBrowser(this, qrcode);
				closeActivity(false);
			}
		} else {
			// An empty message makes ToastRunnable show the default scan-failure string.
			showToast("");
			closeActivity(false);
		}
	}

	/**
	 * True only when the prefix matches at the start and is followed by the string's end or by
	 * '/', '?' or '#', so a prefix cannot run on into a longer name; for prefix "a/b", "a/b" and
	 * "a/b?x" match but "a/bc" does not.
	 */
	private static boolean hasUrlPrefix(String url, String prefix) {
		if (!url.startsWith(prefix)) {
			return false;
		}
		return url.length() == prefix.length()
				|| "/?#".indexOf(url.charAt(prefix.length())) >= 0;
	}

	/**
	 * 获取二维码结果
	 */
	private void requestScanResult(String url, final boolean messageOnly) {
		// ScanResultCallback handles the reply and carries messageOnly to choose between a toast
		// alone and full result handling.
		BaseApi.getScenicListDirect(url, "scanresult", new ScanResultCallback(this, messageOnly));

	}

	/**
	 * runOnUiThread runs the runnable on the UI thread, so these three helpers can be called from
	 * any thread.
	 */
	final void showToast(final String message) {
		runOnUiThread(new ToastRunnable(this, message));
	}

	final void hideLoading() {
		runOnUiThread(new DismissDialogRunnable(this));
	}

	final void showLoading() {
		runOnUiThread(new ShowDialogRunnable(this));
	}

	/**
	 * Package-visible so ShowDialogRunnable and DismissDialogRunnable can show and dismiss it;
	 * created in onCreate.
	 */
	LoadingDialog loadingDialog;
	private void showCameraError() {
		// Both the confirm button and cancelling the dialog finish the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("相机打开出错，请稍后重试");
		builder.setPositiveButton("确定", new ConfirmClickListener(this));
		builder.setOnCancelListener(new CancelListener(this));
		builder.show();
	}

	public Rect getCropRect() {
		return cropRect;
	}

	private void initCropRect() {
		// Horizontal view values are scaled by the camera height and vertical ones by the camera
		// width, so the axes swap between view and camera resolution.
		int cameraHeight = cameraManager.getCameraResolution().y;
		int cameraWidth = cameraManager.getCameraResolution().x;
		int[] location = new int[2];
		cropView.getLocationInWindow(location);
		int cropLeft = location[0];
		// The status bar height is taken off the window position; it is 0 when getStatusBarHeight
		// fails.
		int cropTop = location[1] - getStatusBarHeight();
		int cropWidth = cropView.getWidth();
		int cropHeight = cropView.getHeight();
		int containerWidth = container.getWidth();
		int containerHeight = container.getHeight();
		// Multiplying before dividing keeps integer precision: with cropLeft 100, cameraHeight 720
		// and containerWidth 1080, x = 72000 / 1080 = 66.
		int x = cropLeft * cameraHeight / containerWidth;
		int y = cropTop * cameraWidth / containerHeight;
		int width = cropWidth * cameraHeight / containerWidth;
		int height = cropHeight * cameraWidth / containerHeight;
		// Rect takes right and bottom edges, so width and height are added to the origin.
		cropRect = new Rect(x, y, width + x, height + y);
	}

	private int getStatusBarHeight() {
		try {
			// Reads the status_bar_height resource id by reflection on the platform's internal
			// dimen class, then turns it into pixels; any exception prints its stack trace and the
			// method returns 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			return getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back and finish both play the open_main/close_next transition.
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
	
	public void closeActivity(boolean messageOnly){
		// true goes through the overridden finish with its transition; false calls super.finish
		// and skips overridePendingTransition.
		if (messageOnly) {
			finish();
		} else {
			super.finish();
		}
	}

	@Override
	public void startActivity(Intent intent) {
		// Every activity started from here plays the open_next/close_main transition.
		super.startActivity(intent);
		overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}
	

}
