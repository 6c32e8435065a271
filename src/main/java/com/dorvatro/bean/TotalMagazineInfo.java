/*
 * Parses a magazine issue's catalog and articles into two lists: each object in "mag_catalog"
 * becomes a MagazineDirectoryInfo.DirItem built with magazine_id, and each object in "mag_article"
 * becomes a MagazineArticleInfo flagged with setFromLoad(true) before parsing. version and
 * records_count are kept as strings. setMagazine_id has to be called before parseJSON, because the
 * id is handed to each DirItem when it is constructed.
 */
package com.dorvatro.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TotalMagazineInfo extends BaseBean<TotalMagazineInfo>{
	
	public String records_count;
	public ArrayList<MagazineDirectoryInfo.DirItem> list_dir = new ArrayList<MagazineDirectoryInfo.DirItem>();
	public List<MagazineArticleInfo> list_article = new ArrayList<MagazineArticleInfo>();
	public String version;
	
	private String magazine_id; // 杂志期刊ID

	public String getMagazine_id() {
		return magazine_id;
	}

	public void setMagazine_id(String magazine_id) {
		this.magazine_id = magazine_id;
	}

	@Override
	public TotalMagazineInfo parseJSON(JSONObject inputJsonObj, Context context) {
		if (null != inputJsonObj) {
			version = inputJsonObj.optString("version");
			records_count = inputJsonObj.optString("records_count");
			// Non-object entries are skipped, so [{...},5,{...}] adds two items; neither list is
			// cleared, so a second parse appends.
			JSONArray dirJsonArray = inputJsonObj.optJSONArray("mag_catalog");
			if (null != dirJsonArray && dirJsonArray.length() > 0) {
				for (int i = 0; i < dirJsonArray.length(); i++) {
					JSONObject dirJSONObject = dirJsonArray.optJSONObject(i);
					if (null != dirJSONObject) {
						MagazineDirectoryInfo.DirItem folder = new MagazineDirectoryInfo.DirItem(magazine_id);
						folder.parseJSON(dirJSONObject, context);
						
						if (null != folder) {
							list_dir.add(folder);
						}
					}
				}
			}
			JSONArray articleJsonArray = inputJsonObj.optJSONArray("mag_article");
			if (null != articleJsonArray && articleJsonArray.length() > 0) {
				for (int i = 0; i < articleJsonArray.length(); i++) {
					JSONObject articleJsonObject = articleJsonArray.optJSONObject(i);
					if (null != articleJsonObject) {
						MagazineArticleInfo article = new MagazineArticleInfo();
						// Set before parseJSON, so the flag is already in place while the article
						// parses.
						article.setFromLoad(true);
						article.parseJSON(articleJsonObject, context);
						
						if (null != article) {
							list_article.add(article);
						}
					}
				}
			}
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}
}
