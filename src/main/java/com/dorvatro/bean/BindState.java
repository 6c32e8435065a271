/*
 * Parses which third-party accounts are bound from "data". A non-null sina or qq field means the
 * account is bound. A missing "data" object makes parseJSON return null.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class BindState extends BaseBean<BindState> {
    private static final long serialVersionUID = 1L;
    public Result result = new Result();
    public String sina;
    public String qq;
    @Override
    public BindState parseJSON(JSONObject obj, Context context) {
        JSONObject jr = obj.optJSONObject("result");
        if (jr != null)
            result.parseJSON(jr, context);

        JSONObject jo = obj.optJSONObject("data");
        if (jo != null) {
            // "0" 表示未绑定
            this.sina = jo.optString("sina");
            // optString gives "" for an absent key, so a missing key leaves "" rather than null;
            // only an explicit "0" becomes null.
            if("0".equals(sina)){
                sina=null;
            }
            this.qq = jo.optString("qq");
            if("0".equals(qq)){
                qq=null;
            }
        } else
            return null;
        return this;
    }

    @Override
    public String toJSON() {
        return null;
    }
}
