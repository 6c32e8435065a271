/*
 * Independent static helpers for older screens: text styling, package and browser lookup, unit
 * conversion, keyboard and network checks, low-memory bitmap loading, entity unescaping and file
 * writing. The class holds no state.
 */
package com.dorvatro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cng.core.util.FileUtils;
import com.dorvatro.bean.PacketageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 旧版界面共用的工具方法
 */
public class PublicUtils {

	/** 中文加粗 */
	public static void blodChineseText(TextView textView) {
		// Fake bold is drawn by the paint, so it needs no bold variant of the typeface.
		textView.getPaint().setFakeBoldText(true);
	}

	/** 是否安装了某个应用 */
	public static boolean checkPackage(String packageName, Context context) {
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, which gives
			// the false result.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 当前应用的版本名 */
	public static String getAppVersion(Context context) {
		return DeviceInfoUtils.getVersionName(context);
	}

	/** 系统自带的浏览器, 没有时返回null */
	public static PacketageInfo getSystemBrowser(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo info : list) {
			if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				PacketageInfo browser = new PacketageInfo();
				browser.packetageName = info.activityInfo.packageName;
				browser.activityName = info.activityInfo.name;
				return browser;
			}
		}
		return null;
	}

	/** 收起软键盘 */
	public static void hideSoftInputMode(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the view's window token, so the view must be attached to a window.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isUrl(String url) {
		return url != null && Patterns.WEB_URL.matcher(url).matches();
	}

	/** 以RGB_565读取图片资源, 节省内存 */
	public static Bitmap obtainPictureBitmap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel and has no alpha, half the memory of ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream in = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(in, null, opt);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** 去掉服务端文字中的html转义字符 */
	public static String replaceStr(String str) {
		// A literal "null" string is treated like null.
		if (str == null || "null".equals(str)) {
			return "";
		}
		// &amp; is replaced last, so &amp;lt; becomes &lt; rather than being decoded twice into <.
		return str.replace("&nbsp;", " ").replace("&quot;", "\"")
				.replace("&lt;", "<").replace("&gt;", ">")
				.replace("&#39;", "'").replace("&amp;", "&");
	}

	/** 把数据写入本地文件 */
	public static void saveDatatoLocalFile(String data, String path) {
		try {
			// Write failures are logged and swallowed, so callers get no signal that the file was
			// not written.
			FileUtils.writeFile(data, path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
