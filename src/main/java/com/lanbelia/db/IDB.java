/*
 * Converts between database rows and entity objects of type T in both directions.
 */
package com.lanbelia.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 数据库行与实体之间的转换
 */
public interface IDB<T> {

	T cursorToBean(Cursor cursor);

	ContentValues beanToValues();

	ContentValues beanToValues(T t);
}
