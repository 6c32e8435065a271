/*
 * An article entry that can be filled from JSON or from a database cursor, and turned into
 * ContentValues for storage. Both directions use the same column names (article_id, image_url,
 * author, title, magazine_id), so a row written from beanToValues reads back through cursorToBean.
 */
package com.dorvatro.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.dorvatro.utils.PublicUtils;
import com.lanbelia.db.IDB;

import org.json.JSONObject;

/**
 * 全部资讯item
 */
public class HomeListRecordInfo_article extends
		BaseBean<HomeListRecordInfo_article> implements IDB<HomeListRecordInfo_article>{
	private static final long serialVersionUID = 1L;
	/**
	 * article_id--文章ID
	 */
	public String article_id;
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
	 * magazine_id--杂志ID
	 */
	public String magazine_id;// 是文章特有的属性

	@Override
	public HomeListRecordInfo_article parseJSON(JSONObject inputJsonObj,
			Context context) {
		// A null object leaves every field as it was, and the method still returns this.
		if (inputJsonObj != null) {
			article_id = inputJsonObj.optString("article_id");
			image_url = inputJsonObj.optString("image_url");
			// Only author and title pass through PublicUtils.replaceStr; the other fields are kept
			// as received.
			author = PublicUtils.replaceStr(inputJsonObj.optString("author"));
			title = PublicUtils.replaceStr(inputJsonObj.optString("title"));
			magazine_id = inputJsonObj.optString("magazine_id");
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public HomeListRecordInfo_article cursorToBean(Cursor cursor) {
		// The cursor must include all five columns, because getColumnIndex returns -1 for a
		// missing one.
		article_id = cursor.getString(cursor
				.getColumnIndex("article_id"));
		image_url = cursor.getString(cursor
				.getColumnIndex("image_url"));
		author = cursor.getString(cursor
				.getColumnIndex("author"));
		title = cursor.getString(cursor.getColumnIndex("title"));
		magazine_id = cursor.getString(cursor.getColumnIndex("magazine_id"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		// The keys match the columns that cursorToBean reads.
		ContentValues values = new ContentValues();
		if (!TextUtils.isEmpty("article_id")) {
			values.put("article_id", article_id);
		}
		if (!TextUtils.isEmpty("image_url")) {
			values.put("image_url", image_url);
		}
		if (!TextUtils.isEmpty("author")) {
			values.put("author", author);
		}
		if (!TextUtils.isEmpty("title")) {
			values.put("title", title);
		}
		if (!TextUtils.isEmpty("magazine_id")) {
			values.put("magazine_id", magazine_id);
		}
		return values;
	}

	@Override
	public ContentValues beanToValues(HomeListRecordInfo_article t) {
		return null;
	}
}
