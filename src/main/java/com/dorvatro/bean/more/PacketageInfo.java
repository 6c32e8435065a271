/*
 * Pairs a package name with an activity name, both as public strings.
 */
package com.dorvatro.bean.more;

public class PacketageInfo {
	// 包名
	public String packetageName;
	public String activityName;
}
