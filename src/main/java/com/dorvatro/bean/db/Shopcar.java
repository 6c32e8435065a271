/*
 * Holds one shopping-cart row per magazine in the SHOPCAR table, keyed by magazine_id; ShopcarDao
 * builds instances from cursor rows and writes their fields back. delete, update and refresh work
 * only after the DAO has attached the instance through __setDaoSession; until then, or after a
 * null session, they throw DaoException. isSelected is not a column: the DAO neither binds nor
 * reads it, so every freshly loaded instance starts with it false.
 */
package com.dorvatro.bean.db;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "SHOPCAR".
 */
public class Shopcar {

    /**
     * Primary key and the value getKey returns; the column is declared NOT NULL, so an entity
     * whose id is null cannot be inserted.
     */
    private String magazine_id;
    private String magazine_cate;
    private String magazine_title;
    private String magazine_cover;
    private String magazine_cover_small;
    private String magazine_cover_big;
    /**
     * Boxed numeric types let a missing value stay null and be stored as SQL NULL instead of a
     * zero.
     */
    private Integer magazine_year;
    private Integer magazine_month;
    private Double price;
    private Long addtime;
    private Integer purchased;

    /**
     * Kept only in memory; refresh leaves it untouched because readEntity sets persisted fields
     * only.
     */
    public boolean isSelected = false;

    public Shopcar() {
    }

    /**
     * Sets only the key and leaves every other field null.
     */
    public Shopcar(String magazine_id) {
        this.magazine_id = magazine_id;
    }

    /**
     * Argument order matches column indexes 0 to 10, which readEntity relies on when it builds an
     * entity from a row.
     */
    public Shopcar(String magazine_id, String magazine_cate, String magazine_title, String magazine_cover, String magazine_cover_small, String magazine_cover_big, Integer magazine_year, Integer magazine_month, Double price, Long addtime, Integer purchased) {
        this.magazine_id = magazine_id;
        this.magazine_cate = magazine_cate;
        this.magazine_title = magazine_title;
        this.magazine_cover = magazine_cover;
        this.magazine_cover_small = magazine_cover_small;
        this.magazine_cover_big = magazine_cover_big;
        this.magazine_year = magazine_year;
        this.magazine_month = magazine_month;
        this.price = price;
        this.addtime = addtime;
        this.purchased = purchased;
    }

    /**
     * Called from ShopcarDao.attachEntity; a null session also clears myDao, which detaches the
     * entity again.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getShopcarDao() : null;
    }

    public String getMagazine_id() {
        return magazine_id;
    }

    public void setMagazine_id(String magazine_id) {
        this.magazine_id = magazine_id;
    }

    public String getMagazine_cate() {
        return magazine_cate;
    }

    public void setMagazine_cate(String magazine_cate) {
        this.magazine_cate = magazine_cate;
    }

    public String getMagazine_title() {
        return magazine_title;
    }

    public void setMagazine_title(String magazine_title) {
        this.magazine_title = magazine_title;
    }

    public String getMagazine_cover() {
        return magazine_cover;
    }

    public void setMagazine_cover(String magazine_cover) {
        this.magazine_cover = magazine_cover;
    }

    public String getMagazine_cover_small() {
        return magazine_cover_small;
    }

    public void setMagazine_cover_small(String magazine_cover_small) {
        this.magazine_cover_small = magazine_cover_small;
    }

    public String getMagazine_cover_big() {
        return magazine_cover_big;
    }

    public void setMagazine_cover_big(String magazine_cover_big) {
        this.magazine_cover_big = magazine_cover_big;
    }

    public Integer getMagazine_year() {
        return magazine_year;
    }

    public void setMagazine_year(Integer magazine_year) {
        this.magazine_year = magazine_year;
    }

    public Integer getMagazine_month() {
        return magazine_month;
    }

    public void setMagazine_month(Integer magazine_month) {
        this.magazine_month = magazine_month;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Long getAddtime() {
        return addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    public Integer getPurchased() {
        return purchased;
    }

    public void setPurchased(Integer purchased) {
        this.purchased = purchased;
    }

    /**
     * Entity must attached to an entity context.
     */
    public void delete() {
        // A detached entity has no DAO to forward to, so the call fails instead of silently doing
        // nothing.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes the row whose key equals this entity's magazine_id.
        myDao.delete(this);
    }

    /**
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every current field value over the stored row with the same key.
        myDao.update(this);
    }

    /**
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the persisted fields from the database and overwrites the in-memory values.
        myDao.refresh(this);
    }

    /**
     * Transient so that the session and DAO references stay out of any Java serialization of the
     * entity.
     */
    private transient DaoSession daoSession;
    private transient ShopcarDao myDao;

}
