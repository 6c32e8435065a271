/*
 * Holds the dilibi value from the data object of an exchange response; a missing key gives an
 * empty string and a null object leaves it null.
 */
package com.zaltavio.bean;

import android.content.Context;

import org.json.JSONObject;

public class ExchangeGoods extends BaseBean<ExchangeGoods>{
	private static final long serialVersionUID = 1L;
	
	public String dilibi;

	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public ExchangeGoods parseJSON(JSONObject inputJsonObj,
			Context context) {
		if(inputJsonObj!=null){
			dilibi = inputJsonObj.optString("dilibi");
		}
		return this;
	}

}
