/*
 * Builds a list of Splash_AD entries from the "ad_list" array of a JSON object. It also keeps the
 * records_count, duration and version strings that come with the list.
 */
package com.dorvatro.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class List_AD extends BaseBean<List_AD> {
            /**
             * Stays null until the first object entry is parsed, so it is null when the array is
             * missing, empty or holds no objects.
             */
            public List<Splash_AD> ad_list ;
            public String records_count;
            public String duration;
            public String version;
            private static final long serialVersionUID = 1L;
    @Override
    public List_AD parseJSON(JSONObject j, Context context) {
    	if(j==null){
    		return this;
    	}
    	JSONArray adlistJSONArray = j.optJSONArray("ad_list");
    	if (adlistJSONArray!=null&&adlistJSONArray.length()>0) {
			for (int i = 0; i < adlistJSONArray.length(); i++) {
				JSONObject adlistItemJSONObject = adlistJSONArray.optJSONObject(i);
				if (adlistItemJSONObject!=null) {
					Splash_AD splash_ad = new Splash_AD();
					splash_ad.parseJSON(adlistItemJSONObject, context);
					if (splash_ad!=null) {
						if (this.ad_list == null) {
							this.ad_list = new ArrayList<Splash_AD>();
						}
						this.ad_list.add(splash_ad);
					}
				}
			}
		}
    	// These three fields are read whether or not any ads were found.
    	this.records_count = j.optString("records_count");
    	this.duration = j.optString("duration");
    	this.version = j.optString("version");
    	return this;
    }

    @Override
    public String toJSON() {
        return null;
    }

}
