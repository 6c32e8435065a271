/*
 * Turns a share response into one message per target: the "msg" under data.sina, data.qqtqq and
 * data.qqqzone is compared with a fixed literal and replaced by that target's fixed success or
 * failure text. A target whose object is absent keeps its empty default. Without a "data" object
 * parseJSON returns null instead of this, though result has already been filled.
 */
package com.dorvatro.bean;

import android.content.Context;

import org.json.JSONObject;

public class SendWeiboState extends BaseBean<SendWeiboState> {
	
	/**
	 * Created eagerly, so result is never null; its fields stay null if "result" is absent.
	 */
	public Result result = new Result();
	public String sina = "";
	public String qq = "";
	public String qZone = "";
	public String add;
	
	@Override
	public SendWeiboState parseJSON(JSONObject inputJsonObj, Context context) {
		JSONObject resultJSONObject = inputJsonObj.optJSONObject("result");
		if(null != resultJSONObject){
			result.parseJSON(resultJSONObject, context);
		}
		JSONObject dataJSONObject = inputJsonObj.optJSONObject("data");
		if(null == dataJSONObject){
			return null;
		}
		JSONObject sinaJSONObject = dataJSONObject.optJSONObject("sina");
		if(null != sinaJSONObject){
			sina = sinaJSONObject.optString("msg");
			// Any msg other than the exact literal, including an empty one, selects the failure
			// text.
			if("分享成功".equals(sina)){
				sina = "新浪微博分享成功";
			}else{
				sina = "新浪微博分享失败";
			}
		}
		JSONObject qqJSONObject = dataJSONObject.optJSONObject("qqtqq");
		if(null != qqJSONObject){
			qq = qqJSONObject.optString("msg");
			if("分享成功".equals(qq)){
				qq = "腾讯微博分享成功";
			}else{
				qq = "腾讯微博分享失败";
			}
		}
		JSONObject qZoneJSONObject = dataJSONObject.optJSONObject("qqqzone");
		if(null != qZoneJSONObject){
			qZone = qZoneJSONObject.optString("msg");
			if("分享成功".equals(qZone)){
				qZone = "QQ空间分享成功";
			}else{
				qZone = "QQ空间分享失败";
			}
		}
		add = dataJSONObject.optString("add");
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

}
