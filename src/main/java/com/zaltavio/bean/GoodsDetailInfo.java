/*
 * Parses a product-detail response: the "result" object becomes a Result for getInfoSuccess, and
 * the "data" object supplies both the Goods record under "goods_info" and a list of image URLs
 * from "img_list".
 */
package com.zaltavio.bean;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsDetailInfo extends BaseBean<GoodsDetailInfo> {
	private static final long serialVersionUID = 1L;

	private Result result;

	public Goods goods;

	/**
	 * Holds only non-empty goods_img strings, in array order.
	 */
	public List<String> displayImg_list = new ArrayList<String>();

	@Override
	public String toJSON() {
		return null;
	}

	@Override
	public GoodsDetailInfo parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			JSONObject resultJo = inputJsonObj.optJSONObject("result");
			if (resultJo != null) {
				result = new Result();
				result.parseJSON(resultJo, context);
			}
			
			JSONObject dataJo = inputJsonObj.optJSONObject("data");
			if(dataJo!=null){
				JSONObject goodsInfoJo = dataJo.optJSONObject("goods_info");
				if(goodsInfoJo!=null){
					goods = new Goods();
					goods.parseJSON(goodsInfoJo, context);
				}
				
				JSONArray imgJa = dataJo.optJSONArray("img_list");
				if(imgJa!=null && imgJa.length()>0){
					for(int i=0;i<imgJa.length();i++){
						JSONObject imgItemJo = imgJa.optJSONObject(i);
						// Elements that are not objects are skipped and entries whose goods_img is
						// missing or empty are dropped, so this list can be shorter than img_list.
						if(imgItemJo!=null){
							String goods_img = imgItemJo.optString("goods_img");
							if(!TextUtils.isEmpty(goods_img)){
								displayImg_list.add(goods_img);
							}
						}
					}
				}
			}
		}
		return this;
	}

	/**
	 * Description: 判断网络返回数据是否正常
	 */
	public boolean getInfoSuccess() {
		return result != null && result.result_code.equals("1");
	}

}
