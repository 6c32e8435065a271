/*
 * Converts between SplashAd beans and database rows for the IDB interface. cursorToBean reads the
 * current cursor row and beanToValues builds ContentValues, and both use the same six column
 * names, so a bean written and read back keeps those fields.
 */
package com.lanbelia.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvatro.bean.SplashAd;

public class SplashAdIDB implements IDB<SplashAd> {

	@Override
	public SplashAd cursorToBean(Cursor cursor) {

		// Reads only the row the cursor is positioned on; a null cursor yields null rather than an
		// empty bean.
		SplashAd splashAd = null;
		if (null != cursor) {
			splashAd = new SplashAd();
			splashAd.ad_id = cursor.getString(cursor.getColumnIndex("ad_id"));
			splashAd.image_url = cursor.getString(cursor
					.getColumnIndex("image_url"));
			splashAd.link_type = cursor.getString(cursor
					.getColumnIndex("link_type"));
			splashAd.link_url = cursor.getString(cursor
					.getColumnIndex("link_url"));
			splashAd.title = cursor.getString(cursor.getColumnIndex("title"));
			splashAd.types = cursor.getString(cursor.getColumnIndex("types"));
		}
		return splashAd;
	}

	@Override
	public ContentValues beanToValues(SplashAd splashAd) {

		ContentValues values = null;
		if (null != splashAd) {
			values = new ContentValues();
			values.put("ad_id", splashAd.ad_id);
			values.put("image_url", splashAd.image_url);
			values.put("link_type", splashAd.link_type);
			values.put("link_url", splashAd.link_url);
			values.put("title", splashAd.title);
			values.put("types", splashAd.types);
		}

		return values;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
