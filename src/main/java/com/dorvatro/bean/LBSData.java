package com.dorvatro.bean;

import com.google.gson.a.b_2;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so the Coordinates element type, its Article list and the runtime List
 * implementations must also be serializable.
 */
public class LBSData implements Serializable {
	@b_2(a = "coordinates")
	public List<LBSCoordinates> coordinates;
	@b_2(a = "coordinate_count")
	public int coordinateCount;

	public static class LBSCoordinates implements Serializable {
		@b_2(a = "cid")
		public String cid;
		@b_2(a = "coordinate")
		public String coordinate;
		@b_2(a = "lat")
		public double lat;
		@b_2(a = "lng")
		public double lng;
		@b_2(a = "distance")
		public String distance;
		@b_2(a = "article")
		public List<Article> article;

		public static class Article implements Serializable {
			@b_2(a = "article_id")
			public String articleId;
			@b_2(a = "cid")
			public String cid;
			@b_2(a = "magazine_id")
			public String magazineId;
			@b_2(a = "titleimg")
			public String titleimg;
			@b_2(a = "title")
			public String title;
			@b_2(a = "author")
			public String author;
			@b_2(a = "url")
			public String url;
			@b_2(a = "shareurl")
			public String shareurl;
			@b_2(a = "coordinate")
			public String coordinate;
			@b_2(a = "img")
			public String img;
			@b_2(a = "shareContent")
			public String shareContent;
			@b_2(a = "shareImg")
			public String shareImg;
			@b_2(a = "distance")
			public String distance;
			/**
			 * Coordinates come both as this coordinate string and as separate lat/lng doubles,
			 * which default to 0.0.
			 */
			@b_2(a = "lat")
			public double lat;
			@b_2(a = "lng")
			public double lng;
			/**
			 * 是否是景点信息
			 */
			public boolean isScenic = false;
		}
	}
}
