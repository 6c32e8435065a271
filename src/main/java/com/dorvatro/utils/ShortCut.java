/*
 * Builds a broadcast that asks the home-screen launcher to add an icon which opens SplashActivity.
 * The icon is labelled with the string resource appname and drawn from the drawable resource icon.
 */
package com.dorvatro.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.dorvatro.activity.SplashActivity;

public class ShortCut {
	public static void createShortCut(Activity act, int icon, int appname){
		Intent intent = new Intent();//动作类，来区分创建和删除请求。
		Intent shortCurIntent = new Intent("android.intent.action.MAIN");//Intent 启动本类对象的，以便于点击
		shortCurIntent.addCategory("android.intent.category.LAUNCHER");
		// setClassName with the activity as context takes the package from this app, so the
		// shortcut can only open this app's SplashActivity.
		shortCurIntent.setClassName(act,SplashActivity.class.getName());

		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCurIntent);
		intent.putExtra("duplicate",false);//值为true的话，表示每次创建快捷方式都会重新创建一个，而不会判断是否已经存在相同的快捷方式了
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, act.getString(appname));
		// The icon is passed as a package and resource reference, so the launcher loads the
		// drawable from this app.
		Parcelable iconSource = Intent.ShortcutIconResource.fromContext(act.getApplicationContext(), icon);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconSource);

		// Only launchers that listen for this action install the shortcut. The broadcast gives no
		// result back to the caller.
		intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		act.sendBroadcast(intent);
	}
}
