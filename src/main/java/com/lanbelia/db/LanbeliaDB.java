/*
 * Wraps one shared SQLite connection for the app's local cache and gives each cached table its own
 * add, update, query and delete methods. A caller constructs a LanbeliaDB with a Context and calls
 * open(), or getDatabase, before anything else. From then on every method works on the static
 * connection, so all instances see the same rows and the same transaction. Most add methods first
 * run an update keyed on the row's identifying columns and insert only when no row matched, which
 * makes them an upsert. The rest insert unconditionally, or insert only when the key is absent.
 * The nested helper creates the tables from the definitions in LanbeliaContract.Tables and
 * rebuilds them on a version change.
 */
package com.lanbelia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Set;

/**
 * 数据库操作类
 * 
 */
public class LanbeliaDB {
    /**
     * Log tag used by the nested helper when it creates or drops tables.
     */
    private static final String TAG = LanbeliaDB.class.getSimpleName();
    /**
     * SQLiteOpenHelper resolves this bare file name inside the app's private databases directory.
     */
    private static final String DATABASE_NAME = "lanbelia.db";// 数据库名称

    /**
     * All three fields are static, so every LanbeliaDB instance shares one helper and one
     * connection, and open() on any instance replaces them for all. Methods that test isOpen()
     * reopen through mDBOpenHelper, which stays null until open() or getDatabase() has run once.
     * The other methods use mSQLiteDB as it stands.
     */
    private static LanbeliaDBOpenHelper mDBOpenHelper;
    private static SQLiteDatabase mSQLiteDB;
    private static Context mContext;

    /**
     * Only stores the context; no database work happens until open() or getDatabase() runs.
     */
    public LanbeliaDB(Context context) {
        mContext = context;
    }

    /**
     * 打开数据库
     */
    public LanbeliaDB open() {
        // Each call builds a fresh helper and connection and replaces the shared ones. The version
        // 15 here must stay equal to the one in getDatabase, because the stored schema version is
        // compared against whichever value opens the file.
        mDBOpenHelper = new LanbeliaDBOpenHelper(mContext, DATABASE_NAME, null,
                15);
        // getWritableDatabase creates the file and runs onCreate on first use, or runs onUpgrade
        // when the stored version is lower. It throws SQLiteException if the file cannot be
        // opened.
        mSQLiteDB = mDBOpenHelper.getWritableDatabase();
        return this;
    }

    /**
     * The context argument is not used; the helper is built from the context last given to the
     * constructor, so an LanbeliaDB must be constructed first. Returns the shared connection while
     * it is open, otherwise builds a new helper and connection.
     */
    public static SQLiteDatabase getDatabase(Context context) {
        if (mSQLiteDB != null && mSQLiteDB.isOpen()) {
            return mSQLiteDB;
        } else {
            mDBOpenHelper = new LanbeliaDBOpenHelper(mContext, DATABASE_NAME,
                    null, 15);
            mSQLiteDB = mDBOpenHelper.getWritableDatabase();
            return mSQLiteDB;
        }
    }

    /**
     * 关闭数据库
     */
    public void close() {
        // Needs open() or getDatabase() to have run first, since the helper is null until then.
        // The helper closes the connection it opened, but mSQLiteDB keeps that closed object.
        // After this call, methods without an isOpen check need open() again before use.
        mDBOpenHelper.close();
    }

    /**
     * 开启事务
     */
    public void beginTransaction() {
        // The transaction belongs to the shared connection, so it covers writes made through any
        // LanbeliaDB instance until it ends.
        mSQLiteDB.beginTransaction();
    }

    /**
     * 关闭事务
     */
    public void endTransaction() {
        // The guard lets this be called from a finally block even when no transaction is active.
        // Android commits only if setTransactionSuccessful ran before this call; otherwise the
        // writes since beginTransaction are rolled back.
        if (mSQLiteDB.inTransaction()) {
            mSQLiteDB.endTransaction();
        }

    }

