/*
 * Handles the server reply for a scanned api URL, using the activity's helpers so the loading
 * dialog and toasts run on the UI thread.
 */
package com.dorvatro.zxing.activity;

import com.dorvatro.bean.ScanResultInfo;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.ScanHandler;
import com.cng.core.net.RequestCallback;

/**
 * 二维码扫描回调
 */
class ScanResultCallback implements RequestCallback{
	
	final CaptureActivity activity;
	final boolean messageOnly;

	ScanResultCallback(CaptureActivity _activity, boolean _messageOnly) {
		activity = _activity;
		messageOnly = _messageOnly;
	}

	@Override
	public void onStart() {
		activity.showLoading();
	}
	
	@Override
	public void onFailure() {
		activity.hideLoading();
		activity.showToast("");
	}
	
	@Override
	public void onSuccess(String result) {
		ScanResultInfo vo = JsonUtils.fromJson(result, ScanResultInfo.class);
		if (vo != null && vo.isSuccess()) {
			if (messageOnly) {
				activity.hideLoading();
				activity.showToast(vo.data != null ? vo.data.msg : "");
				activity.closeActivity(false);
			} else {
				if (vo.data != null) {
					DBUtils.addScanLog(activity, ScanHandler.toScanlog(vo.data));
					activity.hideLoading();
					ScanHandler.handleScanResult(activity, vo.data);
					activity.closeActivity(false);
				} else {
					activity.hideLoading();
					activity.showToast("");
					activity.closeActivity(false);
				}
			}
		} else {
			activity.hideLoading();
			activity.showToast("");
			activity.closeActivity(false);
		}
	}

}
