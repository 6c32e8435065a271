/*
 * Turns raw JSON response strings into bean objects, with one method per response type, and every
 * method follows the same steps. A null or empty string gives null. Any other string is parsed
 * into a JSONObject, and a new bean fills itself through its own parseJSON with the stored
 * context. Malformed text makes the JSONObject constructor throw JSONException, which goes to the
 * caller, so a bean is returned only for text that parsed as a JSON object.
 */
package com.zaltavio.network;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavio.bean.CityInfo;
import com.zaltavio.bean.ExchangGoodsInfo;
import com.zaltavio.bean.ExchangeLogInfo;
import com.zaltavio.bean.GoodsDetailInfo;
import com.zaltavio.bean.GoodsInfo;
import com.zaltavio.bean.UserAddressInfo;
import com.zaltavio.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LanbeliaParse {

	/**
	 * Passed to every bean's parseJSON call.
	 */
	protected Context mContext;

	public LanbeliaParse(Context mContext) {
		this.mContext = mContext;
	}

    public GoodsInfo parseGoodsInfo(String goodsInfo) throws JSONException {
		GoodsInfo info = null;
		// TextUtils.isEmpty is true for both null and "", so either one returns null instead of
		// throwing.
		if(!TextUtils.isEmpty(goodsInfo)) {					
			JSONObject json = new JSONObject(goodsInfo);
			if (json != null) {
				info = new GoodsInfo();
				// The bean reads its own fields from the object; which keys it expects is decided
				// in parseJSON, not here.
				info.parseJSON(json, mContext);
			}
		}
		return info;
	}
    
    public GoodsDetailInfo parseGoodsDetailInfo(String goodsDetailInfo) throws JSONException {
    	GoodsDetailInfo info = null;
    	if(!TextUtils.isEmpty(goodsDetailInfo)) {
			JSONObject json = new JSONObject(goodsDetailInfo);
			if (json != null) {
				info = new GoodsDetailInfo();
				info.parseJSON(json, mContext);
			}
    	}
    	return info;
    }
    
    public UserInfo parseUserInfo(String userInfo) throws JSONException {
    	UserInfo info = null;
		if(!TextUtils.isEmpty(userInfo)) {					
			JSONObject json = new JSONObject(userInfo);
			if (json != null) {
				info = new UserInfo();
				info.parseJSON(json, mContext);
			}
		}
		return info;
    }
    
    /**
     * The facade's getCityInfo saves the area JSON to a file instead of calling this method.
     */
    public CityInfo parseCityInfo(String cityInfo) throws JSONException {
    	CityInfo info = null;
		if(!TextUtils.isEmpty(cityInfo)) {					
			JSONObject json = new JSONObject(cityInfo);
			if (json != null) {
				info = new CityInfo();
				info.parseJSON(json, mContext);
			}
		}
		return info;
    }
    
    public UserAddressInfo parseUserAddressInfo(String userAdressInfo) throws JSONException {
    	UserAddressInfo info = null;
    	if(!TextUtils.isEmpty(userAdressInfo)) {
			JSONObject json = new JSONObject(userAdressInfo);
			if (json != null) {
				info = new UserAddressInfo();
				info.parseJSON(json, mContext);
			}
    	}
    	return info;
    }
    
    public ExchangGoodsInfo parseExchangeGoodsInfo(String exchangeGoodsInfo) throws JSONException {
    	ExchangGoodsInfo info = null;
    	if(!TextUtils.isEmpty(exchangeGoodsInfo)) {                                      
			JSONObject json = new JSONObject(exchangeGoodsInfo);
			if (json != null) {
				info = new ExchangGoodsInfo();
				info.parseJSON(json, mContext);
			}                                    
    	} 
    	return info;
    }
    
    /**
     * Exchange-credit replies go through UserInfo.parseJSON, the same path as parseUserInfo, so
     * both return the same bean type.
     */
    public UserInfo parseExchangeDilibiInfo(String exchangeDilibiInfo) throws JSONException {
		UserInfo info = null;
		if(!TextUtils.isEmpty(exchangeDilibiInfo)) {					
			JSONObject json = new JSONObject(exchangeDilibiInfo);
			if (json != null) {
				info = new UserInfo();
				info.parseJSON(json, mContext);
			}
		}
		return info;
    }
  
    /**
     * Same null-for-empty rule as the others; a body such as "{}" still yields a bean, whose
     * fields are whatever parseJSON leaves unset.
     */
    public ExchangeLogInfo parseExchangeLogInfo(String exchangeLogInfo) throws JSONException {
    	ExchangeLogInfo info = null;
    	if(!TextUtils.isEmpty(exchangeLogInfo)) {                                      
			JSONObject json = new JSONObject(exchangeLogInfo);
			if (json != null) {
				info = new ExchangeLogInfo();
				info.parseJSON(json, mContext);
			}                                    
    	}                 
    	return info;
    }
}
