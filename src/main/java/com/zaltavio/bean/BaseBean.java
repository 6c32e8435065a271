/*
 * Base type for the JSON beans: subclasses implement parseJSON to fill themselves from a
 * JSONObject and return a T, and toJSON for the reverse; being Serializable lets instances be
 * passed whole.
 */
package com.zaltavio.bean;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <p>title:
 * 基本的解析类</p>
 */
public abstract class BaseBean<T> implements Serializable {

    private static final long serialVersionUID = -1L;

    // 把对象转换为JSON格式的数据的字符串

    public abstract String toJSON();


    // 把JSON格式的字符串转换为对象

    public abstract T parseJSON(JSONObject inputJsonObj, Context context);

}
