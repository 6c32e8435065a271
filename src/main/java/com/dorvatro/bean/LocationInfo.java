/*
 * Carries one named point with longitude, latitude and a description. The point is either parsed
 * from JSON or read from and written to a database row keyed by article id. parseJSON fills the
 * coordinates and text but not articleId, which comes only from the constructor or from a cursor.
 * beanTovalues and cursorToBean share column names, so a stored point reloads with the same
 * fields.
 */
package com.dorvatro.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONObject;

public class LocationInfo extends BaseBean<LocationInfo>{
    
    private static final long serialVersionUID = 1L;
    public String articleId;
    private String longitude;
    private String latitude;
    private String name;
    private String disc;
    
    /**
     * articleId becomes the "article_id" column when the point is stored.
     */
    public LocationInfo(String articleId){
        this.articleId = articleId;
    }
    
    public LocationInfo(){
        
    }

    @Override
    public LocationInfo parseJSON(JSONObject jobj, Context context) {
        // Returns null for a null object. Missing keys become empty strings.
        if(jobj== null){
            return null;
        }
        this.longitude = jobj.optString("longitude");
        this.latitude = jobj.optString("latitude");
        this.name = jobj.optString("name");
        this.disc = jobj.optString("disc");
        return this;
    }

    @Override
    public String toJSON() {
        
        return null;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    
    public String getLongitude(){
        return longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    
    public String getLatitude(){
        return latitude;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public String getName(){
        return name;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }
    
    public String getDisc(){
        return disc;
    }
    
    public ContentValues beanTovalues(){
        // Empty or null fields are left out of the values, so this method supplies nothing for
        // them. Column names differ from field names: disc goes to "describe" and longitude goes
        // to "lengitude". cursorToBean must use the same column names.
        ContentValues cv = new ContentValues();
        if(!TextUtils.isEmpty(articleId)){
            cv.put("article_id", articleId);
        }
        if(!TextUtils.isEmpty(disc)){
            cv.put("describe", disc);
        }
        if(!TextUtils.isEmpty(latitude)){
            cv.put("latitude", latitude);
        }
        if(!TextUtils.isEmpty(longitude)){
            cv.put("lengitude", longitude);
        }
        if(!TextUtils.isEmpty(name)){
            cv.put("name", name);
        }
        return cv;
    }
    
    public LocationInfo cursorToBean(Cursor cursor){
        this.articleId = cursor.getString(cursor.getColumnIndex("article_id"));
        this.disc = cursor.getString(cursor.getColumnIndex("describe"));
        this.latitude = cursor.getString(cursor.getColumnIndex("latitude"));
        this.longitude = cursor.getString(cursor.getColumnIndex("lengitude"));
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        return this;
    }
}
