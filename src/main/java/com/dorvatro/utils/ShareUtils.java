/*
 * Builds share text by inserting a picture's or article's title into a format string from
 * resources, using String.format.
 */
package com.dorvatro.utils;

import android.content.Context;

import com.dorvatro.R;
import com.dorvatro.bean.ArticleData;
import com.dorvatro.bean.PicData.ImageList;

public class ShareUtils {
    public static String getPictureShareText(Context context, ImageList image) {
        String text = String.format(context.getString(R.string.str_share_picture), image.title);
        return text;
    }

    public static String getArticleShareText(Context context, ArticleData article) {
        String text = String.format(context.getString(R.string.str_share_article), article.title);
        return text;
    }

}
