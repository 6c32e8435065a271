/*
 * Wraps a favourites response: "result" becomes a Result and "data" becomes a Collect page. Each
 * is created only when its JSON object exists, so either may stay null. A null argument returns
 * the bean unchanged.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class CollectInfo extends BaseBean<CollectInfo> {
    private static final long serialVersionUID = 1L;
    public Result result;
    public Collect data;

    @Override
    public CollectInfo parseJSON(JSONObject obj, Context context) {
        if (obj != null) {
            JSONObject resulttJSONObject = obj.optJSONObject("result");
            if (resulttJSONObject != null) {
                result = new Result();
                result.parseJSON(resulttJSONObject, context);
            }
            JSONObject entryListJson = obj.optJSONObject("data");
            if (entryListJson != null) {
                data = new Collect();
                data.parseJSON(entryListJson, context);
            }
        }
        return this;
    }

    @Override
    public String toJSON() {
        return null;
    }
}
