/*
 * Maps Image beans to and from log rows like PictureIDB, but over a narrower column set.
 * image_tiny, image_share, image_touch_size and image_touch_url are neither read nor written, so
 * cursorToBean leaves those fields unset and beanToValues omits them. cursorToBean reads the
 * current row and needs every listed column present; beanToValues(Image) writes back the same
 * names.
 */
package com.lanbelia.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvatro.bean.Image;

public class Picture_LogIDB implements IDB<Image> {

    @Override
    public Image cursorToBean(Cursor cursor) {
        // No null check is made, so a null cursor fails on the first getString.
        Image message = new Image();
        message.author = cursor.getString(cursor.getColumnIndex("author"));
        message.creater = cursor.getString(cursor.getColumnIndex("creater"));
        message.createtime = cursor.getString(cursor.getColumnIndex("createtime"));
        message.des = cursor.getString(cursor.getColumnIndex("des"));
        message.fav_count = cursor.getString(cursor.getColumnIndex("fav_count"));
        message.id = cursor.getString(cursor.getColumnIndex("id"));
        message.image_small = cursor.getString(cursor.getColumnIndex("image_small"));
        // The column name "imagetype" differs from the field image_type and must match the key
        // written in beanToValues below.
        message.image_type = cursor.getString(cursor.getColumnIndex("imagetype"));
        message.image_wh = cursor.getString(cursor.getColumnIndex("image_wh"));
        message.pic_b = cursor.getString(cursor.getColumnIndex("pic_b"));
        message.pic_b_wh = cursor.getString(cursor.getColumnIndex("pic_b_wh"));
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
        // Reads "is_perfect" into isPerfect, the last of the 24 columns this mapping carries.
        message.isPerfect = cursor.getString(cursor.getColumnIndex("is_perfect"));
        return message;
    }

    @Override
    public ContentValues beanToValues() {
        // There is no bean to convert in this form, so it always yields null.
        return null;
    }

    @Override
    public ContentValues beanToValues(Image message) {
        // A null bean yields null rather than an empty ContentValues.
        if (message != null) {
            ContentValues value = new ContentValues();
            value.put("author", message.author);
            value.put("creater", message.creater);
            value.put("createtime", message.createtime);
            value.put("des", message.des);
            value.put("fav_count", message.fav_count);
            value.put("id", message.id);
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
            value.put("pic_o_wh", message.pic_o_wh);
            value.put("pic_s", message.pic_s);
            value.put("pic_s_wh", message.pic_s_wh);
            value.put("showtime", message.showtime);
            value.put("source", message.source);
            value.put("title", message.title);
            value.put("image_big", message.image_big);
            // Writes the same 24 keys that cursorToBean reads, so the two methods cover exactly
            // the same columns.
            value.put("is_perfect", message.isPerfect);
            return value;
        }
        return null;
    }

}
