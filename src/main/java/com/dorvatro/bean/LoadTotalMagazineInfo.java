/*
 * Wraps a magazine-content response. "result" becomes a Result, and "data" becomes a
 * TotalMagazineInfo that receives this object's magazine id before it parses. setMagazine_id must
 * therefore be called before parseJSON for the id to reach the child.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class LoadTotalMagazineInfo extends BaseBean<LoadTotalMagazineInfo> {

    private String magazine_id;
    public Result result;
    public TotalMagazineInfo totalMagazineInfo;
    public String getMagazine_id() {
        return magazine_id;
    }

    public void setMagazine_id(String magazine_id) {
        this.magazine_id = magazine_id;
    }

    @Override
    public LoadTotalMagazineInfo parseJSON(JSONObject t, Context context) {
        // On null input, or when a key is absent, the matching field keeps its earlier value,
        // which may be null.
        if (t != null) {
            JSONObject resulttJSONObject = t.optJSONObject("result");
            if (resulttJSONObject != null) {
            	result = new Result();
            	result.parseJSON(resulttJSONObject, context);
            }
            

            JSONObject dataJSONObject = t.optJSONObject("data");
            if (dataJSONObject != null) {
                totalMagazineInfo = new TotalMagazineInfo();
                totalMagazineInfo.setMagazine_id(this.magazine_id);
                totalMagazineInfo.parseJSON(dataJSONObject, context);
            }

        }
        return this;
    }

    @Override
    public String toJSON() {
        return null;
    }

}