    /**
     * 标记事务成功
     */
    public void setTransactionSuccessful() {
        // Marks the innermost transaction as successful. Call it after the last write and before
        // endTransaction. It throws IllegalStateException if no transaction is open or it was
        // already marked.
        mSQLiteDB.setTransactionSuccessful();
    }

    /**
     * 清空操作日志表
     * 
     */
    public int cleanDatabase() {
        int sum = 0;
        // A null where clause removes every row, and delete then returns how many rows went, so
        // the result is the cleared row count.
        sum += mSQLiteDB.delete("operation_log",
                null, null);
        return sum;
    }

    /**
     * When tableName holds at least count rows, this removes the count - delete rows with the
     * smallest _id. The table name is spliced into the SQL text as is, so it must be a real table
     * that has an _id column.
     */
    public void cleanTable(String tableName, int count,int delete) {
        Cursor c = mSQLiteDB.rawQuery("select count(_id) from " + tableName,
                null);
        // An empty cursor means the count query returned nothing, so the cursor is closed and the
        // method returns without trimming.
        if (c.getCount() == 0) {
            c.close();
            return;
        }
        if (c.moveToFirst()) {
            if (c.isAfterLast()) {
                c.close();
                return;
            }
            // Column 0 holds the count(_id) result, which is the number of rows with a non-null
            // _id.
            int count2 = c.getInt(0);
            // Below the threshold nothing is deleted. For example, with count 100 and 99 rows, no
            // trim happens.
            if (count2 >= count) {
                // Example: count 100, delete 20 and 130 rows gives delete2 80, so the 80 smallest
                // _id values go and 50 rows remain. When delete equals count the limit is 0 and
                // nothing is removed. When delete exceeds count the limit is negative, which
                // SQLite treats as no limit, so every row is removed.
                int  delete2 = count - delete;
                String sql = "delete from " + tableName
                        + " where _id in (select _id from " + tableName
                        + " order by _id   limit " + delete2 + " )";
                mSQLiteDB.execSQL(sql);
            }
        }
        c.close();
    }

    /**
     * 图片数据库操作类
     * 
     */
    public long addDBPicture(ContentValues values) {
        // Upsert keyed on url, where a matching row has every column in values overwritten. The
        // result is the number of updated rows, or the new rowid when it inserts, -1 when the
        // insert fails, and 0 when values has no url.
        long aff = 0;
        if (values.containsKey("url")) {
            aff = updateDBPicture(values, "url" + "=?",
                    new String[] { values.getAsString("url") });
            if (aff == 0) {
                aff = mSQLiteDB.insert(
                        "picture_db", "",
                        values);
            }
        }
        return aff;
    }

    /**
     * The returned cursor holds every column of rows whose url matches, and the caller must close
     * it.
     */
    public Cursor getDBPicture(String imgUrl) {
        return mSQLiteDB.query(
                "picture_db", null,
                "url" + "=?", new String[] { imgUrl }, null, null,
                null);
    }

    public int updateDBPicture(ContentValues values, String where,
            String[] whereArgs) {
        return mSQLiteDB.update(
                "picture_db", values, where,
                whereArgs);
    }

    /**
     * sd卡图片数据库
     */
    public long addSDPicture(ContentValues values) {
        // Same upsert pattern as addDBPicture, keyed on path in picture_sdcard.
        long aff = 0;
        if (values.containsKey("path")) {
            aff = updateSDPicture(values, "path" + "=?",
                    new String[] { values.getAsString("path") });
            if (aff == 0) {
                aff = mSQLiteDB.insert(
                        "picture_sdcard", "",
                        values);
            }
            return aff;
        }
        return aff;
    }

    public Cursor getSDPicture(String imgUrl) {
        return mSQLiteDB.query(
                "picture_sdcard", null,
                "url" + "=?", new String[] { imgUrl }, null, null,
                null);
    }

    public int updateSDPicture(ContentValues values, String where,
            String[] whereArgs) {
        return mSQLiteDB.update(
                "picture_sdcard", values, where,
                whereArgs);
    }

