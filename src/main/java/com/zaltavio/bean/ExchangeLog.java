/*
 * Parses the data part of an exchange-log response into two lists of Log entries, one from the
 * "goods_log" array and one from "dilibi_log", each filled by the same kind of loop.
 */
package com.zaltavio.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeLog extends BaseBean<ExchangeLog>{
	private static final long serialVersionUID = 1L;
	
	public List<Log> list_goods = new ArrayList<Log>();
	
	public List<Log> list_dilibi = new ArrayList<Log>();
	
	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public ExchangeLog parseJSON(JSONObject inputJsonObj, Context context) {
		if(inputJsonObj!=null){
			// The two arrays are read independently, so either may be missing or empty and its
			// list simply stays empty.
			JSONArray jArray_goods = inputJsonObj.optJSONArray("goods_log");
			if(jArray_goods!=null && jArray_goods.length()>0){
				// The lists are only appended to, so parsing twice into one instance accumulates
				// entries.
				for(int i=0;i<jArray_goods.length();i++){
					Log item = new Log();
					item.parseJSON(jArray_goods.optJSONObject(i), context);
					if(item!=null){
						list_goods.add(item);
					}
				}
			}
			
			JSONArray jArray_dilibi = inputJsonObj.optJSONArray("dilibi_log");
			if(jArray_dilibi!=null && jArray_dilibi.length()>0){
				for(int i=0;i<jArray_dilibi.length();i++){
					Log item = new Log();
					item.parseJSON(jArray_dilibi.optJSONObject(i), context);
					if(item!=null){
						list_dilibi.add(item);
					}
				}
			}
		}
		
		return this;
	}

}
