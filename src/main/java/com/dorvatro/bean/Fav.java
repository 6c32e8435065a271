/*
 * A favorited article that is filled from JSON or from a database cursor and written back as
 * ContentValues. The article id lives in pid in memory but in the "id" column of the table, and
 * cursorToBean and beanToValues map between the two.
 */
package com.dorvatro.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dorvatro.AppContext;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.lanbelia.db.IDB;

import org.json.JSONObject;

/**
 * 收藏的文章
 */
public class Fav extends BaseBean<Fav> implements IDB<Fav> {

	private static final long serialVersionUID = 1L;
	public String pid;
	public String dateline;
	public String title;
	public String titleimg;

	@Override
	public Fav parseJSON(JSONObject obj, Context context) {
		pid = obj.optString("pid");
		dateline = obj.optString("dateline");
		title = obj.optString("title");
		titleimg = obj.optString("titleimg");
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public Fav cursorToBean(Cursor cursor) {
		pid = cursor.getString(cursor.getColumnIndex("id"));
		dateline = cursor.getString(cursor.getColumnIndex("dateline"));
		title = cursor.getString(cursor.getColumnIndex("title"));
		titleimg = cursor.getString(cursor.getColumnIndex("titleimg"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		// Delegates to the single-argument form with this instance, so both paths produce
		// identical values.
		return beanToValues(this);
	}

	/**
	 * 收藏属于当前登录的用户
	 */
	@Override
	public ContentValues beanToValues(Fav fav) {
		ContentValues values = new ContentValues();
		values.put("id", fav.pid);
		// The user id is read from preferences at the moment of writing, so each saved row belongs
		// to whoever is logged in then. cursorToBean does not read it back.
		values.put("user_id", SharedPreferencesUtil.getinstance(AppContext.getInstance()).getUserID());
		values.put("dateline", fav.dateline);
		values.put("title", fav.title);
		values.put("titleimg", fav.titleimg);
		return values;
	}
}
