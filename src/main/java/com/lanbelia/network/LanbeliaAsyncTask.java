/*
 * AsyncTask base that shows a LoadingDialog in onPreExecute and closes it when the task finishes
 * or is cancelled. Subclasses override doInBackground and can record a failure in errorStr; the
 * base doInBackground returns null.
 */
package com.lanbelia.network;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 带加载对话框的异步任务
 */
public class LanbeliaAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	protected Activity taskContext;
	/** 出错信息, 为null时表示成功 */
	protected String errorStr;
	private LoadingDialog loadingDialog;
	private boolean showDialog;
	private String loadingMsg;

	public LanbeliaAsyncTask(Activity context) {
		// Defaults: no cancel listener, a cancelable dialog that also closes on an outside touch,
		// and the default message.
		this(context, null, true, true, true, null);
	}

	public LanbeliaAsyncTask(Activity context,
			DialogInterface.OnCancelListener onCancel, boolean cancelable,
			boolean cancelOnTouchOutside, boolean showDialog, String loadingMsg) {
		this.taskContext = context;
		this.showDialog = showDialog;
		this.loadingMsg = loadingMsg;
		if (showDialog) {
			// The dialog is created only when showDialog is true, which is why both close paths
			// check for null.
			loadingDialog = new LoadingDialog(context);
			loadingDialog.setCancelable(cancelable);
			loadingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
			loadingDialog.setOnCancelListener(onCancel);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Showing is skipped when the activity is already finishing.
		if (showDialog && !taskContext.isFinishing()) {
			loadingDialog.show(loadingMsg);
		}
	}

	@Override
	protected Result doInBackground(Params... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		if (loadingDialog != null) {
			loadingDialog.close();
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (loadingDialog != null) {
			loadingDialog.close();
		}
	}
}
