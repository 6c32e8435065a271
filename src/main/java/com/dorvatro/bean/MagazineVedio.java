/*
 * Holds one video attached to an article and moves it to and from a database row; parseJSON does
 * not fill it. beanToValues tags each row with type "video", and cursorToBean reads back the same
 * names: width from "with", src from content and source from desc_text.
 */
package com.dorvatro.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lanbelia.db.IDB;

import org.json.JSONObject;

public class MagazineVedio extends BaseBean<MagazineVedio> implements IDB<MagazineVedio>{

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Zero until set or read from a row; both sizes are written on every save, so an unset size is
	 * stored as 0.
	 */
	private int width = 0;
	private int height = 0;
	private String article_id;
	private String source;
	private String src;

	public MagazineVedio() {
		super();
	}

	/**
	 * Links the video to an article id, which beanToValues writes when it is non-empty.
	 */
	public MagazineVedio(String article_id) {
		this.article_id = article_id;
	}

	public String getId() {
		return id;
	}
	
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}
	
	public String getArticle_id() {
		return article_id;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSrc(String src) {
		this.src = src;
	}
	
	public String getSource() {
		return source;
	}

	public String getSrc() {
		return src;
		
	}
	
	@Override
	public MagazineVedio parseJSON(JSONObject inputJsonObj, Context context) {
		return null;
	}

	@Override
	public String toJSON() {
		return null;
	}

	/**
	 * Needs the cursor on a row with the columns with, id, height, article_id, content and
	 * desc_text; type is not read back.
	 */
	@Override
	public MagazineVedio cursorToBean(Cursor cursor) {
		width = cursor.getInt(cursor.getColumnIndex("with"));
		id = cursor.getString(cursor.getColumnIndex("id"));
		height = cursor.getInt(cursor.getColumnIndex("height"));
		article_id = cursor.getString(cursor.getColumnIndex("article_id"));
		src = cursor.getString(cursor.getColumnIndex("content"));
		source = cursor.getString(cursor.getColumnIndex("desc_text"));
		id = cursor.getString(cursor.getColumnIndex("id"));
		return this;
	}

	/**
	 * String fields are put only when non-empty, while type, height and with are put every time.
	 */
	@Override
	public ContentValues beanToValues() {
		ContentValues values = new ContentValues();
		if (!TextUtils.isEmpty(article_id)) {
			values.put("article_id", article_id);
		}
		if (!TextUtils.isEmpty(id)) {
			values.put("id", id);
		}
		values.put("type", "video");
		values.put("height", height);
		values.put("with", width);
		if (!TextUtils.isEmpty(src)) {
			values.put("content", src);
		}
		if (!TextUtils.isEmpty(source)) {
			values.put("desc_text", source);
		}
		return values;
	}

	@Override
	public ContentValues beanToValues(MagazineVedio vo) {
		return null;
	}
}
