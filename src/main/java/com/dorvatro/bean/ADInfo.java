/*
 * Parses an ad response into a Result and an Ads payload, creating each only when its JSON object
 * exists. An absent key leaves that field null.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class ADInfo extends BaseBean<ADInfo> {
    public Result result;
    public Ads data;
    @Override
    public ADInfo parseJSON(JSONObject inputJsonObj, Context context) {
        JSONObject res = inputJsonObj.optJSONObject("result");
        if (res != null) {
            result = new Result();
            result.parseJSON(res, context);
        }
        JSONObject adListJson =inputJsonObj.optJSONObject("data");
        if(adListJson!=null){
            data = new Ads();
            data.parseJSON(adListJson, context);
        }
        return this;
    }

    @Override
    public String toJSON() {
        return null;
    }

    private static final long serialVersionUID = 1L;

    /**
     * True only when both the result and the data objects were present in the parsed JSON.
     */
    public boolean getInfoSuccess() {
        if (result != null && data != null) {
            return true;
        }
        return false;
    }

}
