/*
 * Parses a filter response into top-level groups, each holding its child conditions as name/id
 * pairs. parseJSON requires a result_code of "1" and then passes data.records to getFilterList.
 * That method makes each record with parent_id "0" a group and attaches every other record to its
 * parent through map. A second pass runs when a child comes before its parent in the array.
 */
package com.dorvatro.bean;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片过滤接口数据
 */
public class FilterInfo extends BaseBean<FilterInfo>{

	private static final long serialVersionUID = 1L;
	private ArrayList<FilterItem> filterInfoList = new ArrayList<FilterItem>();
	/**
	 * Maps a group id to its position in filterInfoList; a later group with the same id overwrites
	 * that position.
	 */
	private Map<String,Integer> map = new HashMap<String, Integer>();
	private boolean moreFor = false;

	@Override
	public FilterInfo parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			JSONObject r = inputJsonObj.optJSONObject("result");// 获取result
			// A missing result object counts as failure, so the method returns null.
			Result result = r == null ? null : new Result().parseJSON(r, context);// 生成结果类型
			if (result != null && result.result_code.equals("1")) {// 判断是否成功
				JSONObject data = inputJsonObj.optJSONObject("data");
				// A success result without "data" or "records" returns null, the same as a failure.
				if (data == null) return null;
				JSONArray array = data.optJSONArray("records");
				if (array == null) return null;
				getFilterList(array);
				return this;
			}else if (result != null) {
				// On failure the message is only logged, and null is returned below.
				Log.e("getFilterInfo", result.result_msg);
			}
		}
		return null;
	}
	
	private void getFilterList(JSONArray array){//记录父id和在filterInfoList中位置的对应
		ArrayList<String> notIn = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj != null) {
				String parent_id  = obj.optString("parent_id");
				String id = obj.optString("candition_id");
				String name = obj.optString("candition_name");
				if (parent_id.equals("0")) {
					FilterItem item = new FilterItem();
					item.setId(id);item.setName(name);
					map.put(id, filterInfoList.size());
					filterInfoList.add(item);
				}else{
					if (map.containsKey(parent_id)) {
						int index = map.get(parent_id);
						filterInfoList.get(index).getChildList().add(new BasicNameValuePair(name, id));
					}else{
						// A child seen before its parent is remembered only by parent id; its
						// condition is not stored in this pass.
						notIn.add(parent_id);
					}
				}
			}
		}
		// A second pass is needed only if some remembered parent turned up later in the array.
		// Children whose parent never appears are dropped.
		for (String string : notIn) {
			if (map.containsKey(string)) {
				moreFor = true;
			}
		}
		if (moreFor) {//需要循环
			// Children are cleared and rebuilt in array order so that those attached in the first
			// pass are not added twice. For example, records [child of 5, group 5, child of 5] end
			// with both children under group 5.
			for (FilterItem item : filterInfoList) {
				item.getChildList().clear();
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				if (obj != null) {
					String parent_id = obj.optString("parent_id");
					String id = obj.optString("candition_id");
					String name = obj.optString("candition_name");
					if (map.containsKey(parent_id)) {
						int index = map.get(parent_id);
						ArrayList<NameValuePair> list = filterInfoList.get(index).getChildList();
						list.add(new BasicNameValuePair(name, id));
					}
				}
			}
		}
	}

	@Override
	public String toJSON() {
		return null;
	}

	public void setFilterInfoList(ArrayList<FilterItem> filterInfoList) {
		this.filterInfoList = filterInfoList;
	}

	public ArrayList<FilterItem> getFilterInfoList() {
		return filterInfoList;
	}

}
