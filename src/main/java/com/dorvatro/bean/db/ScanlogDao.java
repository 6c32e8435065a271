/*
 * Maps Scanlog entities to the SCANLOG table, which has ten columns: a text primary key SCAN_ID,
 * two integer codes, six text fields and an integer SCAN_TIME. bindValues writes an entity into a
 * prepared statement for the base class's insert and update. The two readEntity methods turn a
 * cursor row into a new or existing Scanlog, and attachEntity links each entity back to this DAO's
 * session. Properties, createTable, bindValues and readEntity share one column order: the column
 * with ordinal n is bound at index n+1 and read at offset+n.
 */
package com.dorvatro.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "SCANLOG".
*/
public class ScanlogDao extends AbstractDao<Scanlog, String> {

    public static final String TABLENAME = "SCANLOG";

    /**
     * Properties of entity Scanlog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column position and the true flag marks the primary key; queries
         * built from these constants use the column name in the last argument.
         */
        public final static Property Scan_id = new Property(0, String.class, "scan_id", true, "SCAN_ID");
        public final static Property Scan_type = new Property(1, Integer.class, "scan_type", false, "SCAN_TYPE");
        public final static Property Scan_linktype = new Property(2, Integer.class, "scan_linktype", false, "SCAN_LINKTYPE");
        public final static Property Scan_title = new Property(3, String.class, "scan_title", false, "SCAN_TITLE");
        public final static Property Scan_typeid = new Property(4, String.class, "scan_typeid", false, "SCAN_TYPEID");
        public final static Property Scan_url = new Property(5, String.class, "scan_url", false, "SCAN_URL");
        public final static Property Scan_content = new Property(6, String.class, "scan_content", false, "SCAN_CONTENT");
        public final static Property Scan_xy = new Property(7, String.class, "scan_xy", false, "SCAN_XY");
        public final static Property Scan_userid = new Property(8, String.class, "scan_userid", false, "SCAN_USERID");
        /**
         * Ordinal 9, so scan_time is bound at statement index 10 and read at cursor offset+9.
         */
        public final static Property Scan_time = new Property(9, Long.class, "scan_time", false, "SCAN_TIME");
    };

    /**
     * Stays null when the one-argument constructor is used; attachEntity then passes null and the
     * entity stays detached.
     */
    private DaoSession daoSession;


    public ScanlogDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public ScanlogDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only SCAN_ID is constrained; every other column accepts NULL, matching the wrapper types
        // in Scanlog.
        db.execSQL("CREATE TABLE " + constraint + "'SCANLOG' (" + //
                "'SCAN_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: scan_id
                "'SCAN_TYPE' INTEGER," + // 1: scan_type
                "'SCAN_LINKTYPE' INTEGER," + // 2: scan_linktype
                "'SCAN_TITLE' TEXT," + // 3: scan_title
                "'SCAN_TYPEID' TEXT," + // 4: scan_typeid
                "'SCAN_URL' TEXT," + // 5: scan_url
                "'SCAN_CONTENT' TEXT," + // 6: scan_content
                "'SCAN_XY' TEXT," + // 7: scan_xy
                "'SCAN_USERID' TEXT," + // 8: scan_userid
                "'SCAN_TIME' INTEGER);"); // 9: scan_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCANLOG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Scanlog entity) {
        // Clearing first makes every null field skipped below bind as NULL instead of a value left
        // from an earlier entity; a null scan_id then violates the NOT NULL key.
        stmt.clearBindings();
 
        String scan_id = entity.getScan_id();
        if (scan_id != null) {
            stmt.bindString(1, scan_id);
        }
 
        Integer scan_type = entity.getScan_type();
        if (scan_type != null) {
            // Both Integer and Long fields bind through bindLong, since SQLite stores them in the
            // same INTEGER type.
            stmt.bindLong(2, scan_type);
        }
 
        Integer scan_linktype = entity.getScan_linktype();
        if (scan_linktype != null) {
            stmt.bindLong(3, scan_linktype);
        }
 
        String scan_title = entity.getScan_title();
        if (scan_title != null) {
            stmt.bindString(4, scan_title);
        }
 
        String scan_typeid = entity.getScan_typeid();
        if (scan_typeid != null) {
            stmt.bindString(5, scan_typeid);
        }
 
        String scan_url = entity.getScan_url();
        if (scan_url != null) {
            stmt.bindString(6, scan_url);
        }
 
        String scan_content = entity.getScan_content();
        if (scan_content != null) {
            stmt.bindString(7, scan_content);
        }
 
        String scan_xy = entity.getScan_xy();
        if (scan_xy != null) {
            stmt.bindString(8, scan_xy);
        }
 
        String scan_userid = entity.getScan_userid();
        if (scan_userid != null) {
            stmt.bindString(9, scan_userid);
        }
 
        Long scan_time = entity.getScan_time();
        if (scan_time != null) {
            stmt.bindLong(10, scan_time);
        }
    }

    @Override
    protected void attachEntity(Scanlog entity) {
        // The base attach runs first, then the entity gets the session so that its delete, update
        // and refresh find this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset lets this table's columns sit after others in a joined
        // cursor, so with offset 4 the key is column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Scanlog readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL column becomes a null field instead
        // of whatever getInt, getLong or getString yields for NULL.
        Scanlog entity = new Scanlog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // scan_id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // scan_type
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // scan_linktype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scan_title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // scan_typeid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // scan_url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // scan_content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // scan_xy
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // scan_userid
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // scan_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Scanlog entity, int offset) {
        // Overwrites every field of an existing instance in place, with the same null handling as
        // the constructor path.
        entity.setScan_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setScan_type(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setScan_linktype(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setScan_title(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScan_typeid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setScan_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setScan_content(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScan_xy(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setScan_userid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScan_time(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Scanlog entity, long rowId) {
        // Returns the existing string key; rowId is SQLite's internal row number, which is not
        // this table's key.
        return entity.getScan_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Scanlog entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getScan_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows the base class to write back into entities, as it does after
        // insert through updateKeyAfterInsert.
        return true;
    }
    
}
