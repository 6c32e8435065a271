/*
 * Converts between Image beans and picture-table rows, matching columns to fields by name.
 * cursorToBean reads every listed column from the cursor's current row, so the caller must move
 * the cursor first and include all of these columns, since getColumnIndex returns -1 for a missing
 * one. beanToValues(Image) writes the same 28 columns back, so the two methods must keep identical
 * column names, and the no-argument form gives null.
 */
package com.lanbelia.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvatro.bean.Image;

public class PictureIDB implements IDB<Image> {

    @Override
    public Image cursorToBean(Cursor cursor) {
        // No null check is made, so a null cursor fails on the first getString call.
        Image message = new Image();
        message.author = cursor.getString(cursor.getColumnIndex("author"));
        message.creater = cursor.getString(cursor.getColumnIndex("creater"));
        message.createtime = cursor.getString(cursor.getColumnIndex("createtime"));
        message.des = cursor.getString(cursor.getColumnIndex("des"));
        message.fav_count = cursor.getString(cursor.getColumnIndex("fav_count"));
        message.id = cursor.getString(cursor.getColumnIndex("id"));
        message.image_small = cursor.getString(cursor.getColumnIndex("image_small"));
        // The column "imagetype" has no underscore while the field image_type does; beanToValues
        // uses the same column name, so both sides must change together.
        message.image_type = cursor.getString(cursor.getColumnIndex("imagetype"));
        message.image_wh = cursor.getString(cursor.getColumnIndex("image_wh"));
        message.pic_b = cursor.getString(cursor.getColumnIndex("pic_b"));
        message.pic_b_wh = cursor.getString(cursor.getColumnIndex("pic_b_wh"));
        message.image_tiny = cursor.getString(cursor.getColumnIndex("image_tiny"));
        message.pic_h = cursor.getString(cursor.getColumnIndex("pic_h"));
        message.pic_h_wh = cursor.getString(cursor.getColumnIndex("pic_h_wh"));
        message.pic_m = cursor.getString(cursor.getColumnIndex("pic_m"));
        message.pic_m_wh = cursor.getString(cursor.getColumnIndex("pic_m_wh"));
        message.pic_o = cursor.getString(cursor.getColumnIndex("pic_o"));
        message.pic_o_wh = cursor.getString(cursor.getColumnIndex("pic_o_wh"));
        message.pic_s = cursor.getString(cursor.getColumnIndex("pic_s"));
        message.pic_s_wh = cursor.getString(cursor.getColumnIndex("pic_s_wh"));
        message.showtime = cursor.getString(cursor.getColumnIndex("showtime"));
        message.source = cursor.getString(cursor.getColumnIndex("source"));
        message.title = cursor.getString(cursor.getColumnIndex("title"));
        message.image_big = cursor.getString(cursor.getColumnIndex("image_big"));
        // image_tiny, image_share, image_touch_size and image_touch_url are read here but not by
        // Picture_LogIDB, which maps a narrower column set.
        message.isPerfect = cursor.getString(cursor.getColumnIndex("is_perfect"));
        message.image_share = cursor.getString(cursor.getColumnIndex("image_share"));
        message.image_touch_size = cursor.getString(cursor.getColumnIndex("image_touch_size"));
        message.image_touch_url = cursor.getString(cursor.getColumnIndex("image_touch_url"));
        return message;
    }

    @Override
    public ContentValues beanToValues() {
        // There is no bean to convert in this form, so it always yields null.
        return null;
    }

    @Override
    public ContentValues beanToValues(Image message) {
        // A null bean yields null rather than an empty ContentValues, so callers must check before
        // using the result.
        if (message != null) {
            ContentValues value = new ContentValues();
            value.put("author", message.author);
            value.put("creater", message.creater);
            value.put("createtime", message.createtime);
            value.put("des", message.des);
            value.put("fav_count", message.fav_count);
            value.put("id", message.id);
            // The puts follow a different order from the reads above; ContentValues is keyed by
            // name, so order has no effect.
            value.put("image_share", message.image_share);
            value.put("image_small", message.image_small);
            value.put("image_wh", message.image_wh);
            value.put("imagetype", message.image_type);
            value.put("pic_b", message.pic_b);
            value.put("pic_b_wh", message.pic_b_wh);
            value.put("pic_h", message.pic_h);
            value.put("pic_h_wh", message.pic_h_wh);
            value.put("pic_m", message.pic_m);
            value.put("pic_m_wh", message.pic_m_wh);
            value.put("pic_o", message.pic_o);
            value.put("image_tiny", message.image_tiny);
            value.put("pic_o_wh", message.pic_o_wh);
            value.put("pic_s", message.pic_s);
            value.put("pic_s_wh", message.pic_s_wh);
            value.put("showtime", message.showtime);
            value.put("source", message.source);
            value.put("title", message.title);
            value.put("image_big", message.image_big);
            
            value.put("is_perfect", message.isPerfect);
            value.put("image_touch_size", message.image_touch_size);
            value.put("image_touch_url", message.image_touch_url);
            return value;
        }
        return null;
    }

}
