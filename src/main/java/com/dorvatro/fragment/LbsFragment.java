/*
 * Lists location-based articles, nearest first. initData reads the magazine coordinates, the
 * scenic articles, the user's position and the province from the arguments. showSortedArticles
 * merges the two sources and keeps only the first article seen for each id. It stores each
 * article's straight-line distance from the user as a string, sorts by it and hands the list to
 * the adapter. Magazine articles are included only when the province equals the current_city
 * string; updateCoordinates always includes them.
 */
package com.dorvatro.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.dorvatro.R;
import com.dorvatro.adapter2.ArticleRecyclerAdapter;
import com.dorvatro.bean.LBSData;
import com.dorvatro.bean.ScenicListData;
import com.dorvatro.utils.ParseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LbsFragment extends BaseLoadingFragment {

    private List<LBSData.LBSCoordinates> coordinates;
    private List<LBSData.LBSCoordinates.Article> articles;
    private RecyclerView recyclerView;
    private ArticleRecyclerAdapter adapter;
    /**
     * The user's position from the arguments; every distance is measured from it.
     */
    private double locationLat;
    private double locationLng;

    @Override
    protected View getUIView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lbs_list, container, false);
        return v;
    }

    @Override
    protected void initView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview_lbs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
    }

    @Override
    protected void initData(View view) {
        adapter = new ArticleRecyclerAdapter(getViewContext());
        recyclerView.setAdapter(adapter);
        Bundle arguments = getArguments();
        // Without arguments the adapter stays empty.
        if (arguments != null) {
            // Both serialized extras are read without null checks, so any caller passing arguments
            // must include "lbsdata" and "scenics".
            LBSData lbsData = (LBSData) arguments.getSerializable("lbsdata");
            coordinates = lbsData.coordinates;

            ScenicListData scenicData = (ScenicListData) arguments.getSerializable("scenics");
            articles = scenicData.data.coordinates;
            locationLat = arguments.getDouble("locationLat");
            locationLng = arguments.getDouble("locationLng");
            String locationCity = arguments.getString("province");

            // A province equal to the current_city resource string includes magazine articles; any
            // other value, or a missing one, shows only scenic articles.
            if(getViewContext().getString(R.string.current_city).equals(locationCity)){
                showSortedArticles(true);
            }else{
                showSortedArticles(false);
            }
        }
    }

    /**
     * Magazine articles are added first, so when an articleId also appears among the scenic
     * articles, the magazine copy is kept and isScenic stays unset. Duplicates are found by a
     * linear contains over the id list.
     */
    private void showSortedArticles(boolean addAll) {
        List<Object> articleIds = new ArrayList<Object>();
        List<LBSData.LBSCoordinates.Article> sortedArticles = new ArrayList<LBSData.LBSCoordinates.Article>();
        //magazine articles
        if(coordinates != null && addAll){
            for (LBSData.LBSCoordinates coordinate : coordinates) {
                // Null coordinates and coordinates without an article list are skipped.
                if(coordinate != null && coordinate.article != null){
                    for (LBSData.LBSCoordinates.Article article : coordinate.article) {
                        if (!articleIds.contains(article.articleId)) {
                            articleIds.add(article.articleId);
                            // A magazine article takes the cid and position of the coordinate that
                            // lists it, not its own lat and lng.
                            article.cid = coordinate.cid;
                            LatLng a = new LatLng(locationLat,locationLng);
                            LatLng b = new LatLng(coordinate.lat,coordinate.lng);
                            float distance = AMapUtils.calculateLineDistance(a,b);
                            // Stored as the float's text, e.g. 1523.7 metres becomes "1523.7",
                            // which DistanceComparator parses back.
                            article.distance = ""+distance;
                            sortedArticles.add(article);
                        }
                    }
                }
            }
        }
        if(articles != null){
            for (LBSData.LBSCoordinates.Article article : articles) {
                if (!articleIds.contains(article.articleId)) {
                    // Marks articles that came from the scenic list; their distance uses their own
                    // lat and lng.
                    article.isScenic = true;
                    articleIds.add(article.articleId);
                    LatLng a = new LatLng(locationLat,locationLng);
                    LatLng b = new LatLng(article.lat,article.lng);
                    float distance = AMapUtils.calculateLineDistance(a,b);
                    article.distance = ""+distance;
                    sortedArticles.add(article);
                }
            }
        }

        // Collections.sort is stable, so articles at equal distances keep their insertion order,
        // with magazine articles before scenic ones.
        Collections.sort(sortedArticles,new DistanceComparator());
        adapter.setArticles(sortedArticles);
    }

    class DistanceComparator implements Comparator{

        @Override
        public int compare(Object o1, Object o2) {
            return compareDistance((LBSData.LBSCoordinates.Article)o1,(LBSData.LBSCoordinates.Article)o2);
        }

        /**
         * Parses both distance strings and orders ascending, e.g. "120.5" sorts before "980.0".
         */
        public int compareDistance(LBSData.LBSCoordinates.Article o1,LBSData.LBSCoordinates.Article o2){
            int result = -1;
            double distance1 = ParseUtils.parseDouble(o1.distance);
            double distance2 = ParseUtils.parseDouble(o2.distance);
            if (distance1 < distance2) {
                result = -1;
            } else if (distance1 == distance2) {
                result = 0;
            } else if (distance1 > distance2) {
                result = 1;
            }
            return result;
        }

    }

    @Override
    protected void setListener(View view) {

    }

    @Override
    protected void destroyUIView() {

    }

    @Override
    public void setLoading(boolean show) {

    }

    @Override
    public boolean isRefreshing() {
        return false;
    }

    /**
     * Replaces the magazine coordinates and rebuilds with magazine articles included, whatever the
     * province.
     */
    public void updateCoordinates(LBSData lbsData) {
        coordinates = lbsData.coordinates;
        showSortedArticles(true);
    }

    /**
     * Rebuilds from the new scenic list, adding the stored magazine articles only when
     * locationCity matches current_city.
     */
    public void updateArticles(List<LBSData.LBSCoordinates.Article> articles, String locationCity) {
        this.articles = articles;
        List<String> addedIds = new ArrayList<String>();
        if(getViewContext().getString(R.string.current_city).equals(locationCity)){
            showSortedArticles(true);
        }else{
            showSortedArticles(false);
        }
    }
}
