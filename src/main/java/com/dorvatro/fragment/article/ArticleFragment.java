/*
 * Displays one article in a JavaScript-enabled observable web view, driven by an
 * ArticlePresenterImpl built from the ArticleBrowseBean passed to newInstance. The presenter
 * pushes HTML through setContent, then image and video files through setWebImg and setVideoImg,
 * which call page-side JavaScript functions to fill those elements. Page scripts call back through
 * the JsObject bridge registered as "local". When the page finishes loading, the fragment hides
 * its loading layer, restores the saved scroll position and tells the presenter to show content.
 * Scrolling up or down hides or shows the host ArticleActivity's bars, and onResume reapplies
 * night mode and text size from shared preferences.
 */
package com.dorvatro.fragment.article;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cng.core.BaseFragment;
import com.cng.core.util.Logger;
import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.activity.ArticleActivity;
import com.dorvatro.activity.ArticleVideoActivity;
import com.dorvatro.activity.MagazineCoverActivity;
import com.dorvatro.bean.ArticleBrowseBean;
import com.dorvatro.bean.ArticleData;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.content.ArticlePresenterImpl;
import com.dorvatro.contract.ArticleView;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.io.File;

/**
 * Provides UI for the Article Fragment
 */

public class ArticleFragment extends BaseFragment implements ArticleView {

    /**
     * Stores the bean under "articleBrowseBean", the key initData reads back, so both places must
     * change together.
     */
    public static ArticleFragment newInstance(ArticleBrowseBean aBean) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("articleBrowseBean", aBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    ArticleBrowseBean mBean;
    ObservableWebView webView;
    ViewGroup layout_loading;
    /**
     * Uses the fully qualified name because the fragment itself implements the contract
     * ArticleView, which has the same simple name.
     */
    com.dorvatro.content.ArticleView mPresenter;

    @Override
    protected View getUIView(LayoutInflater layoutInflater, ViewGroup viewGroup,
            Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_article, viewGroup, false);
        return rootView;
    }

    @Override
    protected void initView(View root) {
        webView = (ObservableWebView) root.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        layout_loading = (ViewGroup) root.findViewById(R.id.layout_loading);
    }

