/*
 * A plain pair of a package name and an activity name, with no logic.
 */
package com.dorvatro.bean;

public class PacketageInfo {

	public String packetageName;

	public String activityName;

}
