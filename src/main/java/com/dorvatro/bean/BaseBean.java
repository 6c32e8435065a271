/*
 * Base for Serializable beans that fill themselves from a JSONObject through parseJSON and return
 * a T.
 */
package com.dorvatro.bean;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseBean<T> implements Serializable {
    private static final long serialVersionUID = -1L;

    public abstract T parseJSON(JSONObject obj, Context context);

    public abstract String toJSON();

}