    @Override
    protected void initData(View root) {
        // Needs the fragment to have been made through newInstance; without arguments,
        // getArguments() returns null and this line throws.
        mBean = getArguments().getParcelable("articleBrowseBean");
        mPresenter = new ArticlePresenterImpl(this, mBean);
        // Loading starts at once; the page load and onPageFinished later lead to dismissLoading
        // and showContent.
        mPresenter.showLoading();
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread rather than the UI
     * thread, which is why showVideo goes through launchVideo's runOnUiThread.
     */
    public class JsObject {

        @JavascriptInterface
        public void showVideo(String url) {
            launchVideo(url);
        }

        @JavascriptInterface
        public void show(String str) {
            // mPresenter is null until initData runs, so calls that arrive earlier are dropped.
            if (mPresenter != null) {
                mPresenter.showToast(str);
            }
        }

        @JavascriptInterface
        public void go() {
            Logger.log("sunhao", "go more click:");
            if (mPresenter != null) {
                mPresenter.showEmpty();
            }
        }

    }

    @Override
    protected void setListener(View root) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.log("sunhao", "onPageFinished--- load article image");
                dissMissLoading();
                // Scrolls to the offset carried in the browse bean only after the page has
                // finished, when the content has height to scroll through.
                webView.scrollVerticallyTo(mBean.scrollY);

                mPresenter.dismissLoading();
                mPresenter.showContent();

            }
        });
        webView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                // The casts assume the host is ArticleActivity. UP hides the bars, DOWN shows
                // them, and any other state leaves them as they are.
                if (scrollState == ScrollState.UP) {
                    ((ArticleActivity) getActivity()).hideBars();
                } else if (scrollState == ScrollState.DOWN) {
                    ((ArticleActivity) getActivity()).showBars();
                }

            }

            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

            }
        });
        // Exposes JsObject to page scripts as window.local, so page code calls
        // local.showVideo(url), local.show(text) and local.go().
        webView.addJavascriptInterface(new JsObject(), "local");
    }

    @Override
    protected void destroyUIView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so preference changes made while the fragment was paused take
        // effect.
        setNightModeEnable(SharedPreferencesUtil.getInstance().isNightEnable());
        setTextSize(SharedPreferencesUtil.getInstance().getArticleTextSize());
    }

    @Override
    public void setContent(final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // Loads the HTML with an empty base URL, no history URL and UTF-8 decoding.
                    webView.loadDataWithBaseURL("", content, "text/html", "utf-8", null);
                }
            }
        });
    }

    public ArticleData getArticleData() {
        return mPresenter != null ? mPresenter.getArticleData() : null;
    }

    public void checkMark() {

    }

    /**
     * Maps the stored preference 0 to LARGER, 1 to SMALLER and 2 to NORMAL; any other value leaves
     * the current size unchanged.
     */
    public void setTextSize(int fontSize) {
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            switch (fontSize) {
                case 0:
                    settings.setTextSize(WebSettings.TextSize.LARGER);
                    break;
                case 1:
                    settings.setTextSize(WebSettings.TextSize.SMALLER);
                    break;
                case 2:
                    settings.setTextSize(WebSettings.TextSize.NORMAL);
                    break;
            }
        }
    }

    public int getWebScrollY() {
        return webView != null ? webView.getCurrentScrollY() : 0;
    }

    /**
     * Swaps stylesheets by calling the page function replacejscssfile(old, new, type). Enabling
     * replaces the day file with the night file and disabling does the reverse, and the call only
     * takes effect once a page defining that function is loaded.
     */
    public void setNightModeEnable(boolean enable) {
        if (webView != null) {
            if (enable) {
                webView.loadUrl("javascript:replacejscssfile('file://" + AppContext.styleCssPath
                        + "','file://" + AppContext.styleNightCssPath + "','css')");
            } else {
                webView.loadUrl("javascript:replacejscssfile('file://" + AppContext.styleNightCssPath + "','file://"
                        + AppContext.styleCssPath + "','css')");
            }
        }
    }

    @Override
    public void setWebImg(final ArticleData.ArticleImage image, final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String path = "file:///" + file.getAbsolutePath();
                String size = image.imageSize;
                // imageSize is read as "width|height". The displayed width myw is the screen width
                // in dp, and the height keeps the image's aspect ratio: a 1080-pixel screen at
                // density 3 gives myw 360, and "600|400" gives myh 400*360/600 = 240.
                String[] split = size == null ? new String[0] : size.split("\\|");
                int myw = (int) (AppContext.screenWidth / AppContext.screenDensity);
                int myh = 0;
                try {
                    int h = Integer.parseInt(split[1]);
                    int w = Integer.parseInt(split[0]);
                    myh = (int) (h * myw / w);
                } catch (NumberFormatException ne) {
                    myh = myw;
                } catch (ArithmeticException ae) {
                    myh = myw;
                } catch (ArrayIndexOutOfBoundsException ie) {
                    myh = myw;
                }
                try {
                    // TextUtils.isEmpty also covers null, so a non-empty id is required before
                    // anything is sent to the page.
                    if (webView != null && image != null && image.id != null
                            && !TextUtils.isEmpty(image.id)) {
                        // setsrc and setsrcnext receive the same id, path and size; the values are
                        // escaped so quotes and other characters cannot close the single-quoted
                        // JavaScript literals early.
                        webView.loadUrl("javascript:setsrc('" + escapeJsString(image.id) + "','"
                                + escapeJsString(path) + "','"
                                + myw + "'" + "" + ",'" + myh + "')");
                        webView.loadUrl("javascript:setsrcnext('" + escapeJsString(image.id) + "','"
                                + escapeJsString(path) + "','"
                                + myw + "'" + "" + ",'" + myh + "')");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void setVideoImg(final ArticleData.ArticleVideo video, final File image) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String path = "file:///" + image.getAbsolutePath();
                int myw = (int) (AppContext.screenWidth / AppContext.screenDensity);
                int w = 0, h = 0;
                int myh = 0;
                try {
                    h = video.height;
                    w = video.width;
                    // The width and height come straight from the video object; a zero width
                    // throws ArithmeticException and falls back to a square of side myw.
                    myh = (int) (h * myw / w);
                } catch (NumberFormatException ne) {
                    myh = myw;
                } catch (ArithmeticException ae) {
                    myh = myw;
                }
                webView.loadUrl("javascript:setVideo('" + escapeJsString(video.id) + "','"
                        + escapeJsString(path) + "','" + myw
                        + "'" + "" + ",'" + myh + "')");
            }
        });
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '/' || c == ':') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Override
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The visibility checks make showLoading and dissMissLoading do nothing when the
                // layer is already in the requested state, and the null check covers calls made
                // before initView.
                if (layout_loading != null && layout_loading.getVisibility() != View.VISIBLE) {
                    layout_loading.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void dissMissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (layout_loading != null && layout_loading.getVisibility() == View.VISIBLE) {
                    // INVISIBLE rather than GONE keeps the layer's space in the layout.
                    layout_loading.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public Activity getUIContext() {
        return getActivity();
    }

    /**
     * Posts to the UI thread because the JavaScript bridge calls this from a background thread.
     */
    public void launchVideo(final String url){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                ArticleVideoActivity.start(getUIContext(),url);
            }
        });
    }

    @Override
    public void launchCover(final Magazine magazine) {
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                MagazineCoverActivity.start(getUIContext(),magazine);
            }
        });

    }
}
