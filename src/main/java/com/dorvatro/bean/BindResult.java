/*
 * Parses an account-binding response: "result" fills the pre-created Result, and "nickname" and
 * "success" come from "data". A missing "data" makes parseJSON return null even when "result" was
 * parsed.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class BindResult extends BaseBean<BindResult> {
    private static final long serialVersionUID = 1L;
    /**
     * Created up front, so result is non-null even when the response has no "result" object.
     */
    public Result result = new Result();
    public String success;
    public String nick_name;

    @Override
    public BindResult parseJSON(JSONObject obj, Context context) {
        JSONObject jr = obj.optJSONObject("result");
        if (jr != null)
            result.parseJSON(jr, context);
        JSONObject jo = obj.optJSONObject("data");
        if (jo != null) {
            this.nick_name = jo.optString("nickname");
            this.success=jo.optString("success");
        } else
            return null;
        return this;
    }

    @Override
    public String toJSON() {
        return null;
    }

}
