/*
 * Routes each content URI under one authority to a matching call on a single LanbeliaDB that
 * onCreate opens and every operation then shares. insert returns a row URI built from the table
 * path and the id the table method returns, or null when that id is 0 or -1. delete, update and
 * bulkInsert notify observers only when their count is above zero, and two update cases return
 * before that step. bulkInsert clears each home table and refills it inside a transaction, while
 * other URIs fall through to the platform's per-row insert. query hands back the table method's
 * cursor and notifies no one.
 */
package com.lanbelia.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * Routes content URIs under the com.lanbelia.db.dili360 authority to LanbeliaDB table methods. Each
 * table supports only the operations listed in its switch. Any other operation on a matched table,
 * or an unmatched URI, throws IllegalArgumentException.
 */
public class LanbeliaContentProvider extends ContentProvider {
    /**
     * MIME type strings for directory and single-item results; getType returns only the item type,
     * and only for the operation/ path.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/lanbelia.db";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/lanbelia.db";
    /**
     * The matcher is built with NO_MATCH as its root code, so match() gives NO_MATCH (-1) for any
     * URI not registered below. Such a URI falls to the default branch of every switch and throws;
     * in bulkInsert the default passes it on to insert, which then throws.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);
    /**
     * Match codes returned by sURIMatcher; each registered path needs its own value so the switch
     * cases stay distinct. OPERATION and OPERATION_KEY are matched, but only getType handles
     * OPERATION, and every other method rejects both.
     */
    private static final int OPERATION = 10;
    private static final int OPERATION_KEY = 11;
    private static final int PICTURE_DB = 20;
    private static final int PICTURE_SDCARD = 30;
    private static final int CLEAN_DB = 40;
    private static final int DOWNLOAD_LOG = 50;
    private static final int TODAY_PICTURE = 60;
	private static final int SHOPPING_CAR = 70;
	private static final int SHOPPING_COLLECT=71;//收藏
    private static final int PICTUREPERFECTLOGTABLE = 80;
    private static final int MAGAZINE = 100;
    private static final int BOOK_MARK_URI = 600;
    private static final int COLLECT_URI=601;
    private static final int SPLASHAD_URI = 700;
    private static final int CATALOG = 200;
    private static final int ARTICLE_CONTENT = 300;
    private static final int ARTICLE_IMAGE = 400;
    private static final int HOME_AD = 500;
    private static final int HOME_NEWS = 501;
    private static final int HOME_ARTICLE = 502;
    private static final int HOME_SCANNING_LOG = 503;
    private static final int ARTICLE_PERFICT = 800;
    private static final int LOCATION_URI = 801;// 位置视图
    private static final int CATAGRY_CACHE_URI = 900;

    /**
     * Authority used both to register paths and to build insert result URIs, so a returned row URI
     * carries the same authority the matcher knows.
     */
    private static final String DB = "com.lanbelia.db.dili360";
    static {
        // "#" matches one numeric segment, so operation/5 yields OPERATION_KEY while operation
        // yields OPERATION.
        sURIMatcher.addURI(DB, "operation/", OPERATION);
        sURIMatcher.addURI(DB, "operation/#", OPERATION_KEY);
        sURIMatcher.addURI(DB, "picture_db/", PICTURE_DB);
        sURIMatcher.addURI(DB, "picture_sdcard/", PICTURE_SDCARD);
        sURIMatcher.addURI(DB, "clean/", CLEAN_DB);
        sURIMatcher.addURI(DB, "down_log/", DOWNLOAD_LOG);
        sURIMatcher.addURI(DB, "picture_table/", TODAY_PICTURE);
        sURIMatcher.addURI(DB, "shopping_car_table/", SHOPPING_CAR);
        sURIMatcher.addURI(DB, "picture_table/", TODAY_PICTURE);
        sURIMatcher.addURI(DB, "magazine/", MAGAZINE);
        sURIMatcher.addURI(DB, "catalog/", CATALOG);
        sURIMatcher.addURI(DB, "article_content/", ARTICLE_CONTENT);
        sURIMatcher.addURI(DB, "article_image/", ARTICLE_IMAGE);
        sURIMatcher.addURI(DB, "home_ad/", HOME_AD);
        sURIMatcher.addURI(DB, "home_news/", HOME_NEWS);
        sURIMatcher.addURI(DB, "home_article/", HOME_ARTICLE);
        sURIMatcher.addURI(DB, "pictureperfectlogtable_table/", PICTUREPERFECTLOGTABLE);
        sURIMatcher.addURI(DB, "book_mark/", BOOK_MARK_URI);
        sURIMatcher.addURI(DB,"scanned_log/", HOME_SCANNING_LOG);

        sURIMatcher.addURI(DB,"collect_article/", COLLECT_URI);
        sURIMatcher.addURI(DB,"splashad_canche/", SPLASHAD_URI);
        sURIMatcher.addURI(DB,"article_perfict/", ARTICLE_PERFICT);
        // This path contains a space; insert builds its result URI from the identical literal, so
        // any change here must be made there too.
        sURIMatcher.addURI(DB,"article _location/", LOCATION_URI);
        sURIMatcher.addURI(DB,"catagry_cache/", CATAGRY_CACHE_URI);
        sURIMatcher.addURI(DB,"shopping_collect_uri/", SHOPPING_COLLECT);//收藏

    }

   
    /**
     * Created and opened once in onCreate and shared by every call; all other methods assume
     * onCreate has already run.
     */
    private LanbeliaDB lanbeliaDB;

