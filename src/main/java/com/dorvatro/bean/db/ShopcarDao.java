/*
 * Maps Shopcar objects to the SQLite table SHOPCAR through greenDAO's AbstractDao, using the
 * String magazine_id as key. Each column has one fixed position: the ordinal in Properties, its
 * place in createTable, the bind index in bindValues (ordinal plus one) and the cursor offset in
 * readEntity must all agree. After an entity is loaded or saved, attachEntity passes it this DAO's
 * session, which enables its own delete, update and refresh methods. The key comes from the
 * application rather than from SQLite's rowId.
 */
package com.dorvatro.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "SHOPCAR".
 */
public class ShopcarDao extends AbstractDao<Shopcar, String> {

    /**
     * Table name used both in the SQL built here and by callers of the DAO.
     */
    public static final String TABLENAME = "SHOPCAR";

    /**
     * Properties of entity Shopcar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal equals the cursor offset that readEntity reads for this column.
         */
        public final static Property Magazine_id = new Property(0, String.class, "magazine_id", true, "MAGAZINE_ID");
        public final static Property Magazine_cate = new Property(1, String.class, "magazine_cate", false, "MAGAZINE_CATE");
        public final static Property Magazine_title = new Property(2, String.class, "magazine_title", false, "MAGAZINE_TITLE");
        public final static Property Magazine_cover = new Property(3, String.class, "magazine_cover", false, "MAGAZINE_COVER");
        public final static Property Magazine_cover_small = new Property(4, String.class, "magazine_cover_small", false, "MAGAZINE_COVER_SMALL");
        public final static Property Magazine_cover_big = new Property(5, String.class, "magazine_cover_big", false, "MAGAZINE_COVER_BIG");
        public final static Property Magazine_year = new Property(6, Integer.class, "magazine_year", false, "MAGAZINE_YEAR");
        public final static Property Magazine_month = new Property(7, Integer.class, "magazine_month", false, "MAGAZINE_MONTH");
        public final static Property Price = new Property(8, Double.class, "price", false, "PRICE");
        public final static Property Addtime = new Property(9, Long.class, "addtime", false, "ADDTIME");
        public final static Property Purchased = new Property(10, Integer.class, "purchased", false, "PURCHASED");
    }

    /**
     * Stays null when the single-argument constructor is used, in which case attachEntity hands
     * entities a null session and they remain detached.
     */
    private DaoSession daoSession;


    public ShopcarDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }

    public ShopcarDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS 'SHOPCAR' (", so
        // running it against an existing table is not an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The magazine_id column is declared TEXT PRIMARY KEY NOT NULL; the integer fields use
        // INTEGER columns and price uses REAL.
        db.execSQL("CREATE TABLE " + constraint + "'SHOPCAR' (" +
                "'MAGAZINE_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: magazine_id
                "'MAGAZINE_CATE' TEXT," + // 1: magazine_cate
                "'MAGAZINE_TITLE' TEXT," + // 2: magazine_title
                "'MAGAZINE_COVER' TEXT," + // 3: magazine_cover
                "'MAGAZINE_COVER_SMALL' TEXT," + // 4: magazine_cover_small
                "'MAGAZINE_COVER_BIG' TEXT," + // 5: magazine_cover_big
                "'MAGAZINE_YEAR' INTEGER," + // 6: magazine_year
                "'MAGAZINE_MONTH' INTEGER," + // 7: magazine_month
                "'PRICE' REAL," + // 8: price
                "'ADDTIME' INTEGER," + // 9: addtime
                "'PURCHASED' INTEGER);"); // 10: purchased
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For ifExists true this gives "DROP TABLE IF EXISTS 'SHOPCAR'", which does nothing when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SHOPCAR'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Shopcar entity) {
        // Null fields are skipped below, not bound. Clearing first makes each skipped index bind
        // NULL rather than a value left over from the previous entity bound to the same statement.
        stmt.clearBindings();

        // Bind indexes start at 1, one higher than the Property ordinal, so magazine_id (ordinal
        // 0) goes to index 1.
        String magazine_id = entity.getMagazine_id();
        if (magazine_id != null) {
            stmt.bindString(1, magazine_id);
        }

        String magazine_cate = entity.getMagazine_cate();
        if (magazine_cate != null) {
            stmt.bindString(2, magazine_cate);
        }

        String magazine_title = entity.getMagazine_title();
        if (magazine_title != null) {
            stmt.bindString(3, magazine_title);
        }

        String magazine_cover = entity.getMagazine_cover();
        if (magazine_cover != null) {
            stmt.bindString(4, magazine_cover);
        }

        String magazine_cover_small = entity.getMagazine_cover_small();
        if (magazine_cover_small != null) {
            stmt.bindString(5, magazine_cover_small);
        }

        String magazine_cover_big = entity.getMagazine_cover_big();
        if (magazine_cover_big != null) {
            stmt.bindString(6, magazine_cover_big);
        }

        Integer magazine_year = entity.getMagazine_year();
        if (magazine_year != null) {
            // The Integer is auto-unboxed and widened to long, because SQLite binds integers as
            // 64-bit values.
            stmt.bindLong(7, magazine_year);
        }

        Integer magazine_month = entity.getMagazine_month();
        if (magazine_month != null) {
            stmt.bindLong(8, magazine_month);
        }

        Double price = entity.getPrice();
        if (price != null) {
            // Bound as a double to match the REAL column; a price of 12.5 is stored as 12.5.
            stmt.bindDouble(9, price);
        }

        Long addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(10, addtime);
        }

        Integer purchased = entity.getPurchased();
        if (purchased != null) {
            stmt.bindLong(11, purchased);
        }
    }

    @Override
    protected void attachEntity(Shopcar entity) {
        // The base class registers the entity first, and then the entity gets the session so that
        // its delete, update and refresh can reach this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is always the
        // first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Shopcar readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull, so SQL NULL becomes a Java null instead of the
        // primitive default that getInt, getLong or getDouble would return.
        Shopcar entity = new Shopcar(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // magazine_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // magazine_cate
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // magazine_title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // magazine_cover
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // magazine_cover_small
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // magazine_cover_big
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // magazine_year
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // magazine_month
                cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // price
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // addtime
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // purchased
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Shopcar entity, int offset) {
        // Overwrites every persisted field of an existing instance in place; isSelected is not
        // touched.
        entity.setMagazine_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMagazine_cate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMagazine_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMagazine_cover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMagazine_cover_small(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMagazine_cover_big(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMagazine_year(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMagazine_month(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPrice(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setAddtime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setPurchased(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(Shopcar entity, long rowId) {
        // The key is the application-supplied magazine_id, so SQLite's rowId is ignored and the
        // entity's key is returned unchanged.
        return entity.getMagazine_id();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(Shopcar entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getMagazine_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets update and refresh be used on entities of this table.
        return true;
    }

}
