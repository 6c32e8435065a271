package com.dorvatro.bean.db;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "ARTICLE".
 */
public class Article {

    private String article_id;
    private String article_json;

    private transient DaoSession daoSession;
    private transient ArticleDao myDao;

    public Article() {
    }

    public Article(String article_id, String article_json) {
        this.article_id = article_id;
        this.article_json = article_json;
    }

    /** Called by the DAO when it attaches the entity. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getArticleDao() : null;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getArticle_json() {
        return article_json;
    }

    public void setArticle_json(String article_json) {
        this.article_json = article_json;
    }

    /** Convenient call for {@link ArticleDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link ArticleDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link ArticleDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }


}