    @Override
    public boolean onCreate() {
        lanbeliaDB = new LanbeliaDB(this.getContext());
        lanbeliaDB.open();
        Log.i("provider_log", "dili360 provider oncreate");
        // Returning true reports a successful load; the database is opened eagerly here rather
        // than on first access.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case OPERATION:
                return CONTENT_ITEM_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long result = 0;
        Uri resultUri = null;
        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case PICTURE_DB:
                result = lanbeliaDB.addDBPicture(values);
                resultUri = buildResultUri("picture_db/", result);
                break;
            case PICTURE_SDCARD:
                result = lanbeliaDB.addSDPicture(values);
                resultUri = buildResultUri("picture_sdcard/", result);
                break;
            case DOWNLOAD_LOG:
                result = lanbeliaDB.addDownLog(values);
                resultUri = buildResultUri("down_log/", result);
                break;
            case TODAY_PICTURE:
                result = lanbeliaDB.addTodayPicture(values);
                resultUri = buildResultUri("picture_table/", result);
                break;
				
				case SHOPPING_CAR:
                result = lanbeliaDB.addShoppcar(values);
                resultUri = buildResultUri("shopping_car_table/", result);
                break;
				case SHOPPING_COLLECT:
                result = lanbeliaDB.addShopCollect(values);
                resultUri = buildResultUri("shopping_collect_uri/", result);				
                break;
            case PICTUREPERFECTLOGTABLE:
                result = lanbeliaDB.addTodayPicturePerfectLog(values);
                resultUri = buildResultUri("pictureperfectlogtable_table/", result);
                break;
            case MAGAZINE:
                result = lanbeliaDB.addMagazine(values);
                resultUri = buildResultUri("magazine/", result);
                break;
            case CATALOG:
                result = lanbeliaDB.addCatalog(values);
                resultUri = buildResultUri("catalog/", result);
                break;
            case ARTICLE_CONTENT:
                result = lanbeliaDB.addArticle(values);
                resultUri = buildResultUri("article_content/", result);
                break;
            case ARTICLE_IMAGE:
                result = lanbeliaDB.addArticleImage(values);
                resultUri = buildResultUri("article_image/", result);
                break;
            case HOME_SCANNING_LOG:
                result = lanbeliaDB.addScanningLog(values);
                resultUri = buildResultUri("scanned_log/", result);
                break;
            case BOOK_MARK_URI:
                result = lanbeliaDB.addBookMark(values);
                resultUri = buildResultUri("book_mark/", result);
                break;
            case COLLECT_URI:
                result = lanbeliaDB.addCollect(values);
                resultUri = buildResultUri("collect_article/", result);
                break;
            // deleteSplashAd is called with null selection and arguments before the add and sends
            // no notification of its own; the only notifyChange is the one for the new row.
            case SPLASHAD_URI:
                // only the latest splash ad is kept
                lanbeliaDB.deleteSplashAd(null, null);
                result = lanbeliaDB.addSplashAd(values);
                resultUri = buildResultUri("splashad_canche/", result);
                break;
            case ARTICLE_PERFICT:
                result = lanbeliaDB.addArcticlePerfict(values);
                resultUri = buildResultUri("article_perfict/", result);
                break;
            case LOCATION_URI:
                result = lanbeliaDB.addLocation(values);
                resultUri = buildResultUri("article _location/", result);
                break;
            case CATAGRY_CACHE_URI:
                result = lanbeliaDB.addCatalogCache(values);
                resultUri = buildResultUri("catagry_cache/", result);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (result == 0 || result == -1) {
            return null;
        }
        // Notifies on the new row URI rather than the table URI passed in, so observers registered
        // on the table path see it only if they listen for descendants.
        getContext().getContentResolver().notifyChange(resultUri, null);
        return resultUri;
    }

