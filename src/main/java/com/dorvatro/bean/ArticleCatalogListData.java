package com.dorvatro.bean;

import com.dorvatro.bean.db.ArticleCatalog;
import com.google.gson.a.b_2;

import java.util.List;

/**
 * recordsCount is read as its own value, not computed from records.
 */
public class ArticleCatalogListData {

	@b_2(a = "version")
	public int version;

	@b_2(a = "records_count")
	public int recordsCount;

	@b_2(a = "records")
	public List<ArticleCatalog> records;
}
