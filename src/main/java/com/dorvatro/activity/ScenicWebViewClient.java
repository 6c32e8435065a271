/*
 * Web view client for the scenic page. It keeps links inside the same web view and picks the
 * article whose id appears in a link's query string. As pages start and finish loading, it toggles
 * the progress bar, the toolbar button and the route flag.
 */
package com.dorvatro.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvatro.AppContext;
import com.dorvatro.bean.LBSData;

class ScenicWebViewClient extends WebViewClient {
    final ScenicActivity activity;

    ScenicWebViewClient(ScenicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 从链接参数中取出 article_id，找到对应的文章
        if (!TextUtils.isEmpty(url)) {
            // The check matches article_id anywhere in the URL; URLs without it skip parsing and
            // are simply loaded.
            if (url.contains("article_id")) {
                String[] strings = url.split("[?]");
                if (strings != null && strings.length > 1) {
                    // The query is split on '&'. Example: "page?article_id=42&x=1"
                    // splits to "article_id=42" and "x=1", so articleId is "42".
                    if (!TextUtils.isEmpty(strings[1])) {
                        String[] itemStr = strings[1].split("&");
                        if (itemStr != null) {
                            // articleId stays empty unless one of the first two query items
                            // supplies a value after an equals sign.
                            String articleId = "";
                            if (itemStr.length > 0) {
                                if (itemStr[0].contains("article_id")) {
                                    String[] idStr = itemStr[0].split("=");
                                    if (idStr != null && idStr.length > 1) {
                                        articleId = idStr[1];
                                    }
                                }
                                // Only the first two items are checked and the second wins, so
                                // "a?article_id=3&article_id=5" yields "5".
                                if (itemStr.length > 1 && itemStr[1].contains("article_id")) {
                                    String[] idStr = itemStr[1].split("=");
                                    if (idStr != null && idStr.length > 1) {
                                        articleId = idStr[1];
                                    }
                                }
                                if (AppContext.lbsCoordinates != null && AppContext.lbsCoordinates.size() > 0) {
                                    // The loop does not stop at a match, so the last entry with
                                    // that id becomes activity.article; when nothing matches, the
                                    // field keeps its old value.
                                    for (int j = 0; j < AppContext.lbsCoordinates.size(); j++) {
                                        LBSData.LBSCoordinates.Article mArticle = AppContext.lbsCoordinates.get(j);
                                        if (mArticle != null && mArticle.articleId.equals(articleId)) {
                                            activity.article = mArticle;
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        // Loading the URL here and returning true keeps every navigation inside this web view.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        // The route flag and the right toolbar button stay off while a page loads; onPageFinished
        // turns both back on.
        activity.routeEnabled = false;
        activity.toolbar.setRightButtonVisible(View.GONE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.toolbar.setRightButtonVisible(View.VISIBLE);
        activity.updateNavButtons();
        activity.routeEnabled = true;

    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Sending the resend message resubmits the form data at once, without asking the user.
        resend.sendToTarget();
    }
}
