package com.dorvatro.bean;

import com.dorvatro.bean.db.ArticleCatalog;
import com.google.gson.a.b_2;

import java.util.List;

public class MagazineLoad {
	/**
	 * mag_article and mag_catalog are separate lists with no enforced pairing.
	 */
	@b_2(a = "mag_article") public List<ArticleData> magArticle;
	@b_2(a = "mag_catalog")public List<ArticleCatalog> magCatalog;
	@b_2(a = "records_count")public int recordsCount;
	@b_2(a = "version") public int version;
}
