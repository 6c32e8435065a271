/*
 * Parses one page of images. It keeps total_size and current as strings and adds an Image to
 * image_list for each object in the image_list array, in order.
 */
package com.dorvatro.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Picture extends BaseBean<Picture> {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as the raw strings sent, so a missing key gives an empty string and not a number.
	 */
	public String total_size;
          public String current;
          /**
           * Initialised empty and only added to, so parsing the same instance twice gives each
           * image twice.
           */
          public List<Image> image_list = new ArrayList<Image>();

	/**
	 * A null input returns this with every field unchanged.
	 */
	@Override
	public Picture parseJSON(JSONObject inputJsonObj, Context context) {
		if (inputJsonObj != null) {
			total_size = inputJsonObj.optString("total_size");
			current = inputJsonObj.optString("current");
                          JSONArray image_listJSONArray = inputJsonObj.optJSONArray("image_list");
                          if(image_listJSONArray != null && image_listJSONArray.length()>0){
                                  for(int i=0;i<image_listJSONArray.length();i++){
                                          JSONObject image_listItemJSONObject = image_listJSONArray.optJSONObject(i);
                                          // Elements that are not objects are skipped, so [{...},
                                          // null, {...}] gives two images.
                                          if(image_listItemJSONObject != null){
                                        	  Image image_list_item = new Image();
                                                    image_list_item.parseJSON(image_listItemJSONObject, context);
                                                    if(image_list_item != null){
                                                            image_list.add(image_list_item);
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
