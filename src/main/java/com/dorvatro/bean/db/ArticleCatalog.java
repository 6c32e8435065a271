/*
 * An article entry in a magazine's catalog that serves three roles: a greenDAO row, a Gson target
 * whose JSON keys come from the @SerializedName annotations, and a Parcelable passed between
 * screens. The DAO attaches a session through __setDaoSession, and delete, update and refresh work
 * only after that. isFree() turns the string flag into a boolean.
 */
package com.dorvatro.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "ARTICLE_CATALOG".
 * Also the catalog item of cng/catalog and cng/download, and handed between screens as a Parcelable.
 */
public class ArticleCatalog implements Parcelable {

    @SerializedName("magazine_id")
    public String magazineId;
    @SerializedName("article_id")
    public String articleId;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("author")
    public String author;
    @SerializedName("title")
    public String title;
    @SerializedName("column")
    public String column;
    /**
     * Kept as the raw string from JSON and the database, and interpreted only by isFree().
     */
    @SerializedName("isFree")
    public String isFree;

    /**
     * transient keeps the session and DAO out of Gson and Java serialization. They are also not
     * written to the Parcel, so any copy built from JSON or a Parcel starts detached.
     */
    private transient DaoSession daoSession;
    private transient ArticleCatalogDao myDao;

    public ArticleCatalog() {
    }

    public ArticleCatalog(String magazineId, String articleId, String imageUrl, String author, String title, String column, String isFree) {
        this.magazineId = magazineId;
        this.articleId = articleId;
        this.imageUrl = imageUrl;
        this.author = author;
        this.title = title;
        this.column = column;
        this.isFree = isFree;
    }

    /** Called by the DAO when it attaches the entity. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, after which the convenience methods below throw.
        myDao = daoSession != null ? daoSession.getArticleCatalogDao() : null;
    }

    public String getMagazineId() {
        return magazineId;
    }

    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    /** Convenient call for {@link ArticleCatalogDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Throws instead of silently doing nothing when no session was attached, for example for
        // an instance rebuilt from a Parcel.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link ArticleCatalogDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Same guard as delete: update needs an attached DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link ArticleCatalogDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Same guard again: refresh reloads the fields only through an attached DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** "1" marks an article that may be read without buying the magazine. */
    public boolean isFree() {
        // Any other value, null included, counts as not free.
        return "1".equals(isFree);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order matches the constructor's parameter order, and createFromParcel relies
        // on that.
        dest.writeString(magazineId);
        dest.writeString(articleId);
        dest.writeString(imageUrl);
        dest.writeString(author);
        dest.writeString(title);
        dest.writeString(column);
        dest.writeString(isFree);
    }

    public static final Parcelable.Creator<ArticleCatalog> CREATOR = new Parcelable.Creator<ArticleCatalog>() {
        @Override
        public ArticleCatalog createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the seven reads fill magazineId through
            // isFree in the order writeToParcel wrote them.
            return new ArticleCatalog(source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString());
        }

        @Override
        public ArticleCatalog[] newArray(int size) {
            return new ArticleCatalog[size];
        }
    };

}
