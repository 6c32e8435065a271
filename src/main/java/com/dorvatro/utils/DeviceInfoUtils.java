/*
 * Static helpers that read the app's version name, the lowercased device model and the lowercased
 * Wi-Fi MAC address; the first and last return an empty string when the value cannot be read.
 */
package com.dorvatro.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

public class DeviceInfoUtils {

    /**
     * 得到版本名称
     *
     * @return 版本名称
     */
    public static String getVersionName(Context context) {
        // Stays "" when the package lookup throws NameNotFoundException.
        String version = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

	/**
	 * 获取设备型号
	 */
	public static String getDeviceModel() {
		// Lowercased with the default locale.
		return Build.MODEL.toLowerCase();
	}

	/**
	 * Mac地址
	 */
	public static String getMacAddress(Context context) {
        // Any exception, a missing Wi-Fi service, missing connection info or a null or empty
        // address yields ""; otherwise the address is returned with its hex letters lowercased.
        String macAddress="";
        try {
            WifiManager wifiMgr = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr
                    .getConnectionInfo());
            if (null != wifiInfo) {
                macAddress = wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.toLowerCase();
        }else{
            macAddress="";
        }
        return macAddress;
	}

}
