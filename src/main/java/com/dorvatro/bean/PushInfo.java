/*
 * Parses a push reply into its result block and a list of PushMessage items from data.message.
 * parseJSON returns null when the input, the result object or the data object is missing.
 */
package com.dorvatro.bean;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushInfo extends BaseBean<PushInfo> {

	public Result result;
	public ArrayList<PushMessage> messageList = new ArrayList<PushMessage>();

	/**
	 * A non-static inner class, so each PushMessage is created through a PushInfo instance; the
	 * JSON key msg goes into the field message.
	 */
	public class PushMessage extends BaseBean<PushMessage> {
		public String title;
		public String message;
		public String msg_id;

		@Override
		public PushMessage parseJSON(JSONObject inputJsonObj, Context context) {
			title = inputJsonObj.optString("title");
			message = inputJsonObj.optString("msg");
			msg_id = inputJsonObj.optString("msg_id");
			return this;
		}

		@Override
		public String toJSON() {
			return null;
		}
	}

	/**
	 * result is assigned before data is checked, so a null return can come after result has
	 * already been set on this instance.
	 */
	@Override
	public PushInfo parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj == null) {
			return null;
		}
		JSONObject jo = inputJsonObj.optJSONObject("result");
		if (jo != null) {
			// result holds whatever Result.parseJSON returns, not the new Result directly.
			result = new Result().parseJSON(jo, context);
		} else {
			return null;
		}
		jo = inputJsonObj.optJSONObject("data");
		if (jo != null) {
			JSONArray array = jo.optJSONArray("message");
			getMsgList(array, context);
		} else {
			return null;
		}
		return this;
	}

	/**
	 * Adds one PushMessage per array index, in order; a missing array leaves messageList as it
	 * was.
	 */
	private void getMsgList(JSONArray array, Context context) {
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.optJSONObject(i);
				PushMessage push = new PushMessage().parseJSON(jo, context);
				messageList.add(push);
			}
		}
	}

	@Override
	public String toJSON() {
		return null;
	}

}
