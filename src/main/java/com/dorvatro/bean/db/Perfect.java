package com.dorvatro.bean.db;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "PERFECT".
 * like_type 0 is a like, 1 a dislike.
 */
public class Perfect {

    private String like_id;
    private Integer like_type;

    private transient DaoSession daoSession;
    private transient PerfectDao myDao;

    public Perfect() {
    }

    public Perfect(String like_id, Integer like_type) {
        this.like_id = like_id;
        this.like_type = like_type;
    }

    /** Called by the DAO when it attaches the entity. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPerfectDao() : null;
    }

    public String getLike_id() {
        return like_id;
    }

    public void setLike_id(String like_id) {
        this.like_id = like_id;
    }

    public Integer getLike_type() {
        return like_type;
    }

    public void setLike_type(Integer like_type) {
        this.like_type = like_type;
    }

    /** Convenient call for {@link PerfectDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link PerfectDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link PerfectDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }


}
