/*
 * Parses a map point: its coordinates, share text and image, author, distance, article count and
 * an optional "article" array. Each entry of that array becomes a DirItem tagged with this point's
 * cid. parseJSON returns null for a null argument and otherwise this instance.
 */
package com.dorvatro.bean;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoordinateInfo extends BaseBean<CoordinateInfo> {

    private static final long serialVersionUID = 1L;
    public String coordinate;
    public String lng;
    /**
     * Starts as "" and is replaced by optString during parsing, which also gives "" when the key
     * is absent.
     */
    public String cid="";
    public String lat;
    public String img;
    public String url;
    public String article_id;
    public String shareContent;
    public String shareImg;
    /**
     * 0 when "distance" is missing or not numeric.
     */
    public double distance;
    public String author;
    public int article_count;
    public ArrayList<MagazineDirectoryInfo.DirItem> articleList=new ArrayList<MagazineDirectoryInfo.DirItem>();

    @Override
    public CoordinateInfo parseJSON(JSONObject obj, Context context) {
        if(obj==null){
            return null;
        }
        coordinate=obj.optString("coordinate");
        lng=obj.optString("lng");
        // cid is assigned before the article array is read, because getArticleList copies it into
        // every DirItem.
        cid=obj.optString("cid");
        lat=obj.optString("lat");
        img=obj.optString("img");
        url=obj.optString("url");
        article_id=obj.optString("article_id");
        shareContent=obj.optString("shareContent");
        shareImg=obj.optString("shareImg");
        distance=obj.optDouble("distance", 0);
        author=obj.optString("author");
        article_count=obj.optInt("article_count");
        JSONArray arr=obj.optJSONArray("article");
        // Without an "article" array, articleList keeps its earlier contents, empty for a new
        // instance.
        if(arr!=null){
            getArticleList(arr,context);
        }
        return this;
    }

    /**
     * Each object entry builds a DirItem from its own "magazine_id", lets it parse the rest, then
     * sets this point's cid on it. Non-object entries are skipped.
     */
    private void getArticleList(JSONArray obj, Context context) {
        for(int i=0;i<obj.length();i++){
            JSONObject j=obj.optJSONObject(i);
            if(j!=null){
                MagazineDirectoryInfo.DirItem info=new MagazineDirectoryInfo.DirItem(j.optString("magazine_id"));
                info.parseJSON(j, context);
                info.setCid(cid);
                articleList.add(info);
            }
        }
        
    }

    @Override
    public String toJSON() {
        return null;
    }

}
