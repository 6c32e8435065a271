/*
 * Holds one row of the SCANLOG table, with every column kept as a nullable wrapper or String so a
 * NULL column stays distinct from 0. ScanlogDao fills instances from cursors and passes its
 * session to them through __setDaoSession. From then on delete, update and refresh forward to that
 * DAO. An instance built directly stays detached, and those three calls throw DaoException.
 */
package com.dorvatro.bean.db;

import de.greenrobot.dao.DaoException;

/**
 * 扫描记录
 */
public class Scanlog {
  /**
   * Primary key: ScanlogDao returns it as the entity's key and the column is NOT NULL, so it must
   * be set before insert.
   */
  private String scan_id;
  private Integer scan_type;
  private Integer scan_linktype;
  private String scan_title;
  private String scan_typeid;
  private String scan_url;
  private String scan_content;
  private String scan_xy;
  private String scan_userid;
  /**
   * Stored in an INTEGER column; ScanlogDao binds and reads it as a long, and a null value leaves
   * the column NULL.
   */
  private Long scan_time;
  /**
   * Transient and never set by the constructors; only __setDaoSession fills it.
   */
  private transient DaoSession daoSession;
  private transient ScanlogDao myDao;
  public Scanlog() {
  }

  /**
   * Sets only the key; the other nine fields stay null and bind as NULL if this instance is
   * inserted.
   */
  public Scanlog(String scan_id) {
    this.scan_id = scan_id;
  }

  /**
   * Parameter order matches the column order, which ScanlogDao.readEntity relies on when passing
   * cursor values positionally.
   */
  public Scanlog(String scan_id, Integer scan_type, Integer scan_linktype, String scan_title, String scan_typeid, String scan_url, String scan_content, String scan_xy, String scan_userid, Long scan_time) {
    this.scan_id = scan_id;
    this.scan_type = scan_type;
    this.scan_linktype = scan_linktype;
    this.scan_title = scan_title;
    this.scan_typeid = scan_typeid;
    this.scan_url = scan_url;
    this.scan_content = scan_content;
    this.scan_xy = scan_xy;
    this.scan_userid = scan_userid;
    this.scan_time = scan_time;
  }

  /** called by internal mechanisms, do not call yourself. */
  public void __setDaoSession(DaoSession daoSession) {
    this.daoSession = daoSession;
    // Caches the session's ScanlogDao; a null session clears it and detaches the entity.
    myDao = daoSession != null ? daoSession.getScanlogDao() : null;
  }

  public String getScan_id() {
    return scan_id;
  }

  public void setScan_id(String scan_id) {
    this.scan_id = scan_id;
  }

  public Integer getScan_type() {
    return scan_type;
  }

  public void setScan_type(Integer scan_type) {
    this.scan_type = scan_type;
  }

  public Integer getScan_linktype() {
    return scan_linktype;
  }

  public void setScan_linktype(Integer scan_linktype) {
    this.scan_linktype = scan_linktype;
  }

  public String getScan_title() {
    return scan_title;
  }

  public void setScan_title(String scan_title) {
    this.scan_title = scan_title;
  }

  public String getScan_typeid() {
    return scan_typeid;
  }

  public void setScan_typeid(String scan_typeid) {
    this.scan_typeid = scan_typeid;
  }

  public String getScan_url() {
    return scan_url;
  }

  public void setScan_url(String scan_url) {
    this.scan_url = scan_url;
  }

  public String getScan_content() {
    return scan_content;
  }

  public void setScan_content(String scan_content) {
    this.scan_content = scan_content;
  }

  public String getScan_xy() {
    return scan_xy;
  }

  public void setScan_xy(String scan_xy) {
    this.scan_xy = scan_xy;
  }

  public String getScan_userid() {
    return scan_userid;
  }

  public void setScan_userid(String scan_userid) {
    this.scan_userid = scan_userid;
  }

  public Long getScan_time() {
    return scan_time;
  }

  public void setScan_time(Long scan_time) {
    this.scan_time = scan_time;
  }

  /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
  public void delete() {
    // The same check opens update and refresh: a detached entity fails here with DaoException
    // before reaching the DAO.
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.delete(this);
  }

  /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
  public void update() {
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.update(this);
  }

  /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
  public void refresh() {
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.refresh(this);
  }

}
