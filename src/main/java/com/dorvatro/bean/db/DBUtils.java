package com.dorvatro.bean.db;

import android.content.Context;

import com.dorvatro.AppContext;

import de.greenrobot.dao.b.f;

import java.util.List;

/**
 * These static helpers fetch the DAO again on every call and keep no state between calls.
 */
public class DBUtils
{
    public static void addLikeInfo(Context context, Perfect mPerfect) {
        PerfectDao dao = AppContext.e(context).getPerfectDao();

        // insertOrReplace overwrites a row with the same primary key instead of failing.
        dao.insertOrReplace(mPerfect);
    }

    public static boolean isLiked(Context context, String like_id, int like_type) {
        f<Perfect> qb = AppContext.e(context).getPerfectDao().queryBuilder();

        qb.a(PerfectDao.Properties.Like_id.a(like_id),
                PerfectDao.Properties.Like_type.a(like_type));

        Perfect perfect = qb.d();
        return perfect != null;
    }

    public static void deleteAllLikes(Context context) {
        PerfectDao dao = AppContext.e(context).getPerfectDao();

        dao.deleteAll();
    }

    public static void addCollect(Context context, BookmarkAndCollect mCollect) {
        BookmarkAndCollectDao dao = AppContext.e(context).getBookmarkAndCollectDao();

        // Collects and bookmarks share BOOKMARK_AND_COLLECT, keyed by magazine id. Adding a
        // collect for a bookmarked magazine replaces that row, and addBookMark does the same the
        // other way round.
        dao.insertOrReplace(mCollect);
    }

    public static boolean isCollect(Context context, String magazine_id) {
        f<BookmarkAndCollect> qb = AppContext.e(context).getBookmarkAndCollectDao().queryBuilder();

        // Type 1 is passed here as in getAlLCollect and countUserCollect, while getAlLBookmark
        // passes 0.
        qb.a(
                BookmarkAndCollectDao.Properties.Magazine_id.a(magazine_id),
                BookmarkAndCollectDao.Properties.Magazine_type.a(1));

        BookmarkAndCollect collect = qb.d();
        return collect != null;
    }

    public static List<BookmarkAndCollect> getAlLCollect(Context context) {
        f<BookmarkAndCollect> qb = AppContext.e(context).getBookmarkAndCollectDao().queryBuilder();

        qb.a(BookmarkAndCollectDao.Properties.Magazine_type.a(1));

        qb.a(BookmarkAndCollectDao.Properties.Magazine_time);

        List<BookmarkAndCollect> collects = qb.c();

        return collects;
    }

    public static long countUserCollect(Context context) {
        f<BookmarkAndCollect> qb = AppContext.e(context).getBookmarkAndCollectDao().queryBuilder();

        qb.a(BookmarkAndCollectDao.Properties.Magazine_type.a(1));

        return qb.e();
    }

    public static void addBookMark(Context context, BookmarkAndCollect mBookMark) {
        BookmarkAndCollectDao dao = AppContext.e(context).getBookmarkAndCollectDao();

        dao.insertOrReplace(mBookMark);
    }

    public static boolean isAddBookMark(Context context, String magazine_id) {
        f<BookmarkAndCollect> qb = AppContext.e(context).getBookmarkAndCollectDao().queryBuilder();

        // Only the id is passed, with no type, unlike isCollect.
        qb.a(
                BookmarkAndCollectDao.Properties.Magazine_id.a(magazine_id));

        BookmarkAndCollect collect = qb.d();
        return collect != null;
    }

    public static List<BookmarkAndCollect> getAlLBookmark(Context context) {
        f<BookmarkAndCollect> qb = AppContext.e(context).getBookmarkAndCollectDao().queryBuilder();

        qb.a(BookmarkAndCollectDao.Properties.Magazine_type.a(0));

        qb.a(BookmarkAndCollectDao.Properties.Magazine_time);

        List<BookmarkAndCollect> collects = qb.c();

        return collects;
    }

    public static void deleteBookmark(Context context, BookmarkAndCollect mBookmark) {
        BookmarkAndCollectDao dao = AppContext.e(context).getBookmarkAndCollectDao();

        // delete removes by the entity's key, the magazine id, so the row goes whatever its type.
        dao.delete(mBookmark);
    }

    public static void deleteAllBookmark(Context context) {
        BookmarkAndCollectDao dao = AppContext.e(context).getBookmarkAndCollectDao();

        // deleteAll empties the whole shared table, so collects are removed as well.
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
        f<Scanlog> qb = AppContext.e(context).getScanlogDao().queryBuilder();

        qb.a(ScanlogDao.Properties.Scan_userid
                .a(userid));

        qb.a(ScanlogDao.Properties.Scan_time);

        return qb.c();
    }

    public static void addToShopCar(Context context, Shopcar mShopcar) {
        ShopcarDao dao = AppContext.e(context).getShopcarDao();

        dao.insertOrReplace(mShopcar);
    }

