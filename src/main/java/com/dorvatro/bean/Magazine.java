/*
 * Represents one magazine issue. parseJSON fills it from a server object, getList turns a whole
 * list response into Magazine objects, and beanToValues and cursorToBean move it to and from a
 * database row. isDownloadFinish and isDownload default to "N" and are read back by cursorToBean,
 * but beanToValues does not write them. getNullMagazine builds placeholder issues that are marked
 * by isNullBook and have no parsed content.
 */
package com.dorvatro.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.dorvatro.AppContext;
import com.dorvatro.utils.PublicUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.lanbelia.db.IDB;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 杂志bean
 */
public class Magazine extends BaseBean<Magazine> implements IDB<Magazine> {

	private static final long serialVersionUID = 1L;
	public String magazine_id;
	public String magazine_cate;
	public String magazine_title;
	public String magazine_cover;
	public String magazine_cover_small;
	public String magazine_cover_big;
	public String magazine_year;
	public String magazine_month;
	public String price;//判断如果价格为0,杂志是免费的
	public String apple_product_id;
	public int purchased;//已购买标志1是已购买，0为未购买
	public String user_id;
	/**
	 * Starts as null, and neither parsing nor the cursor methods here set it.
	 */
	public ArrayList<MagazineDirectoryInfo.DirItem> drectory = null;
	// 一期杂志所有文件下载完成，则标记为Y，否者为N
	public String isDownloadFinish = "N";
	public String isDownload = "N";
	public boolean isNullBook;//是否为占位的空杂志
	private SharedPreferencesUtil spUtil;

	public static Magazine getNullMagazine() {
		Magazine magazine = new Magazine();
		// A random UUID gives each placeholder its own id, one that is unlikely to match any
		// parsed issue's id.
		magazine.magazine_id = UUID.randomUUID().toString();
		magazine.isNullBook = true;
		return magazine;
	}

	@Override
	public Magazine parseJSON(JSONObject json, Context context) {
		// Obtained before the null check, so it is set even when parsing returns null.
		spUtil = SharedPreferencesUtil.getinstance(context);
		if (json == null)
			return null;
		this.magazine_id = json.optString("magazine_id");
		this.magazine_cate = json.optString("magazine_cate");
		this.magazine_title = PublicUtils.replaceStr(json.optString("magazine_title"));
		this.magazine_cover = json.optString("magazine_cover");
		this.magazine_cover_small = json.optString("magazine_cover_small");
		this.magazine_cover_big = json.optString("magazine_cover_big");
		this.magazine_year = json.optString("magazine_year");
		this.magazine_month = json.optString("magazine_month");
		this.price = json.optString("price");
		// Turns any price that parses to zero into "0", for example "0.00" becomes "0". Empty or
		// non-numeric prices throw inside the try and are kept as they are.
		try {
			if (Float.parseFloat(price) == 0f) {
				price = "0";
			}
		} catch (Exception e) {}
		this.apple_product_id = json.optString("apple_product_id");
		// optInt yields 0, which means not purchased, when the key is missing.
		this.purchased = json.optInt("purchased");
		return this;
	}
	
	@Override
	public String toJSON() {
		return null;
	}
	
	/**
	 * 获取杂志列表
	 * 
	 * @param obj
	 * @return
	 */
	public List<Magazine> getList(JSONObject obj) {
		List<Magazine> list = new ArrayList<Magazine>();
		// The result is parsed with a null context. If "result" is missing, result stays null,
		// both branches are skipped and an empty list is returned.
		Result result = obj.optJSONObject("result") == null ? null : new Result().parseJSON(obj.optJSONObject("result"), null);
		if(result!=null&&result.result_code.equals("1")){
			JSONObject data = obj.optJSONObject("data");
			if(data!=null){
				JSONArray array = data.optJSONArray("magazine_list");
				if(array!=null){
					for(int i=0;i<array.length();i++){
						Magazine magazine = new Magazine();
						// An element that is not an object makes parseJSON return null, and that
						// null is still added to the list.
						list.add(magazine.parseJSON(array.optJSONObject(i), null));
					}
					return list;
				}
			}
		}else if(result!=null){
			// Any code other than "1" is logged with its message, and an empty list is returned.
			Log.e("MagazineInfo", result.result_msg);
		}
		return list;
	}

	@Override
	public ContentValues beanToValues() {
		// Empty or null text fields are left out, while purchased is always put. user_id comes
		// from AppContext.currentUserId at save time, not from this.user_id.
		ContentValues mValues = new ContentValues();
		if (!TextUtils.isEmpty(this.magazine_id)) {
			mValues.put("magazine_id", this.magazine_id);
		}
		if (!TextUtils.isEmpty(this.magazine_cate)) {
			mValues.put("magazine_cate", this.magazine_cate);
		}
		if (!TextUtils.isEmpty(this.magazine_title)) {
			mValues.put("magazine_title", this.magazine_title);
		}
		if (!TextUtils.isEmpty(this.magazine_cover)) {
			mValues.put("magazine_cover", this.magazine_cover);
		}
		if (!TextUtils.isEmpty(this.magazine_cover_small)) {
			mValues.put("magazine_cover_small", this.magazine_cover_small);
		}
		if (!TextUtils.isEmpty(this.magazine_cover_big)) {
			mValues.put("magazine_cover_big", this.magazine_cover_big);
		}
		if (!TextUtils.isEmpty(this.magazine_year)) {
			mValues.put("magazine_year", this.magazine_year);
		}
		if (!TextUtils.isEmpty(this.magazine_month)) {
			mValues.put("magazine_month", this.magazine_month);
		}
		if (!TextUtils.isEmpty(this.price)) {
			mValues.put("price", this.price);
		}
		
		if (!TextUtils.isEmpty(this.apple_product_id)) {
			mValues.put("apple_product_id", this.apple_product_id);
		}
		
		if (!TextUtils.isEmpty(AppContext.currentUserId)) {
			mValues.put("user_id", AppContext.currentUserId);
		}
		mValues.put("purchased", this.purchased);
		
		return mValues;
	}

	@Override
	public Magazine cursorToBean(Cursor cursor) {
		// Every column read here must exist in the cursor except isDownload. When isDownload is
		// absent, getColumnIndex returns -1 and the field keeps its "N" default.
		this.magazine_id = cursor.getString(cursor.getColumnIndex("magazine_id"));
		this.magazine_cate = cursor.getString(cursor.getColumnIndex("magazine_cate"));
		this.magazine_title = cursor.getString(cursor.getColumnIndex("magazine_title"));
		this.magazine_cover = cursor.getString(cursor.getColumnIndex("magazine_cover"));
		this.magazine_cover_small = cursor.getString(cursor.getColumnIndex("magazine_cover_small"));
		this.magazine_cover_big = cursor.getString(cursor.getColumnIndex("magazine_cover_big"));
		this.magazine_year = cursor.getString(cursor.getColumnIndex("magazine_year"));
		this.magazine_month = cursor.getString(cursor.getColumnIndex("magazine_month"));
		this.price = cursor.getString(cursor.getColumnIndex("price"));
		this.apple_product_id = cursor.getString(cursor.getColumnIndex("apple_product_id"));
		this.purchased = cursor.getInt(cursor.getColumnIndex("purchased"));
		this.isDownloadFinish = cursor.getString(cursor.getColumnIndex("isDownloadFinish"));
		if (cursor.getColumnIndex("isDownload")!=-1) {
			this.isDownload = cursor.getString(cursor.getColumnIndex("isDownload"));
		}
		
		return this;
	}

	@Override
	public ContentValues beanToValues(Magazine t) {
		return null;
	}

}
