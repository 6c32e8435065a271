/*
 * Gson model of a loaded magazine: article and catalog lists, plus a record count and version as
 * sent.
 */
package com.dorvatro.bean;

import com.dorvatro.bean.db.ArticleCatalog;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MagazineLoad {
	@SerializedName("mag_article") public List<ArticleData> magArticle;
	@SerializedName("mag_catalog")public List<ArticleCatalog> magCatalog;
	@SerializedName("records_count")public int recordsCount;
	@SerializedName("version") public int version;
}
