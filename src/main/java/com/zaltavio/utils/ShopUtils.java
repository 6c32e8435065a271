/*
 * Groups static Android helpers: text and keyboard tweaks for views, a login prompt dialog, and
 * reading and writing cached text files. The cache helpers share getSaveCityDataPath, which
 * resolves a name to a CNG_CITYS folder on external storage when it is mounted, or in the app's
 * internal files directory otherwise, creating the folder if needed. saveDatatoLocalFile writes
 * there, and readAssetsFile reads the same path back, returning an empty string on I/O failure.
 * Bytes and text are converted with the platform default charset.
 */
package com.zaltavio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShopUtils {

	public static void blodChineseText(TextView textView) {
		TextPaint tn = textView.getPaint();
		// Changes the view's own paint, so every piece of text that view draws is thickened
		// without changing its typeface.
		tn.setFakeBoldText(true);
	}

	public static void hideSoftInputMode(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view only supplies the window token; HIDE_NOT_ALWAYS hides the keyboard unless it
		// was shown with SHOW_FORCED.
		imm.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void noPopupInput(EditText editText) {
		// Switches briefly to TYPE_NULL and back, so the field ends with its original input type.
		int inType = editText.getInputType();
		editText.setInputType(InputType.TYPE_NULL);
		editText.setInputType(inType);
	}

	public static String read(String path) throws Exception {
		File file = new File(path);
		// The 50 KB figure is only the starting capacity; larger files grow the buffer as needed.
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream(50 * 1024);
		FileInputStream inStream = new FileInputStream(file);
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}

		byte[] data = outSteam.toByteArray();
		outSteam.close();
		inStream.close();
		return new String(data);
	}

	/**
	 * Offers only a positive button; tapping it starts the login activity by class name, and
	 * dismissing does nothing. The context must be able to host a dialog, such as an Activity.
	 */
	public static void launchLoginActivity(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle("\u63d0\u793a")
				.setMessage("\u5151\u6362\u524d\u9700\u8981\u767b\u5f55\uff0c\u662f\u5426\u767b\u5f55?")
				.setPositiveButton("\u786e\u5b9a",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent login_intent = new Intent();
								login_intent.setClassName(context,
										"com.dorvatro.activity.LoginActivity");
								context.startActivity(login_intent);

							}
						}).create().show();
	}

	/**
	 * Reads from the folder resolved by getSaveCityDataPath rather than from the app's assets,
	 * with mActivity supplying the internal files directory.
	 */
	public static String readAssetsFile(Context context, String filename,
			Activity mActivity) {
		InputStream inputStream = null;
		ByteArrayOutputStream outputStream = null;
		try {
			String path = getSaveCityDataPath(filename, mActivity);
			File file = new File(path);
			inputStream = new FileInputStream(file);
			outputStream = new ByteArrayOutputStream(50 * 1024);
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
			byte[] data = outputStream.toByteArray();

			// The finally block still closes both streams on this return.
			return new String(data);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			try {
				if (outputStream != null) {
					outputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached after any IOException, including a missing file, so callers get the same empty
		// string for a missing file as for an empty one.
		return "";
	}

	private static String getSaveCityDataPath(String sharpenFileName,
			Context mActivity) {
		String localPath = null;
		// The mount state is checked on every call, so one name can resolve to different folders
		// if it changes between a save and a read.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			localPath = Environment.getExternalStorageDirectory().getPath();
		} else {
			localPath = mActivity.getFilesDir().getAbsolutePath();
		}
		// Example: with external storage at /storage/emulated/0 and the name area.json, the result
		// is /storage/emulated/0/CNG_CITYS/area.json.
		localPath = localPath + "/CNG_CITYS/";

		File path = new File(localPath);
		if (!path.exists()) {
			path.mkdirs();
		}

		return localPath + sharpenFileName;
	}

	public static void saveDatatoLocalFile(String data, String filePath,
			Context mActivity) {
		// Null or empty data or a null or empty name returns at once and leaves any existing file
		// untouched.
		if ((!TextUtils.isEmpty(data)) && (!TextUtils.isEmpty(filePath))) {
			String path = getSaveCityDataPath(filePath, mActivity);
			File file = new File(path);
			if (file != null) {
				if (file.exists()) {

					// Deleting first lets createNewFile succeed; if the delete fails,
					// createNewFile returns false and nothing is written.
					file.delete();
				}
			}
			FileOutputStream fout = null;
			try {
				if (file.createNewFile()) {
					fout = new FileOutputStream(file);
					if (fout != null) {
						fout.write(data.getBytes());
						fout.flush();
					}
					Log.i("----saveDatatoLocalFile---------", " file path"
							+ filePath);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fout != null) {
					try {
						fout.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public static void writeAssetsFile(Context context, String data) {
		FileOutputStream fout = null;
		try {
			String filePath = "file:///android_asset/area.json";
			File file = new File(filePath);
			if (file != null) {
				if (file.exists()) {
					file.delete();
				}
			}
			// FileOutputStream does not create missing folders, so the parents are created first.
			file.getParentFile().mkdirs();
			fout = new FileOutputStream(file);
			fout.write(data.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
