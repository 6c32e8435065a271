/*
 * A news entry that can be filled from JSON or from a cursor, and written to ContentValues. Both
 * directions use the matching columns news_id, image_url, author and title.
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
public class HomeListRecordInfo_news extends BaseBean<HomeListRecordInfo_news>
		implements IDB<HomeListRecordInfo_news>{
	private static final long serialVersionUID = 1L;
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

	@Override
	public HomeListRecordInfo_news parseJSON(JSONObject inputJsonObj,
			Context context) {
		// Unlike the article bean, this returns null rather than this for a null object.
		if (inputJsonObj == null) {
			return null;
		}
		news_id = inputJsonObj.optString("news_id");
		image_url = inputJsonObj.optString("image_url");
		// Author and title are passed through PublicUtils.replaceStr, while the id and image
		// address are kept as received.
		author = PublicUtils.replaceStr(inputJsonObj.optString("author"));
		title = PublicUtils.replaceStr(inputJsonObj.optString("title"));
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public HomeListRecordInfo_news cursorToBean(Cursor cursor) {
		// The cursor must include all four columns, because getColumnIndex returns -1 for a
		// missing one.
		news_id = cursor.getString(cursor.getColumnIndex("news_id"));
		image_url = cursor.getString(cursor.getColumnIndex("image_url"));
		author = cursor.getString(cursor.getColumnIndex("author"));
		title = cursor.getString(cursor.getColumnIndex("title"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		// The keys match the columns that cursorToBean reads, so a stored row reads back
		// unchanged.
		ContentValues values = new ContentValues();
		if (!TextUtils.isEmpty("news_id")) {
			values.put("news_id", news_id);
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
		return values;
	}

	@Override
	public ContentValues beanToValues(HomeListRecordInfo_news t) {
		return null;
	}

}
