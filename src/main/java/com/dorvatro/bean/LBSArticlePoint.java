/*
 * Parses a location-point response. The "result" object goes into result; then, from "data", it
 * reads coordinate_count and turns each entry of "coordinates" into a CoordinateInfo appended to
 * coordinates. The data part is read only when "result" is present.
 */
package com.dorvatro.bean;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LBSArticlePoint extends BaseBean<LBSArticlePoint>{
    
    public Result result = new Result();
    public int coordinate_count;
    public ArrayList<CoordinateInfo> coordinates = new ArrayList<CoordinateInfo>();
    
    private Context context;
    @Override
    public LBSArticlePoint parseJSON(JSONObject t, Context context) {
        // Stored before the null check because getCoordinate passes it to every CoordinateInfo it
        // builds.
        this.context = context;
        if(t==null){
            return null;
        }
        JSONObject resultJSONObj = t.optJSONObject("result");
        if(resultJSONObj != null){
            result.parseJSON(resultJSONObj, context);
            JSONObject datalJSONObj = t.optJSONObject("data");
           if(datalJSONObj!=null){
               // Taken as sent. optInt gives 0 when the key is missing, and nothing checks this
               // count against the size of the list.
               this.coordinate_count = datalJSONObj.optInt("coordinate_count");
               JSONArray coordinatesArr = datalJSONObj.optJSONArray("coordinates");
               if(coordinatesArr!= null){
                   getCoordinate(coordinatesArr);
               }
               
           }
        }
        return this;
    }
    
    private void getCoordinate(JSONArray coord){
        for (int i = 0; i < coord.length(); i++) {
            JSONObject cJSONObj = coord.optJSONObject(i);
           if(cJSONObj!=null){
               this.coordinates.add(new CoordinateInfo().parseJSON(cJSONObj, context));
           }
        }
    }

    @Override
    public String toJSON() {
        
        return null;
    }

}
