/*
 * Registers the seven DAOs, creates and drops their tables as a set, and opens greenDAO sessions
 * over one SQLiteDatabase. SCHEMA_VERSION is handed to SQLiteOpenHelper, so opening a database
 * stored under a lower version runs onUpgrade. DevOpenHelper answers an upgrade by dropping and
 * recreating every table, which loses all stored rows. A new entity table has to be added to
 * createAllTables, dropAllTables and the constructor's registrations alike.
 */
package com.dorvatro.bean.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 20): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes an existing database file run onUpgrade the next time it is
     * opened.
     */
    public static final int SCHEMA_VERSION = 20;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ArticleCatalogDao.createTable(db, ifNotExists);
        ArticleDao.createTable(db, ifNotExists);
        ShopcarDao.createTable(db, ifNotExists);
        PerfectDao.createTable(db, ifNotExists);
        BookmarkAndCollectDao.createTable(db, ifNotExists);
        ScanlogDao.createTable(db, ifNotExists);
        MagazineDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ArticleCatalogDao.dropTable(db, ifExists);
        ArticleDao.dropTable(db, ifExists);
        ShopcarDao.dropTable(db, ifExists);
        PerfectDao.dropTable(db, ifExists);
        BookmarkAndCollectDao.dropTable(db, ifExists);
        ScanlogDao.dropTable(db, ifExists);
        MagazineDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because onUpgrade is left to subclasses; the constructor fixes the version at
     * SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only when the database is first created, so a plain CREATE TABLE
            // without IF NOT EXISTS is enough here.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing on a table that the older schema never had.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig into daoConfigMap, which both newSession overloads
        // pass to DaoSession.
        registerDaoClass(ArticleCatalogDao.class);
        registerDaoClass(ArticleDao.class);
        registerDaoClass(ShopcarDao.class);
        registerDaoClass(PerfectDao.class);
        registerDaoClass(BookmarkAndCollectDao.class);
        registerDaoClass(ScanlogDao.class);
        registerDaoClass(MagazineDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // With the Session identity scope, a key maps to one cached entity object for the life of
        // the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
