/*
 * Defines every table in the lanbelia.db database as a marker class mapped to a table name and its
 * column names. The static block registers the tables in order; getTables lists them in that order
 * and getCreateStatments builds one CREATE statement per table. Each table gets an auto-increment
 * _id and every listed column is TEXT.
 */
package com.lanbelia.db;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * lanbelia.db 的表结构
 */
public final class LanbeliaContract {

	/**
	 * Holds only nested types and static members; never instantiated.
	 */
	private LanbeliaContract() {
	}

	/**
	 * Table registry; lookups use the marker class as key.
	 */
	public static final class Tables {

		/**
		 * Common base so only table marker classes are accepted as keys.
		 */
		public static abstract class AbstractTable {
		}

		public static final class PictureDBTable extends AbstractTable {
		}

		public static final class PictureSDCardTable extends AbstractTable {
		}

		public static final class DownloadLogTable extends AbstractTable {
		}

		public static final class OperationLogTable extends AbstractTable {
		}

		public static final class CollectArticleTable extends AbstractTable {
		}

		public static final class ShoppingCarTable extends AbstractTable {
		}

		public static final class ShopCollectTable extends AbstractTable {
		}

		public static final class PictureTable extends AbstractTable {
		}

		public static final class PicturePerfectLogTable extends AbstractTable {
		}

		public static final class ScanLogTable extends AbstractTable {
		}

		public static final class SplashAdTable extends AbstractTable {
		}

		public static final class MagazineTable extends AbstractTable {
		}

		public static final class CatalogTable extends AbstractTable {
		}

		public static final class CatalogCacheTable extends AbstractTable {
		}

		public static final class ArticleContentTable extends AbstractTable {
			/**
			 * Shared with the column list registered for article_content, so callers can name
			 * these columns without retyping them.
			 */
			public static final String IS_NEWS = "isNews";
			public static final String IS_VIDEO = "is_video";
			public static final String ISCONTAILGROUP = "isContailGroup";
			public static final String IMAGE_URL = "image_url";
			public static final String MAGAZINE_ID = "magazine_id";
		}

		public static final class ArticleImageTable extends AbstractTable {
		}

		public static final class HomeADTable extends AbstractTable {
		}

		public static final class HomeArticleTable extends AbstractTable {
		}

		public static final class HomeNewsTable extends AbstractTable {
		}

		public static final class BookMarkTable extends AbstractTable {
		}

		public static final class ArticlePerfictTable extends AbstractTable {
			/**
			 * Same names as ArticleContentTable's flags, registered for article_perfict.
			 */
			public static final String IS_NEWS = "isNews";
			public static final String IS_VIDEO = "is_video";
		}

		public static final class LocationTable extends AbstractTable {
		}

		/**
		 * Shared by shopping_car and magazine, which therefore have identical columns.
		 */
		private static final String[] MAGAZINE_COLUMNS = { "magazine_id",
				"magazine_cate", "magazine_title", "magazine_cover",
				"magazine_cover_small", "magazine_cover_big", "magazine_year",
				"magazine_month", "apple_product_id", "price", "purchased",
				"user_id", "isDownload", "isDownloadFinish" };
		/**
		 * Shared by catalog and catalog_cache.
		 */
		private static final String[] CATALOG_COLUMNS = { "article_id",
				"magazine_id", "title", "author", "image_url", "isFree",
				"isdownload" };
		/**
		 * Shared by picture_table and pictureperfectlogtable_table.
		 */
		private static final String[] PICTURE_COLUMNS = { "id", "title",
				"des", "author", "source", "showtime", "createtime", "creater",
				"fav_count", "is_perfect", "imagetype", "image_big",
				"image_small", "image_tiny", "image_wh", "image_share",
				"image_touch_size", "image_touch_url", "pic_b", "pic_b_wh",
				"pic_h", "pic_h_wh", "pic_m", "pic_m_wh", "pic_o", "pic_o_wh",
				"pic_s", "pic_s_wh" };

		/** 表类 -> {表名, 列名...}, 每张表另有自增的 _id */
		private static final Map<Class<? extends AbstractTable>, String[][]> TABLES = new LinkedHashMap<Class<? extends AbstractTable>, String[][]>();

