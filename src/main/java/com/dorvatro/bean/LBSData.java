/*
 * Gson model of a location response: a list of coordinate points, each with its position and the
 * articles tied to it, plus a count. Every level implements Serializable because Java
 * serialization of the tree needs each nested type to be serializable, down to Article.
 */
package com.dorvatro.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LBSData implements Serializable {
	@SerializedName("coordinates")
	public List<LBSCoordinates> coordinates;
	/**
	 * Taken as sent by the server; nothing here checks it against coordinates.size().
	 */
	@SerializedName("coordinate_count")
	public int coordinateCount;

	public static class LBSCoordinates implements Serializable {
		@SerializedName("cid")
		public String cid;
		@SerializedName("coordinate")
		public String coordinate;
		@SerializedName("lat")
		public double lat;
		@SerializedName("lng")
		public double lng;
		@SerializedName("distance")
		public String distance;
		@SerializedName("article")
		public List<Article> article;

		/**
		 * ScenicListData.Scenics also uses this as its element type. The isScenic field below has
		 * no SerializedName, so Gson maps it under its own name and it stays false when the key is
		 * absent.
		 */
		public static class Article implements Serializable {
			@SerializedName("article_id")
			public String articleId;
			@SerializedName("cid")
			public String cid;
			@SerializedName("magazine_id")
			public String magazineId;
			@SerializedName("titleimg")
			public String titleimg;
			@SerializedName("title")
			public String title;
			@SerializedName("author")
			public String author;
			@SerializedName("url")
			public String url;
			@SerializedName("shareurl")
			public String shareurl;
			@SerializedName("coordinate")
			public String coordinate;
			@SerializedName("img")
			public String img;
			@SerializedName("shareContent")
			public String shareContent;
			@SerializedName("shareImg")
			public String shareImg;
			@SerializedName("distance")
			public String distance;
			@SerializedName("lat")
			public double lat;
			@SerializedName("lng")
			public double lng;
			/**
			 * 是否是景点信息
			 */
			public boolean isScenic = false;
		}
	}
}
