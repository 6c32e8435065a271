/*
 * Listens for package-removed broadcasts and, when the removed package name equals this app's own
 * package name, resets a fixed set of stored flags through SharedPreferencesUtil so the app starts
 * again as on a first install.
 */
package com.dorvatro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dorvatro.utils.SharedPreferencesUtil;

/**
 * 监听卸载包的广播，本程序被卸载或替换时，重置程序的设置
 */
public class PackageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("samlee","intent.getAction():"+intent.getAction());
		// Only the package-removed action is handled; any other action leaves preferences
		// untouched.
		if(intent!=null&&intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")){
			String dataString = intent.getDataString();
			Log.e("samlee","packagename:"+context.getPackageName()+" dataString:"+dataString);
			if(!TextUtils.isEmpty(dataString)){
				// The data string has the form package:<name>, so split[1] is the package name.
				// For package:com.dorvatro it is com.dorvatro.
				String[] split = dataString.split(":");
				Log.e("samlee","packagename:"+context.getPackageName()+" dataString:"+dataString+" split[0]"+split[0]+"split[1]"+split[1]);
				if(split!=null&&split.length>0){
					// Flags are reset only for this app's own package, so removing any other
					// package changes nothing; first-launch, first-install and more-point become
					// true, while both share flags and the account-show flag become false.
					if(split[1].equals(context.getPackageName())){
						Log.e("samlee","我走了替换更新");
						SharedPreferencesUtil spu = SharedPreferencesUtil.getinstance(context);
						spu.setFirstLunch(true);
						spu.setIsFirstInstall(true);
						spu.setQQShareStatus(false);
						spu.setSinaShareStatus(false);
						spu.setMoreAccountShow(false);
						spu.setMorePointstatus(true);
					}
				}
			}
		}
	}
}
