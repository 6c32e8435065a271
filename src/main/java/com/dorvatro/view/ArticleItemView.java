/*
 * One clickable row in a per-location article list: setdata fills the title and author and keeps
 * the article, and a click opens that article in ArticleActivity.
 */
package com.dorvatro.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.activity.ArticleActivity;
import com.dorvatro.bean.LBSData;

/**
 * 同一坐标下文章选择列表的一行，点击进入文章
 */
public class ArticleItemView extends LinearLayout implements View.OnClickListener {

    private TextView titleText;
    private TextView authorText;
    private LBSData.LBSCoordinates.Article article;

    public ArticleItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_lbs_article, this);
        titleText = (TextView) findViewById(R.id.textview_title);
        authorText = (TextView) findViewById(R.id.textView_author);
        // The whole row is the click target, so setdata must have stored an article before the
        // first click.
        setOnClickListener(this);
    }

    public void setdata(LBSData.LBSCoordinates.Article article) {
        this.article = article;
        titleText.setText(article.title);
        // An empty author hides the line with GONE, so it takes no space.
        if (!TextUtils.isEmpty(article.author)) {
            authorText.setText(article.author);
            authorText.setVisibility(View.VISIBLE);
        } else {
            authorText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Casts the view's context to Activity, so the view must be built with an Activity
        // context.
        ArticleActivity.startWithIdAndExtra((Activity) getContext(), article.articleId, 0, article.cid);
    }
}
