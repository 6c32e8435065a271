/*
 * Maps Article entities to the two-column ARTICLE table for greenDAO: a string ARTICLE_ID primary
 * key at column 0 and ARTICLE_JSON text at column 1. The Properties ordinals, the column order in
 * createTable, the 1-based positions in bindValues and the cursor offsets in readKey and
 * readEntity must all keep that order, because the base class drives these calls and trusts them
 * to agree.
 */
package com.dorvatro.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;

/** 
 * DAO for table ARTICLE.
*/
public class ArticleDao extends AbstractDao<Article, String> {

    public static final String TABLENAME = "ARTICLE";

    /**
     * Properties of entity Article.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static de.greenrobot.dao.Property Article_id = new de.greenrobot.dao.Property(0, String.class, "article_id", true, "ARTICLE_ID");
        public final static de.greenrobot.dao.Property Article_json = new de.greenrobot.dao.Property(1, String.class, "article_json", false, "ARTICLE_JSON");
    };

    /**
     * This is null unless the session constructor was used; attachEntity hands it to each Article
     * the base class attaches.
     */
    private DaoSession daoSession;


    public ArticleDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public ArticleDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ARTICLE_ID is NOT NULL, and bindValues leaves a null id unbound, so inserting an Article
        // without an id fails on the constraint.
        db.execSQL("CREATE TABLE " + constraint + "'ARTICLE' (" + //
                "'ARTICLE_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: article_id
                "'ARTICLE_JSON' TEXT);"); // 1: article_json
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ARTICLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Article entity) {
        // Clearing first keeps a null article_json as SQL NULL instead of a value left bound from
        // an earlier entity on a reused statement.
        stmt.clearBindings();
 
        String article_id = entity.getArticle_id();
        if (article_id != null) {
            // Position 1 is the first column, ordinal 0.
            stmt.bindString(1, article_id);
        }
 
        String article_json = entity.getArticle_json();
        if (article_json != null) {
            stmt.bindString(2, article_json);
        }
    }

    @Override
    protected void attachEntity(Article entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Here the key is column 0, unlike ARTICLE_CATALOG where it is column 1.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Article readEntity(Cursor cursor, int offset) {
        Article entity = new Article( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // article_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // article_json
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Article entity, int offset) {
        // Fills an existing object in place, using the same offsets as the constructor-based
        // readEntity above.
        entity.setArticle_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticle_json(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Article entity, long rowId) {
        // The key is the string id already on the entity, so the SQLite row id plays no part.
        return entity.getArticle_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Article entity) {
        if(entity != null) {
            return entity.getArticle_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
