/*
 * Wraps one Magazine from magazine_info; version maps by its field name.
 */
package com.dorvatro.bean;

import com.dorvatro.bean.db.Magazine;
import com.google.gson.annotations.SerializedName;

public class MagazineSingle {
	@SerializedName("magazine_info")
	public Magazine magazineInfo;
	public String version;
}
