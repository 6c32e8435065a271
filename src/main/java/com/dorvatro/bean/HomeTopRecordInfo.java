/*
 * Holds one home-screen top record. parseJSON fills seven string fields from a JSON object,
 * beanToValues writes them to a ContentValues under column names, and cursorToBean reads the same
 * column names back from a database row. The JSON keys and the column names are identical, so a
 * record parsed from the server can be stored and reloaded without renaming. Parsing and cursor
 * reading both overwrite the fields of this instance and return it.
 */
package com.dorvatro.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.dorvatro.utils.PublicUtils;
import com.lanbelia.db.IDB;

import org.json.JSONObject;

public class HomeTopRecordInfo extends BaseBean<HomeTopRecordInfo> implements IDB<HomeTopRecordInfo>{
    private static final long serialVersionUID = 1L;
    public String image_url;
    public String detail_url;
    public String source;
    public String article_id;
    public String link_type;
    public String type;
    public String magazine_id;
    @Override
    public HomeTopRecordInfo parseJSON(JSONObject j, Context context) {
        if(j == null){
            return null;
        }
        this.image_url = j.optString("image_url");
        this.detail_url =j.optString("detail_url");
        this.source = PublicUtils.replaceStr(j.optString("source"));
        this.article_id = j.optString("article_id");
        this.link_type = j.optString("link_type");
        this.type = j.optString("type");
        this.magazine_id = j.optString("magazine_id");
        
        return this;
    }

    @Override
    public String toJSON() {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        // The seven column names used here must stay in step with the ones read in cursorToBean.
        ContentValues mValues = new ContentValues();
        if (!TextUtils.isEmpty("image_url")) {
            mValues.put("image_url", this.image_url);
        }
        if (!TextUtils.isEmpty("detail_url")) {
            mValues.put("detail_url", this.detail_url);
        }
        if (!TextUtils.isEmpty("source")) {
            mValues.put("source", this.source);
        }
        if (!TextUtils.isEmpty("article_id")) {
            mValues.put("article_id", this.article_id);
        }
        if (!TextUtils.isEmpty("link_type")) {
            mValues.put("link_type", this.link_type);
        }
        if (!TextUtils.isEmpty("type")) {
            mValues.put("type", this.type);
        }
        if (!TextUtils.isEmpty("magazine_id")) {
            mValues.put("magazine_id", this.magazine_id);
        }
        
        return mValues;
    }

    @Override
    public HomeTopRecordInfo cursorToBean(Cursor cursor) {
        this.image_url = cursor.getString(cursor.getColumnIndex("image_url"));
        this.detail_url = cursor.getString(cursor.getColumnIndex("detail_url"));
        this.source  = cursor.getString(cursor.getColumnIndex("source"));
        this.article_id  = cursor.getString(cursor.getColumnIndex("article_id"));
        this.link_type  = cursor.getString(cursor.getColumnIndex("link_type"));
        this.type  = cursor.getString(cursor.getColumnIndex("type"));
        this.magazine_id  = cursor.getString(cursor.getColumnIndex("magazine_id"));
        
        return this;
    }

    @Override
    public ContentValues beanToValues(HomeTopRecordInfo t) {
        return null;
    }
}
