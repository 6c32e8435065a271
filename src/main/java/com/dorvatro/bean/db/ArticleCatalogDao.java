/*
 * Maps ArticleCatalog entities to the ARTICLE_CATALOG table for greenDAO. The Properties ordinals,
 * the column order in createTable, the 1-based bind positions in bindValues and the cursor offsets
 * in readEntity all follow one sequence, with MAGAZINE_ID first and ARTICLE_ID second. The string
 * ARTICLE_ID is the primary key, so rows are found by article id. An insert-or-replace with an id
 * already stored overwrites that row, including its magazine id. The greenDAO base class calls
 * bindValues to write and readKey or readEntity to read, and attachEntity passes the stored
 * session to the entities it attaches.
 */
package com.dorvatro.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;

/** 
 * DAO for table ARTICLE_CATALOG.
*/
public class ArticleCatalogDao extends AbstractDao<ArticleCatalog, String> {

    /**
     * The same name is spelled out again as a literal in createTable and dropTable rather than
     * read from this field, so the three must be kept equal.
     */
    public static final String TABLENAME = "ARTICLE_CATALOG";

    /**
     * Properties of entity ArticleCatalog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal, the first argument, must equal the column's position in createTable,
         * because readEntity uses the same numbers as cursor offsets; the fourth argument flags
         * the primary key.
         */
        public final static de.greenrobot.dao.Property MagazineId = new de.greenrobot.dao.Property(0, String.class, "magazineId", false, "MAGAZINE_ID");
        /**
         * This is the only primary-key property, yet it sits at ordinal 1, which is why readKey
         * reads offset + 1 rather than offset + 0.
         */
        public final static de.greenrobot.dao.Property ArticleId = new de.greenrobot.dao.Property(1, String.class, "articleId", true, "ARTICLE_ID");
        public final static de.greenrobot.dao.Property ImageUrl = new de.greenrobot.dao.Property(2, String.class, "imageUrl", false, "IMAGE_URL");
        public final static de.greenrobot.dao.Property Author = new de.greenrobot.dao.Property(3, String.class, "author", false, "AUTHOR");
        public final static de.greenrobot.dao.Property Title = new de.greenrobot.dao.Property(4, String.class, "title", false, "TITLE");
        public final static de.greenrobot.dao.Property Column = new de.greenrobot.dao.Property(5, String.class, "column", false, "COLUMN");
        public final static de.greenrobot.dao.Property IsFree = new de.greenrobot.dao.Property(6, String.class, "isFree", false, "IS_FREE");
    };

    /**
     * Only the two-argument constructor sets this; with the one-argument constructor it stays
     * null, and attachEntity passes null to entities.
     */
    private DaoSession daoSession;


    public ArticleCatalogDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public ArticleCatalogDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is TEXT, IS_FREE included. Only ARTICLE_ID is NOT NULL, and bindValues
        // leaves a null id unbound, so an entity without an article id fails on insert.
        db.execSQL("CREATE TABLE " + constraint + "'ARTICLE_CATALOG' (" + //
                "'MAGAZINE_ID' TEXT," + // 0: magazineId
                "'ARTICLE_ID' TEXT PRIMARY KEY NOT NULL ," + // 1: articleId
                "'IMAGE_URL' TEXT," + // 2: imageUrl
                "'AUTHOR' TEXT," + // 3: author
                "'TITLE' TEXT," + // 4: title
                "'COLUMN' TEXT," + // 5: column
                "'IS_FREE' TEXT);"); // 6: isFree
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ARTICLE_CATALOG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ArticleCatalog entity) {
        // Clearing first makes each null field below end up as SQL NULL, instead of keeping a
        // value bound for an earlier entity when the compiled statement is reused.
        stmt.clearBindings();
 
        String MagazineId = entity.getMagazineId();
        if (MagazineId != null) {
            // Bind positions are 1-based, so position n holds the column at ordinal n - 1; here
            // position 1 is MAGAZINE_ID.
            stmt.bindString(1, MagazineId);
        }
 
        String articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindString(2, articleId);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
 
        String Author = entity.getAuthor();
        if (Author != null) {
            stmt.bindString(4, Author);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String column = entity.getColumn();
        if (column != null) {
            stmt.bindString(6, column);
        }
 
        String IsFree = entity.getIsFree();
        if (IsFree != null) {
            stmt.bindString(7, IsFree);
        }
    }

    @Override
    protected void attachEntity(ArticleCatalog entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // For a row read at offset 0, the article id comes from column 1, not column 0.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public ArticleCatalog readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, and each NULL column becomes a null field.
        ArticleCatalog entity = new ArticleCatalog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // magazineId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // articleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imageUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // column
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // isFree
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ArticleCatalog entity, int offset) {
        entity.setMagazineId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setColumn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsFree(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ArticleCatalog entity, long rowId) {
        // The SQLite row id is ignored because the key is the string article id already on the
        // entity.
        return entity.getArticleId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ArticleCatalog entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getArticleId();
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
