/*
 * Wraps either an article record or a news record as one list entry. It copies the fields the two
 * share and tags dataType "1" for articles and "0" for news. Fields the source type lacks stay
 * null: news_id for articles, and article_id and magazine_id for news.
 */
package com.dorvatro.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeContent implements Parcelable {
	/**
	 * news_id--资讯ID
	 */
	public String news_id;
	/**
	 * image_url--图片地址列表
	 */
	public String image_url;
	/**
	 * author--作者
	 */
	public String author;
	/**
	 * title--标题
	 */
	public String title;

	/**
	 * article_id--文章ID
	 */
	public String article_id;
	/**
	 * magazine_id--杂志ID
	 */
	public String magazine_id;

	/**
	 * 数据类型	新闻：0	文章：1
	 */
	public String dataType;

	public HomeContent(HomeListRecordInfo_article homeListRecordInfo_article) {
		 image_url = homeListRecordInfo_article.image_url;
		 author = homeListRecordInfo_article.author;
		 title = homeListRecordInfo_article.title;
		 article_id = homeListRecordInfo_article.article_id;
		 magazine_id = homeListRecordInfo_article.magazine_id;
		 dataType = "1";
	}

	public HomeContent(HomeListRecordInfo_news homeListRecordInfo_news) {
		news_id = homeListRecordInfo_news.news_id;
		image_url = homeListRecordInfo_news.image_url;
		author = homeListRecordInfo_news.author;
		title = homeListRecordInfo_news.title;
		dataType = "0";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

}
