/*
 * Builds one database session holding seven DAOs, one for each entity type, all bound to the same
 * SQLiteDatabase. The constructor takes each table's DaoConfig from the supplied map and copies
 * it. It gives the copy an identity scope of the requested type, builds the DAO on that copy, and
 * registers the DAO under its entity class. The base session can then route generic entity calls
 * to the right DAO. clear() empties those per-session scopes, and the getters return the DAOs
 * built once here.
 */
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

    /**
     * Per-session copies of the configs; the identity scopes inside them are what clear() empties.
     */
    private final DaoConfig articleCatalogDaoConfig;
    private final DaoConfig articleDaoConfig;
    private final DaoConfig shopcarDaoConfig;
    private final DaoConfig perfectDaoConfig;
    private final DaoConfig bookmarkAndCollectDaoConfig;
    private final DaoConfig scanlogDaoConfig;
    private final DaoConfig magazineDaoConfig;

    private final ArticleCatalogDao articleCatalogDao;
    private final ArticleDao articleDao;
    private final ShopcarDao shopcarDao;
    private final PerfectDao perfectDao;
    private final BookmarkAndCollectDao bookmarkAndCollectDao;
    private final ScanlogDao scanlogDao;
    private final MagazineDao magazineDao;

    /**
     * daoConfigMap must hold an entry for each of the seven DAO classes; a missing one makes get
     * return null and the clone call throw NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on the next line private to this session, so two
        // sessions built from the same map do not share cached entities.
        articleCatalogDaoConfig = daoConfigMap.get(ArticleCatalogDao.class).clone();
        articleCatalogDaoConfig.initIdentityScope(type);

        articleDaoConfig = daoConfigMap.get(ArticleDao.class).clone();
        articleDaoConfig.initIdentityScope(type);

        shopcarDaoConfig = daoConfigMap.get(ShopcarDao.class).clone();
        shopcarDaoConfig.initIdentityScope(type);

        perfectDaoConfig = daoConfigMap.get(PerfectDao.class).clone();
        perfectDaoConfig.initIdentityScope(type);

        bookmarkAndCollectDaoConfig = daoConfigMap.get(BookmarkAndCollectDao.class).clone();
        bookmarkAndCollectDaoConfig.initIdentityScope(type);

        scanlogDaoConfig = daoConfigMap.get(ScanlogDao.class).clone();
        scanlogDaoConfig.initIdentityScope(type);

        magazineDaoConfig = daoConfigMap.get(MagazineDao.class).clone();
        magazineDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, since each DAO takes its config at
        // construction; passing this lets each DAO attach loaded entities back to this session.
        articleCatalogDao = new ArticleCatalogDao(articleCatalogDaoConfig, this);
        articleDao = new ArticleDao(articleDaoConfig, this);
        shopcarDao = new ShopcarDao(shopcarDaoConfig, this);
        perfectDao = new PerfectDao(perfectDaoConfig, this);
        bookmarkAndCollectDao = new BookmarkAndCollectDao(bookmarkAndCollectDaoConfig, this);
        scanlogDao = new ScanlogDao(scanlogDaoConfig, this);
        magazineDao = new MagazineDao(magazineDaoConfig, this);

        // Keyed by entity class, so generic session calls given an entity object find the matching
        // DAO.
        registerDao(ArticleCatalog.class, articleCatalogDao);
        registerDao(Article.class, articleDao);
        registerDao(Shopcar.class, shopcarDao);
        registerDao(Perfect.class, perfectDao);
        registerDao(BookmarkAndCollect.class, bookmarkAndCollectDao);
        registerDao(Scanlog.class, scanlogDao);
        registerDao(Magazine.class, magazineDao);
    }
    
    /**
     * Drops cached entities from all seven scopes, so later loads read rows from the database
     * again instead of returning cached objects; objects already handed out are left as they are.
     */
    public void clear() {
        articleCatalogDaoConfig.getIdentityScope().clear();
        articleDaoConfig.getIdentityScope().clear();
        shopcarDaoConfig.getIdentityScope().clear();
        perfectDaoConfig.getIdentityScope().clear();
        bookmarkAndCollectDaoConfig.getIdentityScope().clear();
        scanlogDaoConfig.getIdentityScope().clear();
        magazineDaoConfig.getIdentityScope().clear();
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
