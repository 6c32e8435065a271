/*
 * Maps ScanningResult beans to and from scan log rows, eight columns each way. Unlike the picture
 * mappings, cursorToBean returns null for a null cursor; beanToValues likewise returns null for a
 * null bean.
 */
package com.lanbelia.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvatro.bean.ScanningResult;

public class ScanLogIDB implements IDB<ScanningResult> {

    @Override
    public ScanningResult cursorToBean(Cursor cursor) {
        ScanningResult result = null;
        if (cursor != null) {
            result = new ScanningResult();
            result.content = cursor.getString(cursor.getColumnIndex("content"));
            result.link_type = cursor.getString(cursor.getColumnIndex("link_type"));
            result.title = cursor.getString(cursor.getColumnIndex("title"));
            result.type_id = cursor.getString(cursor.getColumnIndex("type_id"));
            result.url = cursor.getString(cursor.getColumnIndex("url"));
            // The column is uppercase "XY" while the field is xy; the key in beanToValues must
            // stay "XY" to match.
            result.xy = cursor.getString(cursor.getColumnIndex("XY"));
            result.scan_id = cursor.getString(cursor.getColumnIndex("scan_id"));
            result.type = cursor.getString(cursor.getColumnIndex("type"));
        }
        return result;
    }

    @Override
    public ContentValues beanToValues() {
        // There is no bean to convert in this form, so it always yields null.
        return null;
    }

    @Override
    public ContentValues beanToValues(ScanningResult log) {
        ContentValues values = null;
        if (log != null) {
            values = new ContentValues();
            values.put("content", log.content);
            values.put("link_type", log.link_type);
            values.put("title", log.title);
            values.put("type", log.type);
            values.put("type_id", log.type_id);
            values.put("url", log.url);
            values.put("XY", log.xy);
            values.put("scan_id", log.scan_id);
        }
        return values;
    }

}
