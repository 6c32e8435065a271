/*
 * Finds the current process name by matching its pid against ActivityManager's list of running
 * processes. The process counts as the main process only when that name equals the package name.
 */
package com.dorvatro.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class ProcessUtils {
	public static boolean isMainProcess(Context context) {
		int pid = android.os.Process.myPid();
		String processName = getProcessName(context, pid);
		String packageName = context.getPackageName();

		return processName.equals(packageName);
	}
	
	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		try {
			for (RunningAppProcessInfo procInfo : runningApps) {
				if (procInfo.pid == pid) {
					return procInfo.processName;
				}
			}
		} catch (Exception e) {
		}
		
		// An empty string comes back when no process matches or the listing throws. isMainProcess
		// then returns false.
		return "";
	}
}
