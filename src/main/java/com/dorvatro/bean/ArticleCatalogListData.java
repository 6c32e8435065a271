/*
 * Gson target for a catalog response, binding a version, a record count and the ArticleCatalog
 * records to their JSON keys.
 */
package com.dorvatro.bean;

import com.dorvatro.bean.db.ArticleCatalog;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleCatalogListData {

	@SerializedName("version")
	public int version;

	@SerializedName("records_count")
	public int recordsCount;

	@SerializedName("records")
	public List<ArticleCatalog> records;
}
