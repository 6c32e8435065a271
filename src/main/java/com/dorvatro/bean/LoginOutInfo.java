/*
 * Parses a logout response into a Result and a raw data string, and reports success through
 * getInfoSuccess.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class LoginOutInfo extends BaseBean<LoginOutInfo>{

    private static final long serialVersionUID = 1L;
    public Result result;
    public String data;
    @Override
    public LoginOutInfo parseJSON(JSONObject j, Context context) {

        if(j!=null){
            JSONObject resulttJSONObject = j.optJSONObject("result");
            if (resulttJSONObject!=null) {
            	result = new Result();
            	result.parseJSON(resulttJSONObject, context);
            }
            this.data = j.optString("data");
        }
        
        return this;
    }

    @Override
    public String toJSON() {
        return null;
    }
    /**
     * 是否请求成功
     */
    public boolean getInfoSuccess(){
    	// True only when a result object was parsed and its result_code is exactly the string "1".
    	// A missing result counts as failure.
    	if (result!=null&&result.result_code.equals("1")) {
    		return true;
		}
    	return false;
    }

}
