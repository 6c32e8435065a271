/*
 * Reads and writes the app's local magazine, catalog, article, home-page cache, bookmark,
 * favourite and location data through Android's ContentResolver, using one Uri per table. Reads
 * query the resolver, walk the Cursor, turn each row into a bean with that bean's cursorToBean,
 * and close the cursor before returning; getCollect instead hands back the open Cursor. Writes go
 * the other way through each bean's beanToValues, one insert per item or a single bulkInsert for
 * the home lists. Magazine lists and lookups and favourites are filtered by the current user id
 * from SharedPreferencesUtil, while the other tables are keyed by magazine_id, article_id or
 * bookmark_id. No state is kept between calls apart from the Uri constants.
 */
package com.lanbelia.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dorvatro.bean.BookMark;
import com.dorvatro.bean.Collect;
import com.dorvatro.bean.CollectInfo;
import com.dorvatro.bean.Fav;
import com.dorvatro.bean.HomeListRecordInfo_article;
import com.dorvatro.bean.HomeListRecordInfo_news;
import com.dorvatro.bean.HomeTopRecordInfo;
import com.dorvatro.bean.LocationInfo;
import com.dorvatro.bean.Magazine;
import com.dorvatro.bean.MagazineArticleInfo;
import com.dorvatro.bean.MagazineDirectoryInfo;
import com.dorvatro.bean.MagazineVedio;
import com.dorvatro.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DBUtil extends BaseDBUtil {

	/**
	 * Each Uri is built from a path segment by the inherited build helper; every method below
	 * picks its table through one of these constants.
	 */
	public static final Uri MAGAZINE_URI = build("magazine/");// 杂志uri
	public static final Uri CATALOG_URI = build("catalog/");// 杂志目录uri
	public static final Uri ARTICLE_URI = build("article_content/");// 杂志文章内容uri
	public static final Uri ARTICLE_IMAGE_URI = build("article_image/");// 文章图片uri
	public static final Uri HOME_AD_URI = build("home_ad/");// 首页黄金部位广告uri
	public static final Uri HOME_ARTICLE_URI = build("home_article/");// 首页article&vedio列表uri
	public static final Uri HOME_NEWS_URI = build("home_news/");// 首页news列表uri
	public static final Uri BOOK_MARK_URI = build("book_mark/");// 书签uri
	public static final Uri COLLECT_URI = build("collect_article/");// 文章收藏uri
	private static final Uri ARTICLE_PERFICT = build("article_perfict/");// 文章是否完美app
	
	private static final Uri LOCATION_URI = build("article _location/");// 文章地理位置信息
	private static final Uri CATAGRY_CACHE_URI = build("catagry_cache/");//目录缓存

	
	/**
	 * 添加一本杂志
	 * @param mContext
	 * @param book
	 */
	public static void addMagazine(Context mContext, Magazine book) {
		// Inserts whatever beanToValues produces; nothing here checks for an existing row with the
		// same magazine and user.
		mContext.getContentResolver().insert(MAGAZINE_URI, book.beanToValues());
	}

	/**
	 * 获取全部下载和购买的杂志列表
	 * @param mContext
	 * @return
	 */
	public static ArrayList<Magazine> getMagazineList(Context mContext) {
		// The user id is read from SharedPreferencesUtil on each call, so only rows saved for the
		// current user come back, first in cursor order and then sorted below.
		Cursor cursor = mContext.getContentResolver().query(MAGAZINE_URI, null, "user_id=?", new String[] {SharedPreferencesUtil.getinstance(mContext).getUserID()}, null);
		ArrayList<Magazine> magazineList = new ArrayList<Magazine>();
		while (cursor.moveToNext()) {
			Magazine bean = new Magazine();
			magazineList.add(bean.cursorToBean(cursor));
		}
		cursor.close();
		try {
			// Sorting is skipped for zero or one item; any exception thrown while sorting, such as
			// a NumberFormatException from a non-numeric year or month, is caught and the list is
			// still returned.
			if (magazineList.size() > 1) {
				// 按年份、月份倒序排列
				Collections.sort(magazineList, new Comparator<Magazine>() {

					@Override
					public int compare(Magazine lhs, Magazine rhs) {
						// Newer issues sort first: a later lhs year gives -1, an earlier one gives
						// 1, and equal years fall through to the same test on month, where equal
						// months give 0. For example, lhs 2013/5 against rhs 2013/7 has equal
						// years and 5 < 7, so it returns 1 and 2013/7 is placed ahead of 2013/5.
						return ((Integer.parseInt(lhs.magazine_year) <= Integer
								.parseInt(rhs.magazine_year) ? (Integer
								.parseInt(lhs.magazine_year) == Integer
								.parseInt(rhs.magazine_year) ? (Integer
								.parseInt(lhs.magazine_month) <= Integer
								.parseInt(rhs.magazine_month) ? (Integer
								.parseInt(lhs.magazine_month) == Integer
								.parseInt(rhs.magazine_month) ? 0 : 1) : -1)
								: 1) : -1));

					}
				});
			}
		} catch (Exception e) {
		}
		return magazineList;
	}
	
	
	/**
	 * 获取一本杂志
	 * @param context
	 * @param magazineId
	 * @return
	 */
	public static Magazine getMagazine(Context context,
			String magazineId) {
		// Matches on both magazine_id and the current user id; only the first row is used, and
		// null is returned when no row matches.
		Cursor cur = context.getContentResolver().query(MAGAZINE_URI,
				null, "magazine_id=? and user_id=?",
				new String[] { magazineId, SharedPreferencesUtil.getinstance(context).getUserID() }, null);
		Magazine uri = null;
		if (cur.moveToNext()) {
			Magazine bean = new Magazine();
			uri = bean.cursorToBean(cur);
		}
		cur.close();
		return uri;
	}
	

	/**
	 * 更新一本杂志的下载和下载是否完成字段
	 * @param mContext
	 * @param book
	 */
	public static void updataMagazine(Context mContext, Magazine book) {
		// Only the two download flags are written; the row is matched on magazine_id alone, so
		// every row with that id is changed whatever its user_id.
		ContentValues values = new ContentValues();
		values.put("isDownloadFinish", book.isDownloadFinish);
		values.put("isDownload", book.isDownload);
		mContext.getContentResolver().update(MAGAZINE_URI, values, "magazine_id=?",new String[]{book.magazine_id});
	}
	
	
	/**
	 * Passes the caller's values, selection and arguments straight to the magazine table without
	 * adding any user filter.
	 */
	public static void updateMagezine(Context context, ContentValues values, String where, String[] cause) {
		context.getContentResolver().update(MAGAZINE_URI, values, where, cause);
	}

	/**
	 * 获取目录树
	 * @param mContext
	 * @param magazine
	 * @return
	 */
	public static ArrayList<MagazineDirectoryInfo.DirItem> getCatalogBuyMagazine(Context mContext, Magazine magazine) {
		// Returns every catalog row for the magazine in cursor order; an unknown id gives an empty
		// list.
		Cursor cursor = mContext.getContentResolver().query(CATALOG_URI, null, "magazine_id=?", new String[] { magazine.magazine_id }, null);
		ArrayList<MagazineDirectoryInfo.DirItem> beanList = new ArrayList<MagazineDirectoryInfo.DirItem>();
		while (cursor.moveToNext()) {
			// The bean is created with an empty string and then filled by cursorToBean, whose
			// returned object is what the list keeps.
			MagazineDirectoryInfo.DirItem bean = new MagazineDirectoryInfo.DirItem("");
			beanList.add(bean.cursorToBean(cursor));
		}
		cursor.close();
		return beanList;
	}
	
	/**
	 * 添加目录树
	 * @param mContext
	 * @param dirList
	 */
	public static void addCatalog(Context mContext, ArrayList<MagazineDirectoryInfo.DirItem> dirList) {
		// A null or empty list inserts nothing; otherwise each item is a separate insert rather
		// than one batch.
		if (dirList != null && dirList.size() > 0) {
			for (MagazineDirectoryInfo.DirItem dirItem : dirList) {
				mContext.getContentResolver().insert(CATALOG_URI, dirItem.beanToValues());
			}
		}
	}

	/**
	 * 获取杂志中未下载的目录
	 * @param mContext
	 * @param mCurrentMagazine
	 * @return
	 */
	public static ArrayList<MagazineDirectoryInfo.DirItem> getNoDownloadCatalogBuyMagazine(Context mContext, Magazine mCurrentMagazine) {
		// Selects only this magazine's rows whose isdownload column holds "N".
		Cursor cursor = mContext.getContentResolver().query(CATALOG_URI, null,"magazine_id=? and isdownload=?", new String[] { mCurrentMagazine.magazine_id,"N" }, null);
		ArrayList<MagazineDirectoryInfo.DirItem> beanList = new ArrayList<MagazineDirectoryInfo.DirItem>();
		while (cursor.moveToNext()) {
			MagazineDirectoryInfo.DirItem bean = new MagazineDirectoryInfo.DirItem("");
			beanList.add(bean.cursorToBean(cursor));
		}
		cursor.close();
		return beanList;
	}

	
	/**
	 * 添加目录树
	 * @param mContext
	 * @param chapter
	 */
	public static void addCatalog(Context mContext, MagazineDirectoryInfo.DirItem chapter) {

		mContext.getContentResolver().insert(CATALOG_URI, chapter.beanToValues());
	}
	
	
	/**
	 *  更新杂志目录树
	 * @param mContext
	 * @param chapter
	 */
	public static void updataCatalog(Context mContext, MagazineDirectoryInfo.DirItem chapter) {

		// Rewrites every column from beanToValues on the rows matched by article_id; the magazine
		// is not part of the match.
		mContext.getContentResolver().update(CATALOG_URI, chapter.beanToValues(), "article_id=?", new String[]{chapter.article_id});
	}
	
	/**
	 * 删除杂志目录树
	 * @param context
	 */
	public static void deletCatalog(Context context) {
		// A null selection deletes catalog rows for every magazine.
		context.getContentResolver().delete(CATALOG_URI, null, null);
	}

	/**
	 * 创建并添加一个article
	 * @param mContext
	 * @param articleInfo
	 */
	public static void addArticle(Context mContext, MagazineArticleInfo articleInfo) {
		mContext.getContentResolver().insert(ARTICLE_URI, articleInfo.beanToValues());
	}
	
	/**
	 * 根据id获取article
	 * @param mContext
	 * @param isNews 
	 * @param article_id
	 * @return
	 */
	public static MagazineArticleInfo getArticle(Context mContext, String article_id, String isNews) {
		// The result bean starts with the requested id and is filled by curToBean from the first
		// matching row; no row and a null cursor both give null, and the cursor is closed on each
		// branch that has one.
		MagazineArticleInfo content = new MagazineArticleInfo(article_id);
		// The row must also match the given isNews string in the IS_NEWS column, so a mismatched
		// flag returns null even when a row with this article_id exists.
		Cursor cursor = mContext.getContentResolver().query(ARTICLE_URI, null,"article_id=? and "+LanbeliaContract.Tables.ArticleContentTable.IS_NEWS+"=?", new String[] {article_id, isNews }, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				content.curToBean(cursor);
				cursor.close();
				return content;
			} else {
				cursor.close();
				return null;
			}
		}

		return null;
	}
	
	
	//--------------首页缓存----------
	/**
	 * 获取首页新闻列表
	 * @param mContext
	 * @return
	 */
	public static ArrayList<HomeListRecordInfo_news> getHomeNewsList(Activity mContext){
		// No selection or sort order, so every cached home news row comes back in the order the
		// provider yields.
		Cursor cursor = mContext.getContentResolver().query(HOME_NEWS_URI, null, null, null, null);
		ArrayList<HomeListRecordInfo_news> beanList = new ArrayList<HomeListRecordInfo_news>();
		while (cursor.moveToNext()) {
			HomeListRecordInfo_news bean = new HomeListRecordInfo_news();
			beanList.add(bean.cursorToBean(cursor));
		}
		cursor.close();
		return beanList;
	}
	
	/**
	 * 获取首页文章列表
	 * @param mContext
	 * @return
	 */
	public static ArrayList<HomeListRecordInfo_article> getHomeArticleList(Activity mContext){
		// Same pattern as getHomeNewsList, reading the home article table.
		Cursor cursor = mContext.getContentResolver().query(HOME_ARTICLE_URI, null, null, null, null);
		ArrayList<HomeListRecordInfo_article> beanList = new ArrayList<HomeListRecordInfo_article>();
		while (cursor.moveToNext()) {
			HomeListRecordInfo_article bean = new HomeListRecordInfo_article();
			beanList.add(bean.cursorToBean(cursor));
		}
		cursor.close();
		return beanList;
	}
	
	/**
	 * 获取首页头部广告
	 * @param mContext
	 * @return
	 */
	public static ArrayList<HomeTopRecordInfo> getHomeADList(Activity mContext){
		// Same pattern again, reading the home advertisement table.
		Cursor cursor = mContext.getContentResolver().query(HOME_AD_URI, null, null, null, null);
		ArrayList<HomeTopRecordInfo> beanList = new ArrayList<HomeTopRecordInfo>();
		while (cursor.moveToNext()) {
			HomeTopRecordInfo bean = new HomeTopRecordInfo();
			beanList.add(bean.cursorToBean(cursor));
		}
		cursor.close();
		return beanList;
	}
	
	
	
	
	/**
	 * 首页新闻list缓存
	 * @param mContext
	 * @param records_list_news
	 */
	public static void addHomeNews(Activity mContext, List<HomeListRecordInfo_news> records_list_news) {
		// Null or empty lists are ignored; otherwise all rows are converted first and handed over
		// in a single bulkInsert. Rows are added to what is already cached, since nothing in this
		// class deletes from the home tables.
		if (records_list_news != null && records_list_news.size() > 0) {
			int length = records_list_news.size();
			ContentValues[] values = new ContentValues[length];
			for (int i=0; i<length; i++) {
				values[i] = records_list_news.get(i).beanToValues();
			}
			mContext.getContentResolver().bulkInsert(HOME_NEWS_URI,values);
		}
	}
	
	/**
	 * 首页文章list缓存
	 * @param mContext
	 * @param records_list_article
	 */
	public static void addHomeArticle(Activity mContext, List<HomeListRecordInfo_article> records_list_article) {
		// Same batching as addHomeNews, for the article list.
		if (records_list_article != null && records_list_article.size() > 0) {
			int length = records_list_article.size();
			ContentValues[] values = new ContentValues[length];
			for (int i=0; i<length; i++) {
				values[i] = records_list_article.get(i).beanToValues();
			}
			mContext.getContentResolver().bulkInsert(HOME_ARTICLE_URI,values);
		}
	}
	
	/**
	 * 首页广告list缓存
	 * @param mContext
	 * @param records_top
	 */
	public static void addHomeAD(Activity mContext, List<HomeTopRecordInfo> records_top) {
		// Same batching as addHomeNews, for the advertisement list.
		if (records_top != null && records_top.size() > 0) {
			int length = records_top.size();
			ContentValues[] values = new ContentValues[length];
			for (int i=0; i<length; i++) {
				values[i] = records_top.get(i).beanToValues();
			}
			mContext.getContentResolver().bulkInsert(HOME_AD_URI,values);
		}
	}
	
	
	// --------------------------------------------
	

	/**
	 * 删除全部文章
	 * @param mContext
	 */
	public static void deletArticle(Context mContext) {
		// No selection, so the whole article content table is cleared.
		mContext.getContentResolver().delete(ARTICLE_URI, null, null);
	}

	/**
	 * 删除该article_id的文章
	 * @param mContext
	 * @param articleId
	 */
	public static void deletArticle(Context mContext, String articleId) {
		mContext.getContentResolver().delete(ARTICLE_URI,"article_id=?",new String[]{articleId});
	}


	/**
	 * 删除 该id下的全部图片 
	 * @param mContext
	 * @param imgs
	 */
	public static void deleteArticleImages(Context mContext, ArrayList<MagazineArticleInfo.ArticleImage> imgs) {
		// The article id is taken from the first element, so an empty list throws
		// IndexOutOfBoundsException before any delete; every image-table row for that article is
		// removed, not only those in the list.
		mContext.getContentResolver().delete(ARTICLE_IMAGE_URI, "article_id=?", new String[]{imgs.get(0).article_id});
	}
	
	/**
	 * 删除 该id下的全部地理位置标记
	 * @param mContext
	 * @param arrayList
	 */
	public static void deleteArticleLocations(Context mContext, ArrayList<LocationInfo> arrayList) {
		// The article id likewise comes from the first location, so an empty list throws before
		// deleting, and all location rows for that article go.
		mContext.getContentResolver().delete(LOCATION_URI, "article_id=?", new String[]{arrayList.get(0).articleId});
	}

	
	/**
	 * 添加地理位置信息
	 * @param mContext
	 * @param arrayList
	 * @param article_id
	 */
	public static void addArticleLocations(Context mContext, ArrayList<LocationInfo> arrayList,String article_id) {
		// Each location is inserted on its own with its own values; a null or empty list does
		// nothing.
		if (arrayList != null && arrayList.size() > 0) {
			for (LocationInfo locationInfo : arrayList) {
				mContext.getContentResolver().insert(LOCATION_URI, locationInfo.beanTovalues());
			}
		}
	}
	
	
	/**
	 * 添加图片和视频
	 * @param mContext
	 * @param magazineArticleInfo
	 * @param article_id
	 */
	public static void addArticleImages(Context mContext, MagazineArticleInfo magazineArticleInfo,String article_id) {
		// Images and videos are both inserted into the image table, and getArticleVedios reads
		// videos back from that same table by article_id and type; a null article info inserts
		// nothing.
		if (magazineArticleInfo != null) {
			if (magazineArticleInfo.getImgs() != null
					&& magazineArticleInfo.getImgs().size() > 0) {
				for (MagazineArticleInfo.ArticleImage img : magazineArticleInfo.getImgs()) {
					mContext.getContentResolver().insert(ARTICLE_IMAGE_URI,
							img.beanToValues());
				}
			}
			if (magazineArticleInfo.getVedioList() != null
					&& magazineArticleInfo.getVedioList().size() > 0) {
				for (MagazineVedio vedio : magazineArticleInfo.getVedioList()) {
					mContext.getContentResolver().insert(ARTICLE_IMAGE_URI,
							vedio.beanToValues());
				}
			}
		}
	}

	/**
	 * 获取一本文章的全部图片
	 * @param mContext
	 * @param article_id
	 * @return
	 */
	public static ArrayList<MagazineArticleInfo.ArticleImage> getArticleImages(Context mContext, String article_id) {
		// There is no type filter, so any row for the article in the image table, including rows
		// written from the video list, is read back as an ArticleImage.
		Cursor cursor = mContext.getContentResolver().query(ARTICLE_IMAGE_URI, null, "article_id=?", new String[] {article_id}, null);
		ArrayList<MagazineArticleInfo.ArticleImage> beanList = new ArrayList<MagazineArticleInfo.ArticleImage>();
		while (cursor.moveToNext()) {
			MagazineArticleInfo.ArticleImage bean = new MagazineArticleInfo.ArticleImage();
			beanList.add(bean.cursorToBean(cursor));
		}
		cursor.close();
		return beanList;
	}

	/**
	 * 获取一本文章的全部视频
	 * @param mContext
	 * @param article_id
	 * @param type
	 * @return
	 */
	public static ArrayList<MagazineVedio> getArticleVedios(Context mContext, String article_id, String type) {
		// The type is compared exactly as given; a null cursor yields an empty list rather than an
		// exception.
		Cursor cursor = mContext.getContentResolver().query(ARTICLE_IMAGE_URI, null, "article_id=? and type=?", new String[]{article_id,type}, null);
		ArrayList<MagazineVedio> beanList = new ArrayList<MagazineVedio>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				MagazineVedio bean = new MagazineVedio();
				beanList.add(bean.cursorToBean(cursor));
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return beanList;
	}

	/**
	 * 根据url获取图片在sd的绝对路径
	 * @param mContext
	 * @param url
	 * @return
	 */
	public static String getImagePath(Context mContext,String url) {
		// The selection string is whatever urlDecode(url) returns, with no selection arguments;
		// the path column of the first row is returned, or null when nothing matches.
		Cursor cursor = mContext.getContentResolver().query(PICTURE_SDCARD_URI, null, urlDecode(url), null, null);
		String path = null;
		if(cursor.moveToFirst()) {
			path = cursor.getString(cursor.getColumnIndex("path"));// 获取图片路径
		}
		cursor.close();
		return path;
	}

	/**
	 * 获取书签
	 * @param context
	 * @param magazine_id
	 * @return
	 */
	public static BookMark getBookMark(Activity context, String magazine_id) {
		// The magazine id passed in is matched against the bookmark_id column.
		Cursor cur = context.getContentResolver().query(BOOK_MARK_URI,
				null, "bookmark_id=?", new String[] {
						magazine_id }, null);
		// Starts as a blank BookMark, so the caller gets that object rather than null when no row
		// exists or the cursor is null.
		BookMark b = new BookMark();
		if (cur != null) {
			if (cur.moveToNext()) {
				b = new BookMark().cursorToBean(cur);
			}
			cur.close();
		}
		return b;
	}

	/**
	 * 添加书签
	 * @param context
	 * @param scrollY
	 * @param id
	 * @param title
	 * @param time
	 * @param url
	 * @param articleType 
	 */
	public static void addBookMark(Activity context, int scrollY, String id, String title, String time, String url, String articleType) {
		// Each call inserts a new row under these column names; nothing here checks for an
		// existing bookmark with the same id.
		ContentValues value = new ContentValues();
		value.put("position", scrollY);
		value.put("bookmark_id", id);
		value.put("title", title);
		value.put("add_time", time);
		value.put("image_url", url);
		value.put("type", articleType);
		context.getContentResolver().insert(BOOK_MARK_URI, value);
	}

	// -------------关于文章的收藏------------------------

	/**
	 * 获取一篇收藏的文章
	 * isNews 不需要string
	 * @param context
	 * @param article_id
	 * @return
	 */
	public static Cursor getCollect(Activity context, String article_id, String isNews) {
		// Matches the id column only, with no user filter, and returns the open Cursor, which the
		// caller must close; it can be null if the provider returns none.
		Cursor cur = context.getContentResolver().query(COLLECT_URI, null, "id=?",
				new String[] {
						article_id }, null);
		return cur;
	}

	/**
	 * 批量添加收藏
	 * @param context
	 * @param fav_list
	 */
	public static void addCollect(Activity context, List<Fav> fav_list) {
		// Inserts one favourite at a time through the single-item overload; a null list throws
		// NullPointerException.
		for (Fav fav : fav_list) {
			addCollect(context,fav);
		}
	}
	
	public static void deleteCollect(Activity context, String articleId) {
		// Scoped to the current user, so another user's favourite with the same id is kept.
		String userID = SharedPreferencesUtil.getinstance(context).getUserID();
		context.getContentResolver().delete(COLLECT_URI, "id=? and user_id=?", new String[] {articleId, userID});
	}

	/**
	 * 添加一条收藏
	 * @param context
	 * @param fav
	 */
	public static void addCollect(Activity context, Fav fav) {
		context.getContentResolver().insert(COLLECT_URI,
				fav.beanToValues());
	}


	public static List<BookMark> getBookMarkList(Context myContext) {
		// Sorted by _id descending, which puts the most recently inserted bookmarks first; a null
		// cursor yields an empty list.
		Cursor cur = myContext.getContentResolver().query(DBUtil.BOOK_MARK_URI,
				null, null, null, "_id"+" "+"DESC");
		ArrayList<BookMark> list = new ArrayList<BookMark>();
		if (cur != null) {
			while (cur.moveToNext()) {
				list.add(new BookMark().cursorToBean(cur));
			}
			cur.close();
			return list;
		}
		return list;
	}

	/**
	 * 删除书签
	 * @param collectActivity
	 * @param id
	 */
	public static void deletBookMark(Context collectActivity, String id) {
		// Removes every bookmark row whose bookmark_id equals id.
		collectActivity.getContentResolver().delete(BOOK_MARK_URI, "bookmark_id=?", new String[]{id});
	}

	/**
	 * 添加完美app文章
	 * @param context
	 * @param beanToValues
	 */
	public static void addArticlePerfict(Context context,
			ContentValues beanToValues) {
		// The values are inserted exactly as the caller built them.
		context.getContentResolver().insert(ARTICLE_PERFICT, beanToValues);
	}

	/**
	 * 查询是否存在该完美app文章
	 * @param context
	 * @param isNews 
	 * @param article_id
	 * @return
	 */
	public static boolean getArticlePerfict(Context context, String article_id, String isNews) {
		// Existence check: true when at least one row has this article_id and IS_NEWS value, false
		// when there is no row or the cursor is null.
		Cursor cur = context.getContentResolver().query(ARTICLE_PERFICT,
				null, "article_id=? and "+LanbeliaContract.Tables.ArticlePerfictTable.IS_NEWS+"=?", new String[] {
						article_id, isNews }, null);
		if (cur != null) {
			if (cur.moveToNext()) {
				cur.close();
				return true;
			}
			cur.close();
		}
		return false;
	}

	
	// ---------------------------------------------
	/**
	 * 添加该目录缓存 
	 * @param context
	 * @param mDirList
	 */
	public static void addCatalogCache(Context context, ArrayList<MagazineDirectoryInfo.DirItem> mDirList) {
		// Unlike addCatalog there is no null check, so a null list throws NullPointerException; an
		// empty list inserts nothing.
		for (MagazineDirectoryInfo.DirItem dirItem : mDirList) {
			context.getContentResolver().insert(CATAGRY_CACHE_URI, dirItem.beanToValues());
		}	
	}
	
	/**
	 * 获取该杂志的目录缓存
	 * @param mContext
	 * @param magazine_id
	 * @return
	 */
	public static ArrayList<MagazineDirectoryInfo.DirItem> getCatalogCache(Context mContext,String magazine_id) {
		 // Reads the cache table filtered by magazine_id only, in cursor order.
		 Cursor cursor = mContext.getContentResolver().query(CATAGRY_CACHE_URI, null, "magazine_id=?", new String[] {magazine_id}, null);
		ArrayList<MagazineDirectoryInfo.DirItem> beanList = new ArrayList<MagazineDirectoryInfo.DirItem>();
		while (cursor.moveToNext()) {
			MagazineDirectoryInfo.DirItem bean = new MagazineDirectoryInfo.DirItem("");
			beanList.add(bean.cursorToBean(cursor));
		}
		cursor.close();
		return beanList;
	}
	
	/**
	 * 获取地理位置信息
	 * @param context
	 * @param articleId
	 * @return
	 */
	public static ArrayList<LocationInfo> getLocations(Context context, String articleId) {
		Cursor cursor = context.getContentResolver().query(LOCATION_URI, null, "article_id=?", new String[] {articleId}, null);
		ArrayList<LocationInfo> beanList = new ArrayList<LocationInfo>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Each bean is built with the requested article id before cursorToBean fills it
				// from the row.
				LocationInfo bean = new LocationInfo(articleId);
				beanList.add(bean.cursorToBean(cursor));
			}
			cursor.close();
		}
		return beanList;
	}
	
	
	/**
	 * 我的收藏
	 * @param context
	 * @return
	 */
	public static CollectInfo getCollectInfoList(Context context) {
		// Wraps the current user's favourites, newest _id first, in a Collect set as the data of a
		// new CollectInfo; with no rows or a null cursor the list is empty but the wrapper is
		// still returned.
		CollectInfo info = new CollectInfo();
		ArrayList<Fav> list = new ArrayList<Fav>();
		String userID = SharedPreferencesUtil.getinstance(context).getUserID();
		Cursor cur = context.getContentResolver().query(
				DBUtil.COLLECT_URI, null, "user_id=?", new String[]{userID}, "_id"
						+ " " + "DESC");
		if (cur != null) {
			while (cur.moveToNext()) {
				list.add(new Fav().cursorToBean(cur));
			}
			cur.close();
		}
		Collect c = new Collect();
		c.fav_list = list;
		info.data = c;
		return info;
	}

	/**
	 * A null selection empties the catalog cache for every magazine.
	 */
	public static void deletCacheCatalog(Context context) {
		context.getContentResolver().delete(CATAGRY_CACHE_URI, null, null);
	}

}
