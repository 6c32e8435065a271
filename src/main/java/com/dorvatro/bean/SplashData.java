package com.dorvatro.bean;

import com.google.gson.a.b_2;

public class SplashData {
	@b_2(a = "image_url") public String imageUrl;
	/**
	 * linkType is a String here, while ScanResult keeps it as an int.
	 */
	@b_2(a = "link_type") public String linkType;
	@b_2(a = "link_url") public String linkUrl;
	@b_2(a = "title") public String title;
	@b_2(a = "types") public String types;
}
