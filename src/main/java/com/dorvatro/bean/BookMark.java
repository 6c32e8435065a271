/*
 * Holds one bookmark row read from a database cursor.
 */
package com.dorvatro.bean;

import android.database.Cursor;

import com.dorvatro.utils.PublicUtils;

public class BookMark {
    public String title;
    public String id;
    public String time;
    public int position=0;
    public String url;
    public String type="";
    
    /**
     * Reads the row at the cursor's current position by column name, so the caller must move the
     * cursor first. Returns null only for a null cursor, and the title is passed through
     * PublicUtils.replaceStr.
     */
    public BookMark cursorToBean(Cursor cursor){
        if(cursor==null){
            return null;
        }
        title=PublicUtils.replaceStr(cursor.getString(cursor.getColumnIndex("title")));
        time=cursor.getString(cursor.getColumnIndex("add_time"));
        id=cursor.getString(cursor.getColumnIndex("bookmark_id"));
        position=cursor.getInt(cursor.getColumnIndex("position"));
        url=cursor.getString(cursor.getColumnIndex("image_url"));
        type=cursor.getString(cursor.getColumnIndex("type"));

        return this;
    }
}