    public static boolean isAddToShopCar(Context context, String magazine_id) {
        f<Shopcar> qb = AppContext.e(context).getShopcarDao().queryBuilder();

        qb.a(ShopcarDao.Properties.Magazine_id.a(magazine_id));

        Shopcar collect = qb.d();

        return collect != null;
    }

    public static void deleteShopFromShopCar(Context context, Shopcar mShopcar) {
        ShopcarDao dao = AppContext.e(context).getShopcarDao();

        dao.delete(mShopcar);
    }

    public static List<Shopcar> getAllMagazineFromShopCar(Context context) {
        f<Shopcar> qb = AppContext.e(context).getShopcarDao().queryBuilder();

        qb.a(ShopcarDao.Properties.Addtime);

        List<Shopcar> collects = qb.c();

        return collects;
    }

    public static long countAllMagazineFromShopCar(Context context) {
        ShopcarDao dao = AppContext.e(context).getShopcarDao();

        // Counts every row of the cart table, with no filter.
        return dao.count();
    }

    public static void blurkInsertArticleCatalog(Context context, List<ArticleCatalog> articleCatalogs) {
        ArticleCatalogDao dao = AppContext.e(context).getArticleCatalogDao();
        // insertOrReplaceInTx writes the whole list in one transaction. When entries share an
        // articleId, the later one wins.
        dao.insertOrReplaceInTx(articleCatalogs);
    }

    public static List<ArticleCatalog> getArticleCatalog(Context context, String magazineId) {
        ArticleCatalogDao dao = AppContext.e(context).getArticleCatalogDao();
        f<ArticleCatalog> qb = dao.queryBuilder();
        qb.a(ArticleCatalogDao.Properties.MagazineId.a(magazineId));
        List<ArticleCatalog> catalogs = qb.c();
        return catalogs;
    }

    public static void blurkInsertArticle(Context context, List<Article> articles) {
        ArticleDao dao = AppContext.e(context).getArticleDao();
        // Runs in one transaction. Entries sharing an article_id leave only the later one.
        dao.insertOrReplaceInTx(articles);
    }

    public static void addArticle(Context context, Article article) {
        ArticleDao dao = AppContext.e(context).getArticleDao();
        dao.insertOrReplace(article);
    }

    public static Article getArticle(Context context, String aticleId) {
        ArticleDao dao = AppContext.e(context).getArticleDao();
        f<Article> qb = dao.queryBuilder();
        qb.a(ArticleDao.Properties.Article_id.a(aticleId));
        Article article = qb.d();
        return article;
    }

    public static void deleteArticle(Context context, String articleId) {
        ArticleDao dao = AppContext.e(context).getArticleDao();
        // A key with no stored row deletes nothing.
        dao.deleteByKey(articleId);
    }

    public static void addMyMagazine(Context context, List<Magazine> magazines) {
        // A null or empty list does nothing.
        if (magazines == null || magazines.size() <= 0)
            return;
        MagazineDao dao = AppContext.e(context).getMagazineDao();
        for(int i = 0; i < magazines.size(); i++) {
            Magazine magazine = magazines.get(i);
            // Null entries are skipped, not inserted.
            if (magazine == null)
                continue;
            // One lookup and insert runs per element, with no surrounding transaction. A failure
            // part-way leaves the earlier inserts in place.
            f<Magazine> qb = dao.queryBuilder();
            qb.a(MagazineDao.Properties.MagazineId.a(magazine.magazineId));
            Magazine cacheMagazine = qb.d();
            // only magazines not stored yet are inserted
            if (cacheMagazine == null) {
                dao.insert(magazine);
            }
        }
    }

    public static List<Magazine> getMyMagazine(Context context) {
        MagazineDao dao = AppContext.e(context).getMagazineDao();
        f<Magazine> qb = dao.queryBuilder();
        List<Magazine> magazines = qb.c();
        return magazines;
    }

    public static boolean isMagazineLoaded(Context context, String magazineId) {
        MagazineDao dao = AppContext.e(context).getMagazineDao();
        f<Magazine> qb = dao.queryBuilder();

        qb.a(
                MagazineDao.Properties.MagazineId.a(magazineId),
                MagazineDao.Properties.State.a(1));

        Magazine collect = qb.d();
        return collect != null;
    }

    public static void insertOrReplaceMyMagazine(Context context, Magazine magazine) {

        MagazineDao dao = AppContext.e(context).getMagazineDao();
        // insertOrReplace replaces a row with the same primary key, whereas addMyMagazine leaves
        // stored magazines unchanged.
        dao.insertOrReplace(magazine);
    }

    public static Magazine getMyMagazine(Context context, String magazineId) {
        MagazineDao dao = AppContext.e(context).getMagazineDao();
        f<Magazine> qb = dao.queryBuilder();
        qb.a(MagazineDao.Properties.MagazineId.a(magazineId));
        Magazine magazine = qb.d();
        return magazine;
    }
}
