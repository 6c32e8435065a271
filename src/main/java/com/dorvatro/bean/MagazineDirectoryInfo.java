/*
 * Turns a magazine's table-of-contents reply into an article count and a list of DirItem entries,
 * and lets each entry be saved to and restored from a database row. The outer parseJSON checks the
 * code in the result block. It then reads data.records_count and hands each element of
 * data.records to a fresh DirItem that carries the magazine id given to the constructor.
 * DirItem.beanToValues and cursorToBean use the same seven columns, so a saved entry reads back
 * with those fields filled.
 */
package com.dorvatro.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.dorvatro.utils.PublicUtils;
import com.lanbelia.db.IDB;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 杂志目录Info
 * 
 */
public class MagazineDirectoryInfo extends BaseBean<MagazineDirectoryInfo> {

	private static final long serialVersionUID = 1L;

	/**
	 * 文章总数
	 */
	private int recordCount;
	
	/**
	 * Starts empty and only grows through the private setMagazineList, so parsing twice on one
	 * instance puts the second batch after the first; the public setter replaces the list
	 * outright.
	 */
	private ArrayList<DirItem> magazineList = new ArrayList<DirItem>();
	
	/**
	 * Copied into every DirItem built while parsing, because the JSON items are not read for a
	 * magazine id.
	 */
	private String magazineId;
	
	public MagazineDirectoryInfo(String magazineId){
		this.magazineId = magazineId;
	}

	/**
	 * Returns this only when result_code is "1" and data holds a records array. A null input or a
	 * missing result, data or records block returns null; any other code logs result_msg and
	 * returns null. records_count is stored before records is checked, so a null return can still
	 * leave recordCount changed.
	 */
	@Override
	public MagazineDirectoryInfo parseJSON(JSONObject inputJsonObj,
			Context context) {
		if (inputJsonObj == null) {
			return null;
		}

		JSONObject result = inputJsonObj.optJSONObject("result");

		if (result == null) {
			return null;
		}

		Result object = new Result();

		object.parseJSON(result, context);
		if (object.result_code != null && object.result_code.equals("1")) {
			JSONObject data = inputJsonObj.optJSONObject("data");
			if (data == null) {
				return null;
			}
			// optInt gives 0 when the key is absent or not numeric; the value is kept as sent and
			// is not compared with the number of records.
			recordCount = data.optInt("records_count");
			JSONArray array = data.optJSONArray("records");
			if (array == null) {
				return null;
			}
			setMagazineList(array);
			return this;
		} else {
			Log.e("MagazineDirectory", object.result_msg);
		}
		return null;
	}

	@Override
	public String toJSON() {
		return null;
	}

	/**
	 * 设置文章总数
	 * @param recordCount
	 */
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	/**
	 * 返回文章总数
	 */
	public int getRecordCount() {
		return recordCount;
	}
	
	/**
	 * 设置杂志目录列表
	 * @param magazineList
	 */
	public void setMagazineList(ArrayList<DirItem> magazineList) {
		this.magazineList = magazineList;
	}
	
	/**
	 * Adds one entry per array index, in order, after any already present: three records give
	 * three new entries. An index that is not an object gives null from optJSONObject,
	 * DirItem.parseJSON returns null for it, and so null is added at that place.
	 */
	private void setMagazineList(JSONArray array){
		for(int i = 0;i < array.length();i++){
			DirItem item = new DirItem(magazineId);
			magazineList.add(item.parseJSON(array.optJSONObject(i), null));
		}
	}

	/**
	 * 返回杂志目录列表
	 */
	public ArrayList<DirItem> getMagazineList() {
		return magazineList;
	}

	/**
	 * One article of the directory. parseJSON fills it from server JSON, while cursorToBean and
	 * beanToValues move it to and from a database row.
	 */
	public static class DirItem extends BaseBean<DirItem> implements IDB<DirItem>{
		/**
		 * 文章id
		 */
		public String article_id;

		public String img;
		/**
		 * titleimg
		 */
		public String image_url;

