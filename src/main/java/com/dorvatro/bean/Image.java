/*
 * Parses one image entry from JSON into public string fields: several picture sizes with their
 * dimension strings, text fields and counters. It also builds a list of LocationInfo objects from
 * the "location" array. parseJSON is the only path that fills the fields; it fills this instance
 * in place and returns it. The text fields title, des, author and source pass through
 * PublicUtils.replaceStr before they are stored.
 */
package com.dorvatro.bean;

import android.content.Context;

import com.dorvatro.utils.PublicUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Image extends BaseBean<Image> {
	private static final long serialVersionUID = 1L;
	public static final String LOG_TAG = "tagowner" + Image.class.getName();
	public String showtime;
	public String id;
	public String pic_h;
	public String pic_h_wh;
	public String pic_b;
	public String pic_b_wh;
	public String pic_m;
	public String pic_m_wh;
	public String pic_o;
	public String pic_o_wh;
	public String pic_s;
	public String pic_s_wh;
	public String image_wh;
	public String image_big;
	public String image_small;
	public String image_share;
	public String image_tiny;
	public String image_touch_url;
	public String image_touch_size;
	public String createtime;
	public String isPerfect;
	public String source;
	public String author;
	public String creater;
	public String title;
	public String des;
	public String image_type;
	public String fav_count;
	/**
	 * parseJSON adds to this list and never clears it, so parsing twice into the same instance
	 * appends the locations again.
	 */
	public ArrayList<LocationInfo> locationInfoes = new ArrayList<LocationInfo>();

	@Override
	public Image parseJSON(JSONObject j, Context context) {
		// A null object returns this unchanged, not null as some sibling beans do.
		if (j == null) {
			return this;
		}
		id = j.optString("id");
		pic_s = j.optString("pic_s");
		pic_m = j.optString("pic_m");
		pic_b = j.optString("pic_b");
		pic_h = j.optString("pic_h");
		pic_o = j.optString("pic_o");
		image_share = j.optString("image_share");
		image_tiny = j.optString("image_tiny");
		pic_s_wh = j.optString("pic_s_wh");
		pic_m_wh = j.optString("pic_m_wh");
		pic_b_wh = j.optString("pic_b_wh");
		pic_h_wh = j.optString("pic_h_wh");
		pic_o_wh = j.optString("pic_o_wh");
		image_touch_url = j.optString("image_touch_url");
		image_touch_size = j.optString("image_touch_size");
		title = PublicUtils.replaceStr(j.optString("title"));
		// des is read from the JSON key "dec", not from "des".
		des = PublicUtils.replaceStr(j.optString("dec"));
		author = PublicUtils.replaceStr(j.optString("author"));
		image_small = j.optString("image_small");
		image_big = j.optString("image_big");
		image_wh = j.optString("image_wh");
		createtime = j.optString("createtime");
		showtime = j.optString("showtime");
		creater = j.optString("creater");
		source = PublicUtils.replaceStr(j.optString("source"));
		this.image_type = j.optString("image_type");
		System.out.println(LOG_TAG+" image_type:"+image_type);
		this.fav_count = j.optString("fav_count");
		// Always reset to "no" on parse, because no JSON key feeds it.
		isPerfect = "no";
		JSONArray locations = j.optJSONArray("location");
		if (locations != null && locations.length() > 0) {
			for (int i = 0; i < locations.length(); i++) {
				// Array entries that are not objects are skipped. Each object becomes a new
				// LocationInfo parsed with the same context.
				JSONObject lbsInfo = locations.optJSONObject(i);
				if (lbsInfo != null) {
					LocationInfo info = new LocationInfo();
					info.parseJSON(lbsInfo, context);
					if (info != null) {
						locationInfoes.add(info);
					}
				}
			}
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

}