		static {
			// Registration order is kept by the LinkedHashMap and becomes the order returned by
			// getTables.
			add(PictureDBTable.class, "picture_db", "url", "path");
			add(PictureSDCardTable.class, "picture_sdcard", "url", "path");
			// Each add call is the table class, its name, then its columns; all of them become
			// TEXT columns.
			add(DownloadLogTable.class, "download_log", "down_path",
					"thread_id", "down_length");
			add(OperationLogTable.class, "operation_log", "operation",
					"time");
			add(CollectArticleTable.class, "collect_article", "id", "user_id",
					"title", "titleimg", "dateline");
			// Array arguments fill the varargs directly, so the shared array is stored, not
			// copied.
			add(ShoppingCarTable.class, "shopping_car", MAGAZINE_COLUMNS);
			add(ShopCollectTable.class, "shop_collect", "goods_id", "userid",
					"goods_name", "goods_imag", "goods_desc", "price",
					"market_price", "f_price", "f_start", "f_end", "sale_type",
					"stock", "model", "size", "colore", "site_url",
					"onsale_time", "today");
			// Both picture tables take the same columns.
			add(PictureTable.class, "picture_table", PICTURE_COLUMNS);
			add(PicturePerfectLogTable.class, "pictureperfectlogtable_table",
					PICTURE_COLUMNS);
			add(ScanLogTable.class, "scan_log", "scan_id", "type", "type_id",
					"link_type", "title", "content", "url", "XY");
			add(SplashAdTable.class, "splashad_canche", "ad_id", "image_url",
					"link_type", "link_url", "title", "types");
			add(MagazineTable.class, "magazine", MAGAZINE_COLUMNS);
			add(CatalogTable.class, "catalog", CATALOG_COLUMNS);
			add(CatalogCacheTable.class, "catalog_cache", CATALOG_COLUMNS);
			// Mixes literal names with the constants on ArticleContentTable.
			add(ArticleContentTable.class, "article_content", "article_id",
					"content", "version", "is_collect", "url",
					ArticleContentTable.IS_NEWS, ArticleContentTable.IS_VIDEO,
					ArticleContentTable.ISCONTAILGROUP,
					ArticleContentTable.IMAGE_URL,
					ArticleContentTable.MAGAZINE_ID);
			// Includes the column name with, an SQL keyword; this works because the CREATE
			// statement quotes column names.
			add(ArticleImageTable.class, "article_image", "id", "article_id",
					"type", "url", "content", "desc_text", "author", "source",
					"with", "height", "image_gid", "image_title",
					"image_width", "image_small_url", "image_small_width",
					"image_tiny_url", "is_collect", "version");
			add(HomeADTable.class, "home_ad", "article_id", "magazine_id",
					"detail_url", "image_url", "link_type", "source", "type");
			add(HomeArticleTable.class, "home_aritcle", "article_id",
					"magazine_id", "title", "author", "image_url");
			add(HomeNewsTable.class, "home_new", "news_id", "title", "author",
					"image_url");
			add(BookMarkTable.class, "book_mark", "bookmark_id", "title",
					"position", "add_time", "image_url", "type");
			add(ArticlePerfictTable.class, "article_perfict", "article_id",
					ArticlePerfictTable.IS_NEWS, ArticlePerfictTable.IS_VIDEO);
			// Registering a class twice would replace its earlier entry, since the class is the
			// map key.
			add(LocationTable.class, "location_table", "article_id", "name",
					"describe", "latitude", "lengitude");
		}

		private static void add(Class<? extends AbstractTable> table,
				String name, String... columns) {
			// Stored as {{name}, columns}: row 0 holds the table name, row 1 the column list.
			TABLES.put(table, new String[][] { { name }, columns });
		}

		/**
		 * Read-only view of the keys, in registration order.
		 */
		public static Set<Class<? extends AbstractTable>> getTables() {
			return Collections.unmodifiableSet(TABLES.keySet());
		}

		public static String getTableName(Class<? extends AbstractTable> table) {
			// Only classes registered above are valid; any other class gives a null entry and a
			// NullPointerException.
			return TABLES.get(table)[0][0];
		}

		/**
		 * Example for PictureDBTable: CREATE TABLE IF NOT EXISTS picture_db (_id INTEGER PRIMARY
		 * KEY AUTOINCREMENT, "url" TEXT, "path" TEXT). IF NOT EXISTS makes it safe to rerun on an
		 * existing database.
		 */
		public static String[] getCreateStatments(
				Class<? extends AbstractTable> table) {
			StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
					.append(getTableName(table)).append(
							" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (String column : TABLES.get(table)[1]) {
				sb.append(", \"").append(column).append("\" TEXT");
			}
			// Returned as a one-element array holding the single statement.
			return new String[] { sb.append(")").toString() };
		}
	}
}
