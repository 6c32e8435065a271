/*
 * Map bubble that inflates its own layout and shows one article's picture, place name and title
 * when setdata is called.
 */
package com.dorvatro.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.LBSData;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 景点标记的信息气泡：图片、景点名与文章标题
 */
public class ArticleInfoView extends LinearLayout {

    private SimpleDraweeView imageView;
    private TextView nameText;
    private TextView titleText;

    public ArticleInfoView(Context context) {
        super(context);
        // Inflating with this as root attaches the layout as children, so the lookups below find
        // its views.
        LayoutInflater.from(context).inflate(R.layout.view_article_info, this);
        imageView = (SimpleDraweeView) findViewById(R.id.draweeview_scenic);
        nameText = (TextView) findViewById(R.id.textview_name);
        titleText = (TextView) findViewById(R.id.textview_title);
    }

    public void setdata(LBSData.LBSCoordinates.Article article) {
        // A null article leaves the bubble's previous content in place.
        if (article == null) {
            return;
        }
        // An empty image URL skips loading, so a reused view keeps its old picture.
        if (!TextUtils.isEmpty(article.img)) {
            imageView.setImageURI(Uri.parse(article.img));
        }
        // The coordinate field supplies the name line.
        nameText.setText(article.coordinate);
        titleText.setText(article.title);
    }
}
