/*
 * Maps Perfect entities to the PERFECT table, which has a text primary key and one nullable
 * integer. The Properties ordinals, the column order in createTable, the 1-based bind indices in
 * bindValues and the cursor offsets in both readEntity methods all follow the same column order.
 * Adding or moving a column therefore means changing each of them together. The key is the
 * entity's own like_id string, not a SQLite row id.
 */
package com.dorvatro.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "PERFECT".
*/
public class PerfectDao extends AbstractDao<Perfect, String> {

    public static final String TABLENAME = "PERFECT";

    /**
     * Properties of entity Perfect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark LIKE_ID as the primary key; ordinal 1 is LIKE_TYPE.
         */
        public final static Property Like_id = new Property(0, String.class, "like_id", true, "LIKE_ID");
        public final static Property Like_type = new Property(1, Integer.class, "like_type", false, "LIKE_TYPE");
    };

    /**
     * Null when the one-argument constructor is used, in which case attachEntity hands the entity
     * a null session.
     */
    private DaoSession daoSession;


    public PerfectDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public PerfectDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PERFECT' (" + //
                "'LIKE_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: like_id
                "'LIKE_TYPE' INTEGER);"); // 1: like_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PERFECT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Perfect entity) {
        // Clearing first makes every column skipped below bind as NULL rather than keep a value
        // from the previous entity; a null like_id therefore violates the NOT NULL primary key.
        stmt.clearBindings();
 
        String like_id = entity.getLike_id();
        if (like_id != null) {
            stmt.bindString(1, like_id);
        }
 
        Integer like_type = entity.getLike_type();
        if (like_type != null) {
            stmt.bindLong(2, like_type);
        }
    }

    @Override
    protected void attachEntity(Perfect entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor; with offset 3, like_id is read
        // from column 3 and like_type from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Perfect readEntity(Cursor cursor, int offset) {
        Perfect entity = new Perfect( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // like_id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // like_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Perfect entity, int offset) {
        entity.setLike_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLike_type(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Perfect entity, long rowId) {
        // The row id is ignored because the key is the string the entity already carries.
        return entity.getLike_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Perfect entity) {
        if(entity != null) {
            return entity.getLike_id();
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