    /**
     * 下载操作类
     * 
     */

    public long addDownLog(ContentValues values) {
        // Keyed on the pair down_path and thread_id, so one download path keeps one row per
        // thread. If either key is missing, nothing is written and 0 is returned.
        long aff = 0;
        if (values.containsKey("down_path")
                && values.containsKey("thread_id")) {
            aff = updateDownLog(values,
                    "down_path" + "=? and " + "thread_id" + "=? ",
                    new String[] { values.getAsString("down_path"),
                            values.getAsString("thread_id") });
            if (aff == 0) {
                aff = mSQLiteDB.insert(
                        "download_log", "",
                        values);
            }
        }
        return aff;
    }

    public int updateDownLog(ContentValues values, String where,
            String[] whereArgs) {
        return mSQLiteDB.update(
                "download_log", values,
                where, whereArgs);
    }

    /**
     * Arguments go straight to SQLiteDatabase.query. A null projection returns all columns and a
     * null selection returns all rows.
     */
    public Cursor getDownLog(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having,
            String sortOrder) {
        return mSQLiteDB.query(
                "download_log", projection,
                selection, selectionArgs, groupBy, having, sortOrder);
    }

    public int deleteDownLog(String where, String[] whereArgs) {
        return mSQLiteDB.delete(
                "download_log", where, whereArgs);
    }

    /**
     * 收藏操作类
     * 
     */
    public long addCollect(ContentValues values) {
        // Only id is required, but the match uses id and user_id together. The same id saved for
        // two different users therefore ends up as two rows.
        long aff = 0;
        if (values.containsKey("id")) {
            aff = updateCollect(values,
                    "id" + "=? and " + "user_id" + "=?",
                    new String[] { values.getAsString("id"),
                            values.getAsString("user_id") });
            if (aff == 0) {
                aff = mSQLiteDB.insert(
                        "collect_article", "",
                        values);
            }
        }
        return aff;
    }

    /**
     * Keyed on magazine_id alone, so the cart holds at most one row per magazine when rows are
     * added only through this method.
     */
    public long addShoppcar(ContentValues values) {
        long aff = 0;
        if (values.containsKey("magazine_id")) {
            aff = updateShoppingcar(values,
                    "magazine_id" + "=?",
                    new String[] { values.getAsString("magazine_id") });
            if (aff == 0) {
                aff = mSQLiteDB.insert(
                        "shopping_car", "",
                        values);
            }
        }
        return aff;
    }

    public int updateShoppingcar(ContentValues values, String where,
            String[] whereArgs) {
        return mSQLiteDB.update(
                "shopping_car", values,
                where, whereArgs);
    }

    public Cursor getShoppingcar(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having,
            String sortOrder) {
        return mSQLiteDB.query(
                "shopping_car", projection,
                selection, selectionArgs, groupBy, having, sortOrder);
    }

    public int deleteShoppingcar(String where, String[] whereArgs) {
        return mSQLiteDB.delete(
                "shopping_car", where, whereArgs);
    }

    public int updateCollect(ContentValues values, String where,
            String[] whereArgs) {
        return mSQLiteDB.update(
                "collect_article", values,
                where, whereArgs);
    }

    public Cursor getCollect(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having,
            String sortOrder) {
        return mSQLiteDB.query(
                "collect_article", projection,
                selection, selectionArgs, groupBy, having, sortOrder);
    }

    public int deleteCollect(String where, String[] whereArgs) {
        return mSQLiteDB.delete(
                "collect_article", where,
                whereArgs);
    }


    /**
     * Upsert keyed on id in picture_table, with the same return values as addDBPicture.
     */
    public long addTodayPicture(ContentValues values) {
        long aff = 0;
        if (values.containsKey("id")) {
            aff = updateTodayPicture(values, "id" + "=?",
                    new String[] { values.getAsString("id") });
            if (aff == 0) {
            	// Reopening goes through the helper, whose getWritableDatabase hands back its
            	// cached connection while it is open, or opens a new one.
            	if(!mSQLiteDB.isOpen()){
            		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
            	}
                aff = mSQLiteDB.insert(
                        "picture_table", "",
                        values);
            }
        }
        return aff;
    }

