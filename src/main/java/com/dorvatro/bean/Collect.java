/*
 * Parses one page of favourites: total_size and current as strings, and each object in "fav_list"
 * as a Fav appended to fav_list. Non-object entries are skipped, and a null argument returns the
 * bean unchanged.
 */
package com.dorvatro.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Collect extends BaseBean<Collect> {
    private static final long serialVersionUID = 1L;
    public String total_size;
    public String current;
    /**
     * Appended to on each parse, never cleared, so reusing one instance across pages gathers every
     * page's entries.
     */
    public List<Fav> fav_list=new ArrayList<Fav>();

    @Override
    public Collect parseJSON(JSONObject obj, Context context) {
        if (obj != null) {
            // Both stay strings; optString gives "" when the key is missing.
            total_size=obj.optString("total_size");
            current = obj.optString("current");
            JSONArray favListJson = obj.optJSONArray("fav_list");
            if (favListJson != null && favListJson.length() > 0) {
                for(int i=0;i<favListJson.length();i++){
                    JSONObject json=favListJson.optJSONObject(i);
                    if(json!=null){
                        Fav fav=new Fav();
                        fav.parseJSON(json, context);
                        if(fav!=null){
                            fav_list.add(fav);
                        }
                    }
                }
            }
        }
        return this;
    }

    @Override
    public String toJSON() {
        return null;
    }
}
