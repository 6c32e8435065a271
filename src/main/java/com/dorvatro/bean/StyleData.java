/*
 * Gson model of day and night CSS, JS and a version, all strings.
 */
package com.dorvatro.bean;

import com.google.gson.annotations.SerializedName;

public class StyleData {
	@SerializedName("css") public String css;
	@SerializedName("css_night")public String cssNight;
	@SerializedName("js") public String js;
	@SerializedName("version") public String version;
}