    public int updateTodayPicture(ContentValues values, String where,
            String[] whereArgs) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.update(
                "picture_table", values,
                where, whereArgs);
    }
    /**
     * Returns every row with all columns. No sort order is given, so row order is whatever SQLite
     * produces.
     */
    public Cursor getTodayPicture() {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.query(
                "picture_table", null,
                null, null, null, null,
                null);
    }
    /**
     * Upsert keyed on id in pictureperfectlogtable_table.
     */
    public long addTodayPicturePerfectLog(ContentValues values) {
        long aff = 0;
        if (values.containsKey("id")) {
            aff = updateTodayPicturePerfectLog(values, "id" + "=?",
                    new String[] { values.getAsString("id") });
            if (aff == 0) {
            	if(!mSQLiteDB.isOpen()){
            		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
            	}
                aff = mSQLiteDB.insert(
                		"pictureperfectlogtable_table", "",
                        values);
            }
        }
        return aff;
    }

    public int updateTodayPicturePerfectLog(ContentValues values, String where,
            String[] whereArgs) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.update(
        		"pictureperfectlogtable_table", values,
                where, whereArgs);
    }
    public Cursor getTodayPicturePerfectLog() {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.query(
        		"pictureperfectlogtable_table", null,
                null, null, null, null,
                null);
    }
    /**
     * Filtered variant: where uses ? placeholders filled from whereArgs in order.
     */
    public Cursor getTodayPicturePerfectLog(String where,
            String[] whereArgs) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.query(
        		"pictureperfectlogtable_table", null,
                where, whereArgs, null, null,
                null);
    }
    
    /**
     * 添加扫描日志
     * @param values
     * @return
     */
    public long addScanningLog(ContentValues values) {
        // Upsert keyed on scan_id.
        long aff = 0;
        if (values.containsKey("scan_id")) {
            aff = updateScanningLog(values, "scan_id" + "=?",
                    new String[] { values.getAsString("scan_id") });
            if (aff == 0) {
            	if(!mSQLiteDB.isOpen()){
            		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
            	}
                aff = mSQLiteDB.insert(
                		"scan_log", "",
                        values);
            }
        }
        return aff;
    }
    public int updateScanningLog(ContentValues values, String where,String[] whereArgs) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.update(
        		"scan_log", values,
                where, whereArgs);
    }
    public Cursor getScanningLog() {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.query(
        		"scan_log", null,
                null, null, null, null,
                null);
    }
    public Cursor getScanningLog(String where,
            String[] whereArgs) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.query(
        		"scan_log", null,
                where, whereArgs, null, null,
                null);
    }
    public int deleteScanningLog(String where,String[] whereArgs) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.delete(
        		"scan_log",where,
                whereArgs);
    }
    //开机广告缓存
    public long addSplashAd(ContentValues values) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        // Always inserts with no key check, so adding the same ad twice gives two rows. Old rows
        // have to be removed through deleteSplashAd.
        long aff = mSQLiteDB.insert("splashad_canche", "",values);
        return aff;
    }
    public int updateSplashAd(ContentValues values, String where,String[] whereArgs) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.update(
        		"splashad_canche", values,
                where, whereArgs);
    }
    public Cursor getSplashAd() {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.query(
        		"splashad_canche", null,
                null, null, null, null,
                null);
    }
    public Cursor getSplashAd(String where,
            String[] whereArgs) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.query(
        		"splashad_canche", null,
                where, whereArgs, null, null,
                null);
    }
    public int deleteSplashAd(String where,String[] whereArgs) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.delete(
        		"splashad_canche",where,
                whereArgs);
    }
    /**
     * 杂志缓存数据库操作
     * 
     */
    public long addMagazine(ContentValues values) {
        // Upsert keyed on magazine_id. The connection is reopened here so that both the update and
        // the later insert run on an open connection.
        long aff = 0;
        if (values.containsKey("magazine_id")) {

        	if(!mSQLiteDB.isOpen()){
        		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
        	}
            aff = updateMagazine(values,
                    "magazine_id"
                            + "=?",
                    new String[] { values.getAsString("magazine_id") });
            if (aff == 0) {
                aff = mSQLiteDB.insert(
                        "magazine", "",
                        values);
            }
        }
        return aff;
    }

    public int updateMagazine(ContentValues values, String where,
            String[] whereArgs) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
    	return mSQLiteDB.update(
    			"magazine", values,
    			where, whereArgs);
    }

    public Cursor getMagazine(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having,
            String sortOrder) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.query(
                "magazine", projection,
                selection, selectionArgs, groupBy, having, sortOrder);
    }

    public int deleteMagazine(String where, String[] whereArgs) {
        return mSQLiteDB.delete(
                "magazine", where, whereArgs);
    }

    /**
     * 目录接口数据库值的操作
     * 
     */
    public long addCatalog(ContentValues values) {
        // Insert-if-absent: unlike the other add methods, an existing row with the same article_id
        // is left unchanged. It returns 0 when the row already exists and the new rowid when it
        // inserts.
        long aff = 0;
        if (values.containsKey("article_id")) {

        	if(!mSQLiteDB.isOpen()){
        		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
        	}
        	Cursor cursor = mSQLiteDB.query("catalog", null,
            		"article_id"
                    + "=?",
            new String[] { values.getAsString("article_id") }, null, null, null);
        	// moveToFirst is false only when no row matched. The cursor is closed on both branches
        	// before anything else happens.
        	if(!cursor.moveToFirst()){
        		cursor.close();
        		aff = mSQLiteDB.insert(
                        "catalog", "",
                        values);
        	}else{
        		cursor.close();
        	}
        }
        return aff;
    }

    public int updateCatalog(ContentValues values, String where,
            String[] whereArgs) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.update(
                "catalog", values,
                where, whereArgs);
    }

    public Cursor getCatalog(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having,
            String sortOrder) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.query(
                "catalog", projection,
                selection, selectionArgs, groupBy, having, sortOrder);
    }

    public int deleteCatalog(String where, String[] whereArgs) {
        return mSQLiteDB.delete(
                "catalog", where, whereArgs);
    }

    /**
     * 最新目录数据缓存，数据库操作类
     * 
     */
    public long addCatalogCache(ContentValues values) {
        // Unlike addCatalog, this overwrites an existing catalog_cache row with the same
        // article_id instead of keeping it.
        long aff = 0;
        if (values.containsKey("article_id")) {

        	if(!mSQLiteDB.isOpen()){
        		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
        	}
            aff = updateCatalogCache(values,
                    "article_id"
                            + "=?",
                    new String[] { values.getAsString("article_id") });
            if (aff == 0) {
                aff = mSQLiteDB.insert(
                        "catalog_cache", "",
                        values);
            }
        }
        return aff;
    }

    public int updateCatalogCache(ContentValues values, String where,
            String[] whereArgs) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.update(
                "catalog_cache", values,
                where, whereArgs);
    }

    public Cursor getCatalogCache(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having,
            String sortOrder) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.query(
                "catalog_cache", projection,
                selection, selectionArgs, groupBy, having, sortOrder);
    }

    public int deleteCatalogCache(String where, String[] whereArgs) {
        return mSQLiteDB.delete(
                "catalog_cache", where, whereArgs);
    }

    /**
     * 新闻列表数据接口，数据库操作类
     * 
     */
    public long addArticle(ContentValues values) {
        // The key is the pair article_id and the IS_NEWS column's value, so one article id can
        // hold one row for each IS_NEWS value.
        long aff = 0;
        if (values.containsKey("article_id")) {

        	if(!mSQLiteDB.isOpen()){
        		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
        	}
            aff = updateArticle(values, "article_id=?" + " and " + LanbeliaContract.Tables.ArticleContentTable.IS_NEWS + "=?",
                    new String[] { values.getAsString("article_id"), values.getAsString(LanbeliaContract.Tables.ArticleContentTable.IS_NEWS) });
            if (aff == 0) {
                aff = mSQLiteDB.insert(
                        "article_content", "",
                        values);
            }
        }
        return aff;
    }

    public int updateArticle(ContentValues values, String where,
            String[] whereArgs) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.update(
        		"article_content", values,
                where, whereArgs);
    }

    public Cursor getArticle(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having,
            String sortOrder) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.query(
        		"article_content", projection,
                selection, selectionArgs, groupBy, having, sortOrder);
    }

    public int deleteArticle(String where, String[] whereArgs) {
        return mSQLiteDB.delete(
        		"article_content", where, whereArgs);
    }

    /**
     * 插入新闻图片
     * 
     * @param values
     * @return
     */

    public long addArticleImage(ContentValues values) {
        // Both id and article_id are required. The match on both lets one article hold several
        // images, one row per image id.
        long aff = 0;
        if (values.containsKey("id") && values.containsKey("article_id")) {

        	if(!mSQLiteDB.isOpen()){
        		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
        	}
            aff = updateArticleImage(values, "article_id" + "=?"
            		+ " and " + "id" + "=?",
                    new String[] { values.getAsString("article_id"),
            	values.getAsString("id") });
            if (aff == 0) {
                aff = mSQLiteDB.insert(
                		"article_image", "",
                        values);
            }
        }
        return aff;
    }

    public int updateArticleImage(ContentValues values, String where,
            String[] whereArgs) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.update(
                "article_image", values,
                where, whereArgs);
    }

    public Cursor getArticleImage(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having,
            String sortOrder) {
    	if(!mSQLiteDB.isOpen()){
    		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
    	}
        return mSQLiteDB.query(
                "article_image", projection,
                selection, selectionArgs, groupBy, having, sortOrder);
    }

    public int deleteArticleImage(String where, String[] whereArgs) {
        return mSQLiteDB.delete(
                "article_image", where, whereArgs);
    }

    /***
     * 添加首页广告
     */
    public long addHomeAD(ContentValues values) {

        // Plain insert with no duplicate check. It returns the new rowid or -1 on failure.
        return mSQLiteDB.insert(
                "home_ad", "",
                values);

    }

    public int updateHomeAD(ContentValues values, String where,
            String[] whereArgs) {
        return mSQLiteDB.update(
                "home_ad", values,
                where, whereArgs);
    }

    public Cursor getHomeAD(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having,
            String sortOrder) {
        return mSQLiteDB.query(
                "home_ad", projection,
                selection, selectionArgs, groupBy, having, sortOrder);
    }

    public int deleteHomeAD(String where, String[] whereArgs) {
        return mSQLiteDB.delete(
                "home_ad", where, whereArgs);
    }

    /***
     * 首页的文章
     * 
     */
    public long addHomeArticle(ContentValues values) {

        // Plain insert like addHomeAD, into home_aritcle.
        return mSQLiteDB.insert(
                "home_aritcle", "",
                values);

    }

    public int updateHomeArticle(ContentValues values, String where,
            String[] whereArgs) {
        return mSQLiteDB.update(
                "home_aritcle", values,
                where, whereArgs);
    }

    public Cursor getHomeArticle(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having,
            String sortOrder) {
        return mSQLiteDB.query(
                "home_aritcle", projection,
                selection, selectionArgs, groupBy, having, sortOrder);
    }

    public int deleteHomeArticle(String where, String[] whereArgs) {
        return mSQLiteDB.delete(
                "home_aritcle", where, whereArgs);
    }

    /***
     * 首页的新闻
     * 
     */
    public long addHomeNews(ContentValues values) {

        // Plain insert like addHomeAD, into home_new.
        return mSQLiteDB.insert(
                "home_new", "",
                values);

    }

    public int updateHomeNews(ContentValues values, String where,
            String[] whereArgs) {
        return mSQLiteDB.update(
                "home_new", values,
                where, whereArgs);
    }

    public Cursor getHomeNews(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having,
            String sortOrder) {
        return mSQLiteDB.query(
                "home_new", projection,
                selection, selectionArgs, groupBy, having, sortOrder);
    }

    public int deleteHomeNews(String where, String[] whereArgs) {
        return mSQLiteDB.delete(
                "home_new", where, whereArgs);
    }

    /**
     * 书签数据处理
     */
    public long addBookMark(ContentValues values) {
        // Upsert keyed on bookmark_id.
        long aff = 0;
        if (values.containsKey("bookmark_id")) {
        	if(!mSQLiteDB.isOpen()){
        		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
        	}
            aff = updateBookMark(values, "bookmark_id"+"=?", 
            		new String[]{values.getAsString("bookmark_id")});
            if (aff == 0) {
                aff = mSQLiteDB.insert(
                        "book_mark", "",
                        values);
            }
        }
        return aff;
    }
    
    public int updateBookMark(ContentValues values, String where,
            String[] whereArgs) {
        return mSQLiteDB.update(
        		"book_mark", values,
         where, whereArgs);
    }

    public Cursor getBookMark(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having,
            String sortOrder) {
        return mSQLiteDB.query(
        		"book_mark", projection,
                selection, selectionArgs, groupBy, having, sortOrder);
    }

    public int deleteBookMark(String where, String[] whereArgs) {
        return mSQLiteDB.delete(
        		"book_mark", where, whereArgs);
    }
    
    
    /**
     * 
     * 完美精选缓存
     */
    public long addArcticlePerfict(ContentValues values) {
        // Same pair key as addArticle, article_id plus the IS_NEWS value, applied to
        // article_perfict.
        long aff = 0;
        if (values.containsKey("article_id")) {

        	if(!mSQLiteDB.isOpen()){
        		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
        	}
            aff = updateArticlePerfict(values, "article_id=?" + " and " + LanbeliaContract.Tables.ArticlePerfictTable.IS_NEWS + "=?",
                    new String[] { values.getAsString("article_id"), values.getAsString(LanbeliaContract.Tables.ArticlePerfictTable.IS_NEWS) });
            if (aff == 0) {
                aff = mSQLiteDB.insert(
                        "article_perfict", "",
                        values);
            }
        }
        return aff;
    }

    public int updateArticlePerfict(ContentValues values, String where,
            String[] whereArgs) {
        return mSQLiteDB.update(
        		"article_perfict", values,
                where, whereArgs);
    }

    public Cursor getArticlePerfict(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having,
            String sortOrder) {
        return mSQLiteDB.query(
        		"article_perfict", projection,
                selection, selectionArgs, groupBy, having, sortOrder);
    }
    
    /**
     * 位置记录数据库
     */
    public long addLocation(ContentValues values) {
        // The presence of article_id gates the write, but rows are matched on latitude and
        // lengitude. A new entry with the same coordinates therefore overwrites the existing row
        // whatever its article_id.
        long aff = 0;
        if (values.containsKey("article_id")) {

        	if(!mSQLiteDB.isOpen()){
        		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
        	}
            aff = updateLocation(values,
            		"latitude"
                            + "=? and "+"lengitude"+"=?",
                    new String[] { values.getAsString("latitude"),values.getAsString("lengitude") });
            if (aff == 0) {
                aff = mSQLiteDB.insert(
                		"location_table", "",
                        values);
            }
        }
        return aff;
    }

    public int updateLocation(ContentValues values, String where,
            String[] whereArgs) {
        return mSQLiteDB.update(
        		"location_table", values,
                where, whereArgs);
    }
		public int deleteLocation(String where, String[] whereArgs) {
		return mSQLiteDB.delete("location_table", where, whereArgs);
	}

	public Cursor getLocation(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having,
            String sortOrder) {
        return mSQLiteDB.query(
        		"location_table", projection,
                selection, selectionArgs, groupBy, having, sortOrder);
    }

	/**
	 * 商品收藏
	 * 
	 * @param projection
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param sortOrder
	 * @return
	 */
	public Cursor getshopCollect(String[] projection, String selection,
			String[] selectionArgs, String groupBy, String having,
			String sortOrder) {
		return mSQLiteDB.query("shop_collect",
				projection, selection, selectionArgs, groupBy, having,
				sortOrder);
	}

	/**
	 * 添加收藏 id 用户id
	 * 
	 * @param values
	 * @return
	 */
	public long addShopCollect(ContentValues values) {
		// The presence of userid gates the write, while the match uses goods_id and userid
		// together, giving one row per goods item per user.
		long aff = 0;
		if (values.containsKey("userid")) {
			if(!mSQLiteDB.isOpen()){
        		mSQLiteDB =	mDBOpenHelper.getWritableDatabase();
        	}
			aff = updateShopCollect(
					values,
					"goods_id" + "=? and " + "userid" + "=?",
					new String[] {
							values.getAsString("goods_id"),
							values.getAsString("userid") });
			if (aff == 0) {
				aff = mSQLiteDB.insert("shop_collect",
						"", values);
			}
		}
		return aff;
	}

	/**
	 * 删除收藏 String[] whereArgs商品id 用户id
	 * 
	 * @param whereArgs
	 * @return
	 */
	public int deleteShopCollect(String[] whereArgs) {
		// whereArgs must hold goods_id first and userid second, matching the order of the two
		// placeholders.
		return mSQLiteDB.delete("shop_collect",
				"goods_id" + "=? and " + "userid" + "=?",
				whereArgs);
	}

	/**
	 * 修改收藏
	 * 
	 * @param values
	 * @param where
	 * @param whereArgs
	 * @return
	 */
	public int updateShopCollect(ContentValues values, String where,
			String[] whereArgs) {
		return mSQLiteDB.update("shop_collect",
				values, where, whereArgs);
	}

    /**
     * Created only by open() and getDatabase(), both with the name and version constants above.
     */
    private static final class LanbeliaDBOpenHelper extends SQLiteOpenHelper {

        public LanbeliaDBOpenHelper(Context context, String name,
                SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls this only when the database file has no schema yet, and again
            // from onUpgrade after the drops.
            Set<Class<? extends LanbeliaContract.Tables.AbstractTable>> tables = LanbeliaContract.Tables
                    .getTables();
            for (Class<? extends LanbeliaContract.Tables.AbstractTable> table : tables) {
                // Each table has its own try, so a failing statement skips that table's remaining
                // statements while the loop moves on to the next table. Only the table name is
                // logged, not the exception.
                try {
                    for (String statment : LanbeliaContract.Tables.getCreateStatments(table)) {
                        // Every create statement is logged at debug level before it runs.
                        Log.d(TAG, statment);
                        db.execSQL(statment);
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "Can't create table " + table.getSimpleName());
                }
            }
        }

        /**
         * Raising the version passed in open() and getDatabase() leads here. Every table listed by
         * LanbeliaContract.Tables is dropped and rebuilt through onCreate, so all cached rows are
         * lost and no data carries over between versions. Lowering the version reaches
         * SQLiteOpenHelper's default onDowngrade instead, which throws.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Logs the stored and requested versions, such as 14 >> 15.
            Log.d(TAG, "onUpgrade: " + oldVersion + " >> " + newVersion);
            Set<Class<? extends LanbeliaContract.Tables.AbstractTable>> tables = LanbeliaContract.Tables
                    .getTables();
            for (Class<? extends LanbeliaContract.Tables.AbstractTable> table : tables) {
                try {
                    // IF EXISTS lets the drop run even for a table that the old schema never had.
                    db.execSQL("DROP TABLE IF EXISTS "
                            + LanbeliaContract.Tables.getTableName(table));
                } catch (Throwable e) {
                    Log.e(TAG, "Can't create table " + table.getSimpleName());
                }
            }

            // Recreation starts only after every drop has run, so the new tables are built from
            // the current contract definitions.
            onCreate(db);
        }
    }
}
