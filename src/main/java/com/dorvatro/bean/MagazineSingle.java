package com.dorvatro.bean;

import com.dorvatro.bean.db.Magazine;
import com.google.gson.a.b_2;

public class MagazineSingle {
	@b_2(a = "magazine_info")
	public Magazine magazineInfo;
	/**
	 * Unlike magazineInfo, this field has no annotation and is a String.
	 */
	public String version;
}