    /**
     * Returns the count reported by LanbeliaDB. Observers on the passed URI are notified only when
     * that count is above zero. CLEAN_DB ignores selection and selectionArgs.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result = 0;
        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case CLEAN_DB:
                // cleanDatabase takes no arguments, and its count is then notified on the clean/
                // URI itself, not on any table URI.
                result = lanbeliaDB.cleanDatabase();
                break;
            case DOWNLOAD_LOG:
                result = lanbeliaDB.deleteDownLog(selection, selectionArgs);
                break;
			
			case SHOPPING_CAR:
                result = lanbeliaDB.deleteShoppingcar(selection, selectionArgs);
                break;
				case SHOPPING_COLLECT:
                // Only selectionArgs is forwarded for this table; the selection string is not
                // passed on.
                result = lanbeliaDB.deleteShopCollect(selectionArgs);
                break;

            case ARTICLE_CONTENT:
                result = lanbeliaDB.deleteArticle(selection, selectionArgs);
                break;
            case ARTICLE_IMAGE:
                result = lanbeliaDB.deleteArticleImage(selection, selectionArgs);
                break;
            case CATALOG:
                result = lanbeliaDB.deleteCatalog(selection, selectionArgs);
                break;
            case BOOK_MARK_URI:
                result = lanbeliaDB.deleteBookMark(selection, selectionArgs);
                break;
            case COLLECT_URI:
                result = lanbeliaDB.deleteCollect(selection, selectionArgs);
                break;
            case SPLASHAD_URI:
                result = lanbeliaDB.deleteSplashAd(selection, selectionArgs);
                break;
            case HOME_SCANNING_LOG:
                result = lanbeliaDB.deleteScanningLog(selection, selectionArgs);
                break;
            case LOCATION_URI:
                result = lanbeliaDB.deleteLocation(selection, selectionArgs);
                break;
                case CATAGRY_CACHE_URI:
                    result = lanbeliaDB.deleteCatalogCache(selection, selectionArgs);
                    break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (result > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // The cursor comes back exactly as the table method returns it, and this method sends no
        // notification.
        Cursor result = null;
        int uotiType = sURIMatcher.match(uri);
        switch (uotiType) {
            case PICTURE_DB:
                // Both picture-table queries forward only the selection string, dropping
                // projection, selectionArgs and sortOrder.
                result = lanbeliaDB.getDBPicture(selection);
                break;
            case PICTURE_SDCARD:
                result = lanbeliaDB.getSDPicture(selection);
                break;
            case DOWNLOAD_LOG:
                // sortOrder is honoured only by the shopping car, shop collect, bookmark, collect,
                // article perfict, location and catalog cache cases; this case and the others that
                // pass a null sort ignore it.
                result = lanbeliaDB.getDownLog(projection, selection,
                        selectionArgs, null, null, null);
                break;
            case TODAY_PICTURE:
                // The today picture, scanning log and splash ad queries take no arguments, so any
                // projection, selection or sort passed for them is ignored.
                result = lanbeliaDB.getTodayPicture();
                break;
			
			case SHOPPING_CAR:
                result = lanbeliaDB.getShoppingcar(projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
				case SHOPPING_COLLECT://收藏
                result = lanbeliaDB.getshopCollect(projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case PICTUREPERFECTLOGTABLE:
                result = lanbeliaDB.getTodayPicturePerfectLog(selection, selectionArgs);
                break;
            case MAGAZINE:
                result = lanbeliaDB.getMagazine(projection, selection, selectionArgs,
                        null, null, null);
                break;
            case CATALOG:
                result = lanbeliaDB.getCatalog(projection, selection, selectionArgs,
                        null, null, null);
                break;
            case ARTICLE_CONTENT:
                result = lanbeliaDB.getArticle(projection, selection, selectionArgs,
                        null, null, null);
                break;
            case ARTICLE_IMAGE:
                result = lanbeliaDB.getArticleImage(projection, selection,
                        selectionArgs, null, null, null);
                break;
            case HOME_AD:
                result = lanbeliaDB.getHomeAD(projection, selection, selectionArgs,
                        null, null, null);
                break;
            case HOME_NEWS:
                result = lanbeliaDB.getHomeNews(projection, selection, selectionArgs,
                        null, null, null);
                break;
            case HOME_ARTICLE:
                result = lanbeliaDB.getHomeArticle(projection, selection,
                        selectionArgs, null, null, null);
                break;
            case HOME_SCANNING_LOG:
                result = lanbeliaDB.getScanningLog();
                break;
            case BOOK_MARK_URI:
                result = lanbeliaDB.getBookMark(projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case COLLECT_URI:
                result = lanbeliaDB.getCollect(projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case SPLASHAD_URI:
                result = lanbeliaDB.getSplashAd();
                break;
            case ARTICLE_PERFICT:
                result = lanbeliaDB.getArticlePerfict(projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case LOCATION_URI:
                result = lanbeliaDB.getLocation(projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case CATAGRY_CACHE_URI:
                result = lanbeliaDB.getCatalogCache(projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        // Only five tables accept updates; any other matched URI, including insert-only tables,
        // throws.
        int uotiType = sURIMatcher.match(uri);
        int resultCount = 0;
        switch (uotiType) {
            case TODAY_PICTURE:
                resultCount = lanbeliaDB.updateTodayPicture(values, selection, selectionArgs);
                break;
            case PICTUREPERFECTLOGTABLE:
                resultCount = lanbeliaDB.updateTodayPicturePerfectLog(values, selection, selectionArgs);
                // Returns before the notification step, so observers of this table hear nothing
                // about updates; the bookmark case below does the same.
                return resultCount;
            case MAGAZINE:
                resultCount = lanbeliaDB.updateMagazine(values, selection, selectionArgs);
                break;
            case CATALOG:
                resultCount = lanbeliaDB.updateCatalog(values, selection, selectionArgs);
                break;
            case BOOK_MARK_URI:
                resultCount = lanbeliaDB.updateBookMark(values, selection, selectionArgs);
                return resultCount;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Reached only by today picture, magazine and catalog updates.
        if (resultCount > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return resultCount;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int uotiType = sURIMatcher.match(uri);
        int resultCount = 0;
        // home tables are replaced as a whole
        switch (uotiType) {
            case HOME_AD:
                // Clearing runs before beginTransaction, so it is not part of the batch of adds
                // that follows.
                lanbeliaDB.deleteHomeAD(null, null);
                lanbeliaDB.beginTransaction();
                for (ContentValues cv : values) {
                    lanbeliaDB.addHomeAD(cv);
                }
                // The batch is marked successful only after every add has returned, and before
                // endTransaction; the news and article cases repeat the same three-step order.
                lanbeliaDB.setTransactionSuccessful();
                lanbeliaDB.endTransaction();
                // Counts the values supplied, not the rows actually added: three values give 3
                // even if one add reports -1. An empty array still clears the table but leaves the
                // count at 0, so no notification follows.
                resultCount = values.length;
                break;
            case HOME_NEWS:
                lanbeliaDB.deleteHomeNews(null, null);
                lanbeliaDB.beginTransaction();
                for (ContentValues cv : values) {
                    lanbeliaDB.addHomeNews(cv);
                }
                lanbeliaDB.setTransactionSuccessful();
                lanbeliaDB.endTransaction();
                resultCount = values.length;
                break;
            case HOME_ARTICLE:
                lanbeliaDB.deleteHomeArticle(null, null);
                lanbeliaDB.beginTransaction();
                for (ContentValues cv : values) {
                    lanbeliaDB.addHomeArticle(cv);
                }
                lanbeliaDB.setTransactionSuccessful();
                lanbeliaDB.endTransaction();
                resultCount = values.length;
                break;
            default:
                // The platform default calls insert once per value and returns how many were
                // passed. Each row therefore already notifies through insert, and the whole URI is
                // notified once more below; an unmatched URI throws from insert.
                resultCount = super.bulkInsert(uri, values);
                break;
        }
        if (resultCount > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return resultCount;
    }

    private Uri buildResultUri(String path, long result) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content");
        builder.authority(DB);
        builder.path(path);
        builder.appendPath(String.valueOf(result));
        return builder.build();
    }
}
