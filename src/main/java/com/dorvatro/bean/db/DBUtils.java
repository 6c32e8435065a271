/*
 * Static helpers that wrap greenDAO calls for the app's local tables: likes (Perfect), bookmarks
 * and collects (BookmarkAndCollect), scan logs, the shopping cart, article catalogs, article
 * bodies and stored magazines. Each method fetches its DAO through AppContext.e(context) on every
 * call and runs a single insert, delete, count or query builder. The helpers keep no state of
 * their own and can be called in any order. Existence checks use unique(), which returns null when
 * nothing matches and throws greenDAO's DaoException when more than one row does.
 */
package com.dorvatro.bean.db;

import android.content.Context;

import com.dorvatro.AppContext;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DBUtils
{
    public static void addLikeInfo(Context context, Perfect mPerfect) {
        PerfectDao dao = AppContext.e(context).getPerfectDao();

        // insertOrReplace overwrites any stored row with the same Perfect key instead of failing.
        dao.insertOrReplace(mPerfect);
    }

    public static boolean isLiked(Context context, String like_id, int like_type) {
        QueryBuilder<Perfect> qb = AppContext.e(context).getPerfectDao().queryBuilder();

        // where() ANDs its conditions, so a like counts only when both id and type match; the same
        // id under another type is not liked.
        qb.where(PerfectDao.Properties.Like_id.eq(like_id),
                PerfectDao.Properties.Like_type.eq(like_type));

        Perfect perfect = qb.unique();
        return perfect != null;
    }

    public static void deleteAllLikes(Context context) {
        PerfectDao dao = AppContext.e(context).getPerfectDao();

        // Empties the whole Perfect table, for every like type.
        dao.deleteAll();
    }

    public static void addCollect(Context context, BookmarkAndCollect mCollect) {
        BookmarkAndCollectDao dao = AppContext.e(context).getBookmarkAndCollectDao();

        // The row is keyed on magazine_id alone, so this replaces a bookmark row for the same
        // magazine. It is found by isCollect and getAlLCollect only if magazine_type is 1.
        dao.insertOrReplace(mCollect);
    }

    public static boolean isCollect(Context context, String magazine_id) {
        QueryBuilder<BookmarkAndCollect> qb = AppContext.e(context).getBookmarkAndCollectDao().queryBuilder();

        // The id is the primary key, so at most one row matches and unique() cannot throw here;
        // the type filter makes a bookmark row with this id read as not collected.
        qb.where(
                BookmarkAndCollectDao.Properties.Magazine_id.eq(magazine_id),
                BookmarkAndCollectDao.Properties.Magazine_type.eq(1));

        BookmarkAndCollect collect = qb.unique();
        return collect != null;
    }

    public static List<BookmarkAndCollect> getAlLCollect(Context context) {
        QueryBuilder<BookmarkAndCollect> qb = AppContext.e(context).getBookmarkAndCollectDao().queryBuilder();

        qb.where(BookmarkAndCollectDao.Properties.Magazine_type.eq(1));

        // Oldest magazine_time comes first; in ascending order SQLite puts rows with a NULL time
        // ahead of all others.
        qb.orderAsc(BookmarkAndCollectDao.Properties.Magazine_time);

        List<BookmarkAndCollect> collects = qb.list();

        return collects;
    }

    public static long countUserCollect(Context context) {
        QueryBuilder<BookmarkAndCollect> qb = AppContext.e(context).getBookmarkAndCollectDao().queryBuilder();

        qb.where(BookmarkAndCollectDao.Properties.Magazine_type.eq(1));

        // count() runs a COUNT over the type-1 rows without loading any entities.
        return qb.count();
    }

    public static void addBookMark(Context context, BookmarkAndCollect mBookMark) {
        BookmarkAndCollectDao dao = AppContext.e(context).getBookmarkAndCollectDao();

        // This is the same call as addCollect; only the magazine_type set on the entity (0 for the
        // bookmark queries) separates a bookmark from a collect.
        dao.insertOrReplace(mBookMark);
    }

    public static boolean isAddBookMark(Context context, String magazine_id) {
        QueryBuilder<BookmarkAndCollect> qb = AppContext.e(context).getBookmarkAndCollectDao().queryBuilder();

        // Type 0 is passed here as in getAlLBookmark, while isCollect passes 1.
        qb.where(
                BookmarkAndCollectDao.Properties.Magazine_id.eq(magazine_id),
                BookmarkAndCollectDao.Properties.Magazine_type.eq(0));

        BookmarkAndCollect collect = qb.unique();
        return collect != null;
    }

    public static List<BookmarkAndCollect> getAlLBookmark(Context context) {
        QueryBuilder<BookmarkAndCollect> qb = AppContext.e(context).getBookmarkAndCollectDao().queryBuilder();

        qb.where(BookmarkAndCollectDao.Properties.Magazine_type.eq(0));

        qb.orderAsc(BookmarkAndCollectDao.Properties.Magazine_time);

        List<BookmarkAndCollect> collects = qb.list();

        return collects;
    }

    public static void deleteBookmark(Context context, BookmarkAndCollect mBookmark) {
        BookmarkAndCollectDao dao = AppContext.e(context).getBookmarkAndCollectDao();

        // delete works from the entity's key, the magazine id, so it removes that magazine's row
        // whatever its type.
        dao.delete(mBookmark);
    }

    public static void deleteAllBookmark(Context context) {
        BookmarkAndCollectDao dao = AppContext.e(context).getBookmarkAndCollectDao();

        // deleteAll empties the whole table, so collect rows (type 1) are removed as well as
        // bookmarks.
        dao.deleteAll();
    }

    public static void addScanLog(Context context, Scanlog mScanlog) {
        ScanlogDao dao = AppContext.e(context).getScanlogDao();

        dao.insertOrReplace(mScanlog);
    }

    public static void deleteScanLog(Context context, Scanlog mScanlog) {
        ScanlogDao dao = AppContext.e(context).getScanlogDao();

        dao.delete(mScanlog);
    }

    public static void deleteAllScanLog(Context context) {
        ScanlogDao dao = AppContext.e(context).getScanlogDao();

        dao.deleteAll();
    }

    public static List<Scanlog> getAllScanLog(Context context, String userid) {
        QueryBuilder<Scanlog> qb = AppContext.e(context).getScanlogDao().queryBuilder();

        qb.where(ScanlogDao.Properties.Scan_userid
                .eq(userid));

        // Returns one user's scan logs, oldest scan_time first.
        qb.orderAsc(ScanlogDao.Properties.Scan_time);

        return qb.list();
    }

    public static void addToShopCar(Context context, Shopcar mShopcar) {
        ShopcarDao dao = AppContext.e(context).getShopcarDao();

        dao.insertOrReplace(mShopcar);
    }

    public static boolean isAddToShopCar(Context context, String magazine_id) {
        QueryBuilder<Shopcar> qb = AppContext.e(context).getShopcarDao().queryBuilder();

        // The match is on magazine id only; unique() throws if more than one cart row has this id.
        qb.where(ShopcarDao.Properties.Magazine_id.eq(magazine_id));

        Shopcar collect = qb.unique();

        return collect != null;
    }

    public static void deleteShopFromShopCar(Context context, Shopcar mShopcar) {
        ShopcarDao dao = AppContext.e(context).getShopcarDao();

        dao.delete(mShopcar);
    }

    public static List<Shopcar> getAllMagazineFromShopCar(Context context) {
        QueryBuilder<Shopcar> qb = AppContext.e(context).getShopcarDao().queryBuilder();

        // Cart rows come back oldest Addtime first.
        qb.orderAsc(ShopcarDao.Properties.Addtime);

        List<Shopcar> collects = qb.list();

        return collects;
    }

    public static long countAllMagazineFromShopCar(Context context) {
        ShopcarDao dao = AppContext.e(context).getShopcarDao();

        // Counts every cart row; unlike countUserCollect, there is no filter.
        return dao.count();
    }

    public static void blurkInsertArticleCatalog(Context context, List<ArticleCatalog> articleCatalogs) {
        ArticleCatalogDao dao = AppContext.e(context).getArticleCatalogDao();
        // The whole list is written in one transaction. Rows are keyed by article id, so an
        // article already stored under another magazine id ends up under the magazine id given in
        // this list.
        dao.insertOrReplaceInTx(articleCatalogs);
    }

    public static List<ArticleCatalog> getArticleCatalog(Context context, String magazineId) {
        ArticleCatalogDao dao = AppContext.e(context).getArticleCatalogDao();
        QueryBuilder<ArticleCatalog> qb = dao.queryBuilder();
        // No ordering is set, so rows come back in whatever order SQLite returns them.
        qb.where(ArticleCatalogDao.Properties.MagazineId.eq(magazineId));
        List<ArticleCatalog> catalogs = qb.list();
        return catalogs;
    }

    public static void blurkInsertArticle(Context context, List<Article> articles) {
        ArticleDao dao = AppContext.e(context).getArticleDao();
        dao.insertOrReplaceInTx(articles);
    }

    public static void addArticle(Context context, Article article) {
        ArticleDao dao = AppContext.e(context).getArticleDao();
        dao.insertOrReplace(article);
    }

    public static Article getArticle(Context context, String aticleId) {
        ArticleDao dao = AppContext.e(context).getArticleDao();
        QueryBuilder<Article> qb = dao.queryBuilder();
        qb.where(ArticleDao.Properties.Article_id.eq(aticleId));
        Article article = qb.unique();
        return article;
    }

    public static void deleteArticle(Context context, String articleId) {
        ArticleDao dao = AppContext.e(context).getArticleDao();
        // Deletes by primary key; an id with no row deletes nothing.
        dao.deleteByKey(articleId);
    }

    public static void addMyMagazine(Context context, List<Magazine> magazines) {
        // A null or empty list returns at once without fetching the DAO.
        if (magazines == null || magazines.size() <= 0)
            return;
        MagazineDao dao = AppContext.e(context).getMagazineDao();
        for(int i = 0; i < magazines.size(); i++) {
            Magazine magazine = magazines.get(i);
            if (magazine == null)
                continue;
            // A fresh builder is needed for each magazine because where() adds to a builder's
            // existing conditions. The lookups and inserts run one by one, not inside a shared
            // transaction.
            QueryBuilder<Magazine> qb = dao.queryBuilder();
            qb.where(MagazineDao.Properties.MagazineId.eq(magazine.magazineId));
            Magazine cacheMagazine = qb.unique();
            // only magazines not stored yet are inserted
            if (cacheMagazine == null) {
                // A plain insert leaves magazines already stored untouched, unlike
                // insertOrReplaceMyMagazine, so their saved fields such as State survive a
                // repeated list.
                dao.insert(magazine);
            }
        }
    }

    public static List<Magazine> getMyMagazine(Context context) {
        MagazineDao dao = AppContext.e(context).getMagazineDao();
        QueryBuilder<Magazine> qb = dao.queryBuilder();
        List<Magazine> magazines = qb.list();
        return magazines;
    }

    public static boolean isMagazineLoaded(Context context, String magazineId) {
        MagazineDao dao = AppContext.e(context).getMagazineDao();
        QueryBuilder<Magazine> qb = dao.queryBuilder();

        // The match needs State equal to 1; a stored magazine with any other State reports false.
        qb.where(
                MagazineDao.Properties.MagazineId.eq(magazineId),
                MagazineDao.Properties.State.eq(1));

        Magazine collect = qb.unique();
        return collect != null;
    }

    public static void insertOrReplaceMyMagazine(Context context, Magazine magazine) {

        MagazineDao dao = AppContext.e(context).getMagazineDao();
        // Overwrites the stored row for this magazine with every field of the given object, State
        // included.
        dao.insertOrReplace(magazine);
    }

    /**
     * This overload returns the one row with this magazine id, or null if none is stored.
     */
    public static Magazine getMyMagazine(Context context, String magazineId) {
        MagazineDao dao = AppContext.e(context).getMagazineDao();
        QueryBuilder<Magazine> qb = dao.queryBuilder();
        qb.where(MagazineDao.Properties.MagazineId.eq(magazineId));
        Magazine magazine = qb.unique();
        return magazine;
    }
}
