/*
 * Row holder for one article: it looks up its views once, attaches ArticleClickListener to the
 * row, and each bind sets the author, cover, mark and title. Scenic articles show img, the mark
 * icon and the coordinate text. Other articles show titleimg and the title, with the mark hidden.
 * The adapter calls setLinePadding for each position to indent the divider.
 */
package com.dorvatro.adapter2;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.LBSData;
import com.dorvatro.utils.DisplayUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ArticleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-visible so ArticleClickListener can start activities from it.
     */
    Context context;

    /**
     * Set by bindArticle and read by ArticleClickListener when the row is tapped.
     */
    LBSData.LBSCoordinates.Article article;

    private SimpleDraweeView coverImage;

    private ImageView markImage;

    private ImageView lineImage;

    private TextView titleText;

    private TextView authorText;

    public ArticleViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        findViews(itemView);
        initialize();
    }

    private void initialize() {

    }

    private void findViews(View itemView) {
        coverImage = (SimpleDraweeView) itemView.findViewById(R.id.draweeview_bk);
        markImage = (ImageView) itemView.findViewById(R.id.imageview_mark);
        authorText = (TextView) itemView.findViewById(R.id.textView_author);
        titleText = (TextView) itemView.findViewById(R.id.textview_name);
        lineImage = (ImageView) itemView.findViewById(R.id.imagview_line);
        itemView.setOnClickListener(new ArticleClickListener(this));
    }

    public void bindArticle(LBSData.LBSCoordinates.Article article) {
        this.article = article;
        // An empty or null author hides the view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(article.author)) {
            authorText.setText(article.author);
            authorText.setVisibility(View.VISIBLE);
        } else {
            authorText.setVisibility(View.GONE);
        }
        if (article.isScenic) {
            coverImage.setImageURI(Uri.parse(article.img));
            markImage.setVisibility(View.VISIBLE);
            titleText.setText(article.coordinate);
        } else {
            coverImage.setImageURI(Uri.parse(article.titleimg));
            markImage.setVisibility(View.GONE);
            titleText.setText(article.title);
        }
    }

    public void setLinePadding(boolean showTop) {
        int padding = (int) DisplayUtils.dpToPx(context, 5.0F);
        // Sets left padding only; false resets it to zero so a reused holder loses the indent from
        // its previous position.
        if (showTop) {
            lineImage.setPadding(padding, 0, 0, 0);
        } else {
            lineImage.setPadding(0, 0, 0, 0);
        }
    }
}
