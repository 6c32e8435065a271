/*
 * Maps Magazine entities to the MAGAZINE table through greenDAO. Each property's ordinal is both
 * its cursor offset and, plus one, its statement bind index, so the Properties list, the CREATE
 * TABLE column order, bindValues and readEntity must change together. createTable and dropTable
 * manage the schema. bindValues writes an entity into a statement for insert or update, and the
 * readEntity forms build or refresh an entity from a row. The key is the text MAGAZINE_ID rather
 * than the SQLite row id, and each entity this DAO attaches receives its session.
 */
package com.dorvatro.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MAGAZINE": the user's magazines and their download state.
 */
public class MagazineDao extends AbstractDao<Magazine, String> {

    public static final String TABLENAME = "MAGAZINE";

    /**
     * Properties of entity Magazine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes MAGAZINE_ID the key, and the final
         * argument is the column name used when building queries.
         */
        public final static Property MagazineId = new Property(0, String.class, "magazineId", true, "MAGAZINE_ID");
        public final static Property MagazineCate = new Property(1, String.class, "magazineCate", false, "MAGAZINE_CATE");
        public final static Property MagazineTitle = new Property(2, String.class, "magazineTitle", false, "MAGAZINE_TITLE");
        public final static Property MagazineCover = new Property(3, String.class, "magazineCover", false, "MAGAZINE_COVER");
        public final static Property MagazineCoverSmall = new Property(4, String.class, "magazineCoverSmall", false, "MAGAZINE_COVER_SMALL");
        public final static Property MagazineCoverBig = new Property(5, String.class, "magazineCoverBig", false, "MAGAZINE_COVER_BIG");
        public final static Property MagazineYear = new Property(6, String.class, "magazineYear", false, "MAGAZINE_YEAR");
        public final static Property MagazineMonth = new Property(7, String.class, "magazineMonth", false, "MAGAZINE_MONTH");
        public final static Property AppleProductId = new Property(8, String.class, "appleProductId", false, "APPLE_PRODUCT_ID");
        /**
         * Price is stored as REAL, and Purchased and State as INTEGER, matching the double and
         * long binds in bindValues.
         */
        public final static Property Price = new Property(9, Double.class, "price", false, "PRICE");
        public final static Property Purchased = new Property(10, Integer.class, "purchased", false, "PURCHASED");
        public final static Property State = new Property(11, Integer.class, "state", false, "STATE");
    }

    /**
     * Held so attachEntity can pass it to each entity. It stays null when the one-argument
     * constructor is used, and null is then what entities receive.
     */
    private DaoSession daoSession;

    public MagazineDao(DaoConfig config) {
        super(config);
    }

    public MagazineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so it can run against
        // a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'MAGAZINE' (" +
                "'MAGAZINE_ID' TEXT PRIMARY KEY NOT NULL," + // 0: magazineId
                "'MAGAZINE_CATE' TEXT," + // 1: magazineCate
                "'MAGAZINE_TITLE' TEXT," + // 2: magazineTitle
                "'MAGAZINE_COVER' TEXT," + // 3: magazineCover
                "'MAGAZINE_COVER_SMALL' TEXT," + // 4: magazineCoverSmall
                "'MAGAZINE_COVER_BIG' TEXT," + // 5: magazineCoverBig
                "'MAGAZINE_YEAR' TEXT," + // 6: magazineYear
                "'MAGAZINE_MONTH' TEXT," + // 7: magazineMonth
                "'APPLE_PRODUCT_ID' TEXT," + // 8: appleProductId
                "'PRICE' REAL," + // 9: price
                "'PURCHASED' INTEGER," + // 10: purchased
                "'STATE' INTEGER);"); // 11: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists, dropping a table that is not there is not an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MAGAZINE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Magazine entity) {
        // A reused statement keeps earlier bindings. Because null string fields are skipped below,
        // clearing first makes them NULL instead of the previous entity's values.
        stmt.clearBindings();
        String magazineId = entity.getMagazineId();
        if (magazineId != null) {
            // Bind indexes are one-based, so each property binds at its ordinal plus one:
            // magazineId, ordinal 0, goes to index 1.
            stmt.bindString(1, magazineId);
        }
        String magazineCate = entity.getMagazineCate();
        if (magazineCate != null) {
            stmt.bindString(2, magazineCate);
        }
        String magazineTitle = entity.getMagazineTitle();
        if (magazineTitle != null) {
            stmt.bindString(3, magazineTitle);
        }
        String magazineCover = entity.getMagazineCover();
        if (magazineCover != null) {
            stmt.bindString(4, magazineCover);
        }
        String magazineCoverSmall = entity.getMagazineCoverSmall();
        if (magazineCoverSmall != null) {
            stmt.bindString(5, magazineCoverSmall);
        }
        String magazineCoverBig = entity.getMagazineCoverBig();
        if (magazineCoverBig != null) {
            stmt.bindString(6, magazineCoverBig);
        }
        String magazineYear = entity.getMagazineYear();
        if (magazineYear != null) {
            stmt.bindString(7, magazineYear);
        }
        String magazineMonth = entity.getMagazineMonth();
        if (magazineMonth != null) {
            stmt.bindString(8, magazineMonth);
        }
        String appleProductId = entity.getAppleProductId();
        if (appleProductId != null) {
            stmt.bindString(9, appleProductId);
        }
        stmt.bindDouble(10, entity.getPrice());
        stmt.bindLong(11, entity.getPurchased());
        stmt.bindLong(12, entity.getState());
    }

    @Override
    protected void attachEntity(Magazine entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so its own persistence methods can reach the DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the row; with offset 0 the key is column
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Magazine readEntity(Cursor cursor, int offset) {
        // Column offset plus n feeds the nth constructor argument. For example, with offset 3, as
        // when these columns follow three others in a joined row, the title comes from column 5.
        // NULL columns become null arguments, numeric ones included.
        Magazine entity = new Magazine(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // magazineId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // magazineCate
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // magazineTitle
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // magazineCover
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // magazineCoverSmall
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // magazineCoverBig
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // magazineYear
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // magazineMonth
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // appleProductId
                cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // price
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // purchased
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // state
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Magazine entity, int offset) {
        // Refreshes an existing entity using the same offset scheme. Here a NULL price, purchased
        // or state becomes 0 rather than null.
        entity.setMagazineId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMagazineCate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMagazineTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMagazineCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMagazineCoverSmall(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMagazineCoverBig(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMagazineYear(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMagazineMonth(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAppleProductId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPrice(cursor.isNull(offset + 9) ? 0 : cursor.getDouble(offset + 9));
        entity.setPurchased(cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10));
        entity.setState(cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11));
    }

    @Override
    protected String updateKeyAfterInsert(Magazine entity, long rowId) {
        // The key is the text id the entity already holds, so the SQLite row id from the insert is
        // not used.
        return entity.getMagazineId();
    }

    @Override
    public String getKey(Magazine entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getMagazineId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true marks these entities as updatable, so greenDAO accepts update calls for
        // this table.
        return true;
    }

}
