/*
 * A greenDAO entity for one saved magazine entry with an id, a position, an image, a title, a time
 * and a type. The DAO gives each entity it attaches a session through __setDaoSession, and delete,
 * update and refresh go through the DAO reached from that session.
 */
package com.dorvatro.bean.db;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "BOOKMARK_AND_COLLECT".
 * magazine_type 1 is a collect, 0 a bookmark.
 */
public class BookmarkAndCollect {

    public String magazine_id;
    /**
     * The numeric fields are boxed, so each may be null when the column holds NULL or was never
     * set, and unboxing a null value throws NullPointerException.
     */
    public Integer position;
    public String magazine_image;
    public String magazine_title;
    public Long magazine_time;
    /**
     * Holds the kind of entry using the values named in the class comment; no other value is
     * interpreted here.
     */
    public Integer magazine_type;

    private transient DaoSession daoSession;
    /**
     * transient keeps the session and DAO out of Java serialization, so a deserialized copy starts
     * detached.
     */
    private transient BookmarkAndCollectDao myDao;

    public BookmarkAndCollect() {
    }

    public BookmarkAndCollect(String magazine_id, Integer position, String magazine_image, String magazine_title, Long magazine_time, Integer magazine_type) {
        this.magazine_id = magazine_id;
        this.position = position;
        this.magazine_image = magazine_image;
        this.magazine_title = magazine_title;
        this.magazine_time = magazine_time;
        this.magazine_type = magazine_type;
    }

    /** Called by the DAO when it attaches the entity. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, so the convenience methods below start throwing.
        myDao = daoSession != null ? daoSession.getBookmarkAndCollectDao() : null;
    }

    public String getMagazine_id() {
        return magazine_id;
    }

    public void setMagazine_id(String magazine_id) {
        this.magazine_id = magazine_id;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getMagazine_image() {
        return magazine_image;
    }

    public void setMagazine_image(String magazine_image) {
        this.magazine_image = magazine_image;
    }

    public String getMagazine_title() {
        return magazine_title;
    }

    public void setMagazine_title(String magazine_title) {
        this.magazine_title = magazine_title;
    }

    public Long getMagazine_time() {
        return magazine_time;
    }

    public void setMagazine_time(Long magazine_time) {
        this.magazine_time = magazine_time;
    }

    public Integer getMagazine_type() {
        return magazine_type;
    }

    public void setMagazine_type(Integer magazine_type) {
        this.magazine_type = magazine_type;
    }

    /** Convenient call for {@link BookmarkAndCollectDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // All three methods are guarded the same way: without an attached DAO they throw
        // DaoException instead of touching the database.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link BookmarkAndCollectDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link BookmarkAndCollectDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }


}
