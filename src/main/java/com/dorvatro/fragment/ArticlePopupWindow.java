/*
 * Shows a drop-down list of articles in a 160dp-wide popup that closes on an outside touch and
 * reports its dismissal through DismissCallback. The constructor stamps every article with the
 * given cid, builds the popup and its list adapter, then attaches PopupDismissListener.
 * updateArticles stamps a new list the same way and hands it to the existing adapter.
 */
package com.dorvatro.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorvatro.R;
import com.dorvatro.adapter2.ArticleListAdapter;
import com.dorvatro.bean.LBSData;
import com.dorvatro.utils.DisplayUtils;
import com.dorvatro.view.LimitHeightListview;

import java.util.List;

public class ArticlePopupWindow {

    private PopupWindow popupWindow;
    private Context context;
    private ArticleListAdapter adapter;
    private LimitHeightListview listView;

    public interface DismissCallback{
        void onDismissed();
    }

    /**
     * Package-private so PopupDismissListener can read it; while it is null, dismissal is silent.
     */
    DismissCallback listener;
    public void setListener(DismissCallback listener) {
        this.listener = listener;
    }

    public ArticlePopupWindow(Context context, List<LBSData.LBSCoordinates.Article> articles,String cid) {
        this.context = context;
        // Articles are stamped before the adapter is built from them, and the dismiss listener is
        // attached last because popupWindow only exists after initPopup.
        assignCid(articles,cid);
        initPopup(articles);
        setupDismissListener();
    }

    /**
     * Mutates the passed articles in place; an empty list changes nothing.
     */
    private void assignCid(List<LBSData.LBSCoordinates.Article> articles, String cid) {
        for (LBSData.LBSCoordinates.Article article : articles) {
            article.cid = cid;
        }
    }

    private void setupDismissListener() {
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    private void initPopup(List<LBSData.LBSCoordinates.Article> articles) {
        View view = LayoutInflater.from(context).inflate(R.layout.lbs_scenic_magazine_list,null);
        popupWindow = new PopupWindow(view,(int)DisplayUtils.dpToPx(context,160.0F),ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // On older Android releases a PopupWindow only closes on an outside touch when it has a
        // background drawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        listView = (LimitHeightListview) view.findViewById(R.id.list_article);
        adapter = new ArticleListAdapter(context,articles);
        listView.setAdapter(adapter);
    }

    public void showAt(View view) {
        if(!popupWindow.isShowing()){
            // Calls are ignored while the popup is already showing. The x offset is the absolute
            // width difference, e.g. an anchor of 400 px and a popup of 480 px gives 80 px.
            popupWindow.showAsDropDown(view,Math.abs(view.getWidth() - popupWindow.getWidth()),0);
        }
    }

    public void updateArticles(List<LBSData.LBSCoordinates.Article> articles,String cid) {
        assignCid(articles,cid);
        adapter.setArticles(articles);
    }
}
