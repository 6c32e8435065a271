/*
 * Parses a catalog ad block. Each object in "ad_list" becomes a Splash_AD appended to ad_list, and
 * other entries are skipped. records_count, duration and version are copied as strings, and
 * optString leaves "" when a key is absent. A null argument returns the bean unchanged.
 */
package com.dorvatro.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Catalog_AD extends BaseBean<Catalog_AD> {
    private static final long serialVersionUID = 1L;
    /**
     * Parsing appends to this list, so parsing twice into the same instance holds both sets of
     * ads.
     */
    public List<Splash_AD> ad_list=new ArrayList<Splash_AD>();
    public String records_count;
    public String duration;
    public String version;


    @Override
    public Catalog_AD parseJSON(JSONObject obj, Context context) {
        if (obj != null) {
            JSONArray adListJson = obj.optJSONArray("ad_list");
            // A missing or empty "ad_list" leaves the list empty, but the three scalar fields are
            // still read.
            if (adListJson != null && adListJson.length() > 0) {
                for(int i=0;i<adListJson.length();i++){
                    JSONObject json=adListJson.optJSONObject(i);
                    if(json!=null){
                        Splash_AD ad=new Splash_AD();
                        ad.parseJSON(json, context);
                        if(ad!=null){
                            ad_list.add(ad);
                        }
                    }
                }
            }
            records_count=obj.optString("records_count");
            duration=obj.optString("duration");
            version= obj.optString("version");
        }
        return this;
    }

    @Override
    public String toJSON() {
        return null;
    }
}
