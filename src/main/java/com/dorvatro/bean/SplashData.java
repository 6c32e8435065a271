/*
 * Gson model of splash content: an image, a title and a link, all kept as strings, including
 * link_type and types.
 */
package com.dorvatro.bean;

import com.google.gson.annotations.SerializedName;

public class SplashData {
	@SerializedName("image_url") public String imageUrl;
	@SerializedName("link_type") public String linkType;
	@SerializedName("link_url") public String linkUrl;
	@SerializedName("title") public String title;
	@SerializedName("types") public String types;
}
