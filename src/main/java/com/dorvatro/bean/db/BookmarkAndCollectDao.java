/*
 * Maps BookmarkAndCollect entities to the BOOKMARK_AND_COLLECT table. DBUtils stores both
 * bookmarks and collected magazines here and tells them apart by MAGAZINE_TYPE, querying 0 for
 * bookmarks and 1 for collects. MAGAZINE_ID alone is the primary key, so each magazine has at most
 * one row: storing a bookmark for a magazine already collected replaces the collect row, and the
 * reverse. Column order, Properties ordinals, bind positions and cursor offsets all follow the
 * same sequence, and the Integer and Long fields go to INTEGER columns.
 */
package com.dorvatro.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;

/** 
 * DAO for table BOOKMARK_AND_COLLECT.
*/
public class BookmarkAndCollectDao extends AbstractDao<BookmarkAndCollect, String> {

    public static final String TABLENAME = "BOOKMARK_AND_COLLECT";

    /**
     * Properties of entity BookmarkAndCollect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static de.greenrobot.dao.Property Magazine_id = new de.greenrobot.dao.Property(0, String.class, "magazine_id", true, "MAGAZINE_ID");
        /**
         * The type is Integer rather than int, so a missing position can be stored as NULL and
         * read back as null.
         */
        public final static de.greenrobot.dao.Property Position = new de.greenrobot.dao.Property(1, Integer.class, "position", false, "POSITION");
        public final static de.greenrobot.dao.Property Magazine_image = new de.greenrobot.dao.Property(2, String.class, "magazine_image", false, "MAGAZINE_IMAGE");
        public final static de.greenrobot.dao.Property Magazine_title = new de.greenrobot.dao.Property(3, String.class, "magazine_title", false, "MAGAZINE_TITLE");
        /**
         * DBUtils sorts both the bookmark list and the collect list ascending on this column.
         */
        public final static de.greenrobot.dao.Property Magazine_time = new de.greenrobot.dao.Property(4, Long.class, "magazine_time", false, "MAGAZINE_TIME");
        /**
         * DBUtils reads 0 as bookmark and 1 as collect; no other value is queried there.
         */
        public final static de.greenrobot.dao.Property Magazine_type = new de.greenrobot.dao.Property(5, Integer.class, "magazine_type", false, "MAGAZINE_TYPE");
    };

    /**
     * Only the two-argument constructor sets this; otherwise attachEntity passes null.
     */
    private DaoSession daoSession;


    public BookmarkAndCollectDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public BookmarkAndCollectDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MAGAZINE_ID is NOT NULL, so an entity with a null id is rejected on insert, because
        // bindValues leaves that position unbound.
        db.execSQL("CREATE TABLE " + constraint + "'BOOKMARK_AND_COLLECT' (" + //
                "'MAGAZINE_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: magazine_id
                "'POSITION' INTEGER," + // 1: position
                "'MAGAZINE_IMAGE' TEXT," + // 2: magazine_image
                "'MAGAZINE_TITLE' TEXT," + // 3: magazine_title
                "'MAGAZINE_TIME' INTEGER," + // 4: magazine_time
                "'MAGAZINE_TYPE' INTEGER);"); // 5: magazine_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BOOKMARK_AND_COLLECT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BookmarkAndCollect entity) {
        // Clearing first keeps each null field as SQL NULL rather than a value bound for an
        // earlier entity on the reused statement.
        stmt.clearBindings();
 
        String magazine_id = entity.getMagazine_id();
        if (magazine_id != null) {
            stmt.bindString(1, magazine_id);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            // bindLong receives the Integer unboxed and widened to long; getInt narrows it again
            // on read, which gives back any value that fitted in an Integer.
            stmt.bindLong(2, position);
        }
 
        String magazine_image = entity.getMagazine_image();
        if (magazine_image != null) {
            stmt.bindString(3, magazine_image);
        }
 
        String magazine_title = entity.getMagazine_title();
        if (magazine_title != null) {
            stmt.bindString(4, magazine_title);
        }
 
        Long magazine_time = entity.getMagazine_time();
        if (magazine_time != null) {
            // A Long time binds directly, so values past the int range keep every digit.
            stmt.bindLong(5, magazine_time);
        }
 
        Integer magazine_type = entity.getMagazine_type();
        if (magazine_type != null) {
            stmt.bindLong(6, magazine_type);
        }
    }

    @Override
    protected void attachEntity(BookmarkAndCollect entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0, the magazine id.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookmarkAndCollect readEntity(Cursor cursor, int offset) {
        BookmarkAndCollect entity = new BookmarkAndCollect( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // magazine_id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // position
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // magazine_image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // magazine_title
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // magazine_time
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // magazine_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookmarkAndCollect entity, int offset) {
        entity.setMagazine_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPosition(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMagazine_image(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMagazine_title(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMagazine_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMagazine_type(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(BookmarkAndCollect entity, long rowId) {
        // The key is the magazine id already on the entity; the SQLite row id is not used.
        return entity.getMagazine_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BookmarkAndCollect entity) {
        if(entity != null) {
            return entity.getMagazine_id();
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
