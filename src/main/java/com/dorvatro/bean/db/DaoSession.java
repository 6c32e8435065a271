package com.dorvatro.bean.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final a_2 articleCatalogDaoConfig;
    private final a_2 articleDaoConfig;
    private final a_2 shopcarDaoConfig;
    private final a_2 perfectDaoConfig;
    private final a_2 bookmarkAndCollectDaoConfig;
    private final a_2 scanlogDaoConfig;
    private final a_2 magazineDaoConfig;

    private final ArticleCatalogDao articleCatalogDao;
    private final ArticleDao articleDao;
    private final ShopcarDao shopcarDao;
    private final PerfectDao perfectDao;
    private final BookmarkAndCollectDao bookmarkAndCollectDao;
    private final ScanlogDao scanlogDao;
    private final MagazineDao magazineDao;

    /**
     * Every DAO class used below needs an entry in daoConfigMap. A missing key makes get return
     * null, and the chained a() call then throws NullPointerException before any DAO is built. The
     * value kept is the result of a() on the map entry, which then gets the identity scope type.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, a_2> daoConfigMap) {
        super(db);

        articleCatalogDaoConfig = daoConfigMap.get(ArticleCatalogDao.class).a();
        articleCatalogDaoConfig.a(type);

        articleDaoConfig = daoConfigMap.get(ArticleDao.class).a();
        articleDaoConfig.a(type);

        shopcarDaoConfig = daoConfigMap.get(ShopcarDao.class).a();
        shopcarDaoConfig.a(type);

        perfectDaoConfig = daoConfigMap.get(PerfectDao.class).a();
        perfectDaoConfig.a(type);

        bookmarkAndCollectDaoConfig = daoConfigMap.get(BookmarkAndCollectDao.class).a();
        bookmarkAndCollectDaoConfig.a(type);

        scanlogDaoConfig = daoConfigMap.get(ScanlogDao.class).a();
        scanlogDaoConfig.a(type);

        magazineDaoConfig = daoConfigMap.get(MagazineDao.class).a();
        magazineDaoConfig.a(type);

        // DAOs are built only after all seven configs have received the scope type. Each DAO gets
        // this session so the entities it attaches can reach their own DAO.
        articleCatalogDao = new ArticleCatalogDao(articleCatalogDaoConfig, this);
        articleDao = new ArticleDao(articleDaoConfig, this);
        shopcarDao = new ShopcarDao(shopcarDaoConfig, this);
        perfectDao = new PerfectDao(perfectDaoConfig, this);
        bookmarkAndCollectDao = new BookmarkAndCollectDao(bookmarkAndCollectDaoConfig, this);
        scanlogDao = new ScanlogDao(scanlogDaoConfig, this);
        magazineDao = new MagazineDao(magazineDaoConfig, this);

        // Each entity class is registered against its DAO. Adding an entity takes a config lookup,
        // a DAO and a registration here, in that order.
        registerDao(ArticleCatalog.class, articleCatalogDao);
        registerDao(Article.class, articleDao);
        registerDao(Shopcar.class, shopcarDao);
        registerDao(Perfect.class, perfectDao);
        registerDao(BookmarkAndCollect.class, bookmarkAndCollectDao);
        registerDao(Scanlog.class, scanlogDao);
        registerDao(Magazine.class, magazineDao);
    }
    
    /**
     * Runs the same call chain on every config this session keeps. A DAO added later must also be
     * listed here, or clear() leaves it out.
     */
    public void clear() {
        articleCatalogDaoConfig.b().a();
        articleDaoConfig.b().a();
        shopcarDaoConfig.b().a();
        perfectDaoConfig.b().a();
        bookmarkAndCollectDaoConfig.b().a();
        scanlogDaoConfig.b().a();
        magazineDaoConfig.b().a();
    }

    public ArticleCatalogDao getArticleCatalogDao() {
        return articleCatalogDao;
    }

    public ArticleDao getArticleDao() {
        return articleDao;
    }

    public ShopcarDao getShopcarDao() {
        return shopcarDao;
    }

    public PerfectDao getPerfectDao() {
        return perfectDao;
    }

    public BookmarkAndCollectDao getBookmarkAndCollectDao() {
        return bookmarkAndCollectDao;
    }

    public ScanlogDao getScanlogDao() {
        return scanlogDao;
    }

    public MagazineDao getMagazineDao() {
        return magazineDao;
    }

}
