/*
 * Generic Gson envelope that pairs a status block with a typed data payload.
 */
package com.dorvatro.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回数据的基本结构
 */
public class BaseResponse<T> {

	@SerializedName("result")
	public Result result;
	@SerializedName("data")
	public T data;

	/**
	 * 根据服务器返回数据，判断成功与否，使用逻辑见下方{@link Result}
	 */
	public boolean isSuccess() {
		// A missing result block counts as failure; otherwise success means result_code equals 1.
		return result != null && result.isSuccess();
	}

	/**
	 * <b>"result_code":1</b>:请求成功
	 */
	public class Result {

		@SerializedName("result_code")
		public int result_code;
		@SerializedName("result_msg")
		public String result_msg;

		public boolean isSuccess() {
			return result_code == 1;
		}
	}
}
