package com.dorvatro.bean;

import com.google.gson.a.b_2;

public class StyleData {
	@b_2(a = "css") public String css;
	@b_2(a = "css_night")public String cssNight;
	@b_2(a = "js") public String js;
	/**
	 * version is a String here, not the int used by MagazineLoad.
	 */
	@b_2(a = "version") public String version;
}