		public String url;
		/**
		 * 分享内容标题
		 */
		public String shareContent;
		/**
		 * 作者
		 */
		public String author;
		/**
		 * 文章内容标题
		 */
		public String title;
		/**
		 * 摄影
		 */
		public String photography;

		public String cid;
		/**
		 * 坐标点
		 */
		public String coordinate;

		public double lng;

		public double cur_lng;
		public double lat;

		public double cur_lat;
		/**
		 * 分享小图
		 */
		public String shareImg;

		public boolean isMagazineArticle = true;

		public String magazine_id;
		
		/**
		 * Written to the isdownload column on every save and overwritten from that column by
		 * cursorToBean; new entries start as "N".
		 */
		public String isDownload = "N";
		
		/**
		 * 是否精彩点播
		 */
		public boolean isMoreBeautifulShot = false;
		
		public int isFree;

		public DirItem() {

		}

		public DirItem(String magazineId) {
			this.magazine_id = magazineId;
		}

		/**
		 * @param cid
		 *            the cid to set
		 */
		public void setCid(String cid) {
			this.cid = cid;
		}

		/**
		 * Fills article_id, image_url, author, title, photography and isFree and leaves the other
		 * fields as they were; it returns null only for a null object. image_url falls back to
		 * titleimg when image_url is absent or empty, so {"titleimg":"a.jpg"} sets image_url to
		 * "a.jpg". Absent keys give "" through optString and 0 through optInt.
		 */
		@Override
		public DirItem parseJSON(JSONObject inputJsonObj,
				Context context) {

			if (inputJsonObj == null) {
				return null;
			}

			article_id = inputJsonObj.optString("article_id");

			image_url = inputJsonObj.optString("image_url");
			
			if(TextUtils.isEmpty(image_url)){
				image_url = inputJsonObj.optString("titleimg");
			}
			
			author = PublicUtils.replaceStr(inputJsonObj.optString("author"));
			
			title = PublicUtils.replaceStr(inputJsonObj.optString("title"));
			
			photography = inputJsonObj.optString("photography");
			
			isFree = inputJsonObj.optInt("isFree");

			return this;
		}

		@Override
		public String toJSON() {
			return null;
		}

		/**
		 * Reads back the seven columns that beanToValues writes. The cursor must sit on a row
		 * whose projection includes all of them, since getColumnIndex returns -1 for a missing
		 * name.
		 */
		@Override
		public DirItem cursorToBean(Cursor cursor) {
			magazine_id = cursor.getString(cursor.getColumnIndex("magazine_id"));
			article_id = cursor.getString(cursor.getColumnIndex("article_id"));
			image_url = cursor.getString(cursor.getColumnIndex("image_url"));
			author = cursor.getString(cursor.getColumnIndex("author"));
			title = cursor.getString(cursor.getColumnIndex("title"));
			isFree = cursor.getInt(cursor.getColumnIndex("isFree"));
			isDownload = cursor.getString(cursor.getColumnIndex("isdownload"));
			return this;
		}

		/**
		 * Text fields are put only when non-empty, so an update leaves those columns as they were
		 * for empty values; isFree and isdownload are put every time. photography and the
		 * remaining fields have no column here.
		 */
		@Override
		public ContentValues beanToValues() {
			ContentValues values = new ContentValues();
			if (!TextUtils.isEmpty(article_id)) {
				values.put("article_id", article_id);
			}

			if (!TextUtils.isEmpty(image_url)) {
				values.put("image_url", image_url);
			}
			if (!TextUtils.isEmpty(magazine_id)) {
				values.put("magazine_id", magazine_id);
			}
			if (!TextUtils.isEmpty(author)) {
				values.put("author", author);
			}
			if (!TextUtils.isEmpty(title)) {
				values.put("title", title);
			}
			values.put("isFree", isFree);
			values.put("isdownload", isDownload);
			return values;
		}

		@Override
		public ContentValues beanToValues(DirItem vo) {
			return null;
		}
	}

}
