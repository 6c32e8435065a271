/*
 * Parses the home page response. It reads the result block, then from data the top carousel
 * records, the news list and the article list, plus the version and activity fields. Each record
 * is parsed by its own bean and appended to the matching list. The constructor and the field
 * initializer create these lists, so they are never null. getInfoSuccess reports whether the
 * parsed result code is "1".
 */
package com.dorvatro.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页详细数据
 */
public class HomeContentInfo extends BaseBean<HomeContentInfo> {
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null when the response has no result object, and getInfoSuccess then returns false.
	 */
	public Result result;
	public List<HomeTopRecordInfo> records_top;
	public List<HomeListRecordInfo_news> records_list_news;
	public List<HomeListRecordInfo_article> records_list_article = new ArrayList<HomeListRecordInfo_article>();
	public String activity_switch;
	public String version;
	public String activity_url;
	/**
	 * 活动标题 活动图片地址 活动版本id 活动图片大小（宽|高）
	 */
	public String activity_name, activity_ico, activity_ver, activity_ico_wh;

	public HomeContentInfo() {
		records_top = new ArrayList<HomeTopRecordInfo>();// 顶部轮播图片
		records_list_news = new ArrayList<HomeListRecordInfo_news>();// 全部资讯
	}

	@Override
	public HomeContentInfo parseJSON(JSONObject inputJsonObj, Context context) {
		// inputJsonObj must not be null, since it is dereferenced at once.
		JSONObject resultObject = inputJsonObj.optJSONObject("result");
		if (resultObject != null) {
			result = new Result();
			result.parseJSON(resultObject, context);
		}
		JSONObject dataJSONObject = inputJsonObj.optJSONObject("data");
		if (dataJSONObject != null) {

			JSONArray homeTopRecordArray = dataJSONObject.optJSONArray("records_top");
			// The lists only grow, so parsing twice into one instance appends the records twice.
			if (homeTopRecordArray != null && homeTopRecordArray.length() > 0) {
				for (int i = 0; i < homeTopRecordArray.length(); i++) {
					try {
						// getJSONObject throws for an element that is not an object; the catch
						// prints the trace, and the loop moves on to the next element.
						JSONObject homeTopRecordObject = homeTopRecordArray.getJSONObject(i);
						if (homeTopRecordObject != null) {
							HomeTopRecordInfo homeTopRecordInfo = new HomeTopRecordInfo();
							homeTopRecordInfo.parseJSON(homeTopRecordObject,
									context);
							if (homeTopRecordInfo != null) {
								records_top.add(homeTopRecordInfo);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// News records come from the key news_list, while articles come from records_list.
			JSONArray homeListRecordNewsJSONArray = dataJSONObject
					.optJSONArray("news_list");
			if (homeListRecordNewsJSONArray != null
					&& homeListRecordNewsJSONArray.length() > 0) {
				for (int i = 0; i < homeListRecordNewsJSONArray.length(); i++) {
					try {
						JSONObject homeListRecordNewsJsonObject = homeListRecordNewsJSONArray
								.getJSONObject(i);
						if (homeListRecordNewsJsonObject != null) {
							HomeListRecordInfo_news homeListRecordInfo_news = new HomeListRecordInfo_news();
							homeListRecordInfo_news.parseJSON(
									homeListRecordNewsJsonObject, context);
							if (homeListRecordInfo_news != null) {
								records_list_news.add(homeListRecordInfo_news);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			JSONArray homeListRecordArticleJSONArray = dataJSONObject
					.optJSONArray("records_list");
			if (homeListRecordArticleJSONArray != null
					&& homeListRecordArticleJSONArray.length() > 0) {
				for (int i = 0; i < homeListRecordArticleJSONArray.length(); i++) {
					try {
						JSONObject homeListRecordArticleJsonObject = homeListRecordArticleJSONArray
								.getJSONObject(i);
						if (homeListRecordArticleJsonObject != null) {
							HomeListRecordInfo_article homeListRecordInfo_article = new HomeListRecordInfo_article();
							homeListRecordInfo_article.parseJSON(
									homeListRecordArticleJsonObject, context);
							if (homeListRecordInfo_article != null) {
								records_list_article
										.add(homeListRecordInfo_article);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// optString gives an empty string for a missing key, so once data exists these fields
			// are not null.
			version = dataJSONObject.optString("version");

			// 活动数据
			activity_switch = dataJSONObject.optString("activity_switch");
			activity_url = dataJSONObject.optString("activity_url");
			activity_name = dataJSONObject.optString("activity_name");
			activity_ver = dataJSONObject.optString("activity_ver");
			activity_ico = dataJSONObject.optString("activity_ico");
			activity_ico_wh = dataJSONObject
					.optString("activity_ico_wh");

		}
		// Returns itself even when data is absent; only result tells whether parsing succeeded.
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

	public boolean getInfoSuccess() {
		// Success requires the parsed code to equal "1", and result_code must be non-null once
		// result exists.
		if (result != null && result.result_code.equals("1"))
			return true;
		else {
			return false;
		}
	}

}
