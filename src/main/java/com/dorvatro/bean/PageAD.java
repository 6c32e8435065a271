package com.dorvatro.bean;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对应页面的广告信息
 *
 */
public class PageAD extends BaseBean<PageAD>{
	
	private static final String TAG = "PageAD";
	
	private static final long serialVersionUID = 1L;
	
	public int recordsCount;
	
	public int duration;
	
	public int version;
	
	/**
	 * One ad: its id, image address and the link it opens.
	 */
	private class ADItem extends BaseBean<ADItem>{
		
		public String id;
		
		public String imageUrl;
		
		public String gotoUrl;

		@Override
		public ADItem parseJSON(JSONObject inputJsonObj, Context context) {
			id = inputJsonObj.optString("record_id");
			imageUrl = inputJsonObj.optString("record_image_url");
			gotoUrl = inputJsonObj.optString("record_gotoUrl");
			return this;
		}

		@Override
		public String toJSON() {
			return null;
		}
		
	}
	
	/**
	 * Only appended to, so each successful parse adds to the records already held.
	 */
	public List<ADItem> records = new ArrayList<ADItem>();

	/**
	 * Returns this only when the result object's result_code is "1" and data exists. getJSONObject
	 * throws when data is missing or not an object; that is caught, and null is returned.
	 */
	@Override
	public PageAD parseJSON(JSONObject inputJsonObj, Context context) {
		Result result = new Result();
		JSONObject resultJson = inputJsonObj.optJSONObject("result");
		result.parseJSON(resultJson != null ? resultJson : new JSONObject(), context);
		if (result.result_code != null && result.result_code.equals("1")) {
			try {
				JSONObject data = inputJsonObj.getJSONObject("data");
				if(data != null){
					return pare(data, context);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}

		} else {
			Log.e(TAG, result.result_msg);
		}
		return null;
	}
	
	/**
	 * Reads records_count, duration and records from the object passed in, appending each record.
	 */
	private PageAD pare(JSONObject jsonObject,Context context){
		recordsCount = jsonObject.optInt("records_count");
		duration  = jsonObject.optInt("duration");
		JSONArray array = jsonObject.optJSONArray("records");
		for(int i = 0;array != null && i < array.length();i++){
			records.add(new ADItem().parseJSON(array.optJSONObject(i), context));
		}
		return this;
	}
	
	@Override
	public String toJSON() {
		return null;
	}

}
