/*
 * Runs a Sina Weibo or QQ login inside a WebView and returns the parsed login data to the caller
 * as the activity result. The intent's title picks the provider, and GetWeiLoginPageTask asks the
 * server for that provider's login URL and loads it. When a loaded page's URL contains code=, the
 * page is hidden and JavaScript hands its HTML to the HTMLOUT bridge. Its showHTML parses the
 * embedded JSON, stores the user's details, copies the purchased magazine list into the local
 * database on a worker thread and finishes with RESULT_OK. Two further tasks query the account's
 * bind state and record which providers have been shared to.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.AppContext;
import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.bean.BindState;
import com.dorvatro.bean.Magazine;
import com.dorvatro.bean.MyMagazineInfo;
import com.dorvatro.bean.RegisterInfo;
import com.dorvatro.bean.WeiboInfo;
import com.dorvatro.utils.PublicUtils;
import com.zaltavio.utils.StaticConstant;
import com.lanbelia.db.DBUtil;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.lanbelia.network.LanbeliaParse;

import java.io.IOException;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public class OtherLogin extends BaseActivity {

    protected static final int RESULT_CODE = 2;
    /**
     * Compared with the intent's title: an exact match selects the sina provider, and any other
     * title selects qq.
     */
    private static final String SINA_LOGIN = "新浪微博登录";
    private View progress_bing;
    private TextView titleView;
    private String title;
    private WebView webView;
    private Intent intent;
    private WebViewClient webViewClient;
    public RegisterInfo loginInfo;
    protected boolean haveGetResult = false;
    /**
     * Set on the UI thread just before the HTML is requested and cleared by showHTML, which runs
     * on a bridge thread. The atomic getAndSet lets exactly one showHTML call proceed per request.
     */
    private final AtomicBoolean callbackHtmlRequested = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_weibo);
        getIntentData();
        initSelfView();
        setData();
    }

    private void setData() {
        setTitle();
        setBack();
        setWebView();
    }

    private void setTitle() {
        titleView.setText(title);

    }

    private void getIntentData() {
        intent = getIntent();
        // The title is shown in the header and is also used by GetWeiLoginPageTask to choose the
        // provider.
        title = intent.getStringExtra("title");
    }

    protected void initSelfView() {
        progress_bing = findViewById(R.id.progress_bing);
        webView = (WebView) findViewById(R.id.webView_bing);
        titleView = (TextView) findViewById(R.id.title);
    }

    private void setBack() {
        View back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the soft keyboard to be hidden first, then backs out 100 ms later with
                // a left-to-right slide.
                PublicUtils.hideSoftInputMode(OtherLogin.this, webView);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        OtherLogin.this.onBackPressed();
                        OtherLogin.this.overridePendingTransition(R.anim.infromleft, R.anim.outtoright);
                    }
                }, 100);
            }
        });
    }

    private void setWebView() {
        initWebView();
        GetWeiLoginPageTask task = new GetWeiLoginPageTask(this);
        task.execute();

    }

    private void initWebView() {

        // JavaScript must be enabled for the javascript: URL that calls the HTMLOUT bridge to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress_bing.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress_bing.setVisibility(View.GONE);
                // The callback page carries the login result; pass its HTML to the JS bridge
                if (url.contains("code=")) {
                    // Hides the callback page and shows the spinner while the result is handled.
                    // The flag is set before loadUrl so that the bridge accepts the call that
                    // follows.
                    view.setVisibility(View.GONE);
                    progress_bing.setVisibility(View.VISIBLE);
                    callbackHtmlRequested.set(true);
                    view.loadUrl("javascript:window.HTMLOUT.showHTML(document.getElementsByTagName(\'html\')[0].innerHTML);");
                }
                super.onPageFinished(view, url);
            }
        };

        // The bridge name must match the window.HTMLOUT object used by the script in
        // onPageFinished.
        webView.addJavascriptInterface(new MyJavaSriptInterface(), "HTMLOUT");
        webView.setWebViewClient(webViewClient);

    }


    class MyJavaSriptInterface {
        /**
         * Null unless loading the shelf failed; in that case it holds the toast text shown before
         * finishing.
         */
        protected String shelfData;

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void showHTML(String html) {
            // Ignores calls that onPageFinished did not request, and consumes the request so that
            // a repeated call does nothing.
            if (!callbackHtmlRequested.getAndSet(false)) {
                return;
            }
            try {
                Log.e("HTML", html);
                // Keeps the text from the first { to the last }, so a JSON body wrapped in page
                // markup survives: for <pre>{"a":{"b":1}}</pre> the result is {"a":{"b":1}}. With
                // no brace, or with the last } before the first {, the JSON error path runs.
                int start = html.indexOf("{");
                int end = html.lastIndexOf("}");
                if (start < 0 || end < start) {
                    throw new JSONException("no JSON object");
                }
                html = html.substring(start, end + 1);
                LanbeliaParse lanbeliaParse = new LanbeliaParse(OtherLogin.this);
                loginInfo = lanbeliaParse.parseRegisterInfo(html);
                // Network and database work run on a new thread, and the UI changes that follow
                // are posted back with runOnUiThread.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        // User details are stored only when the parsed data has a non-empty id.
                        // Each optional field is saved only when it is non-empty, so a missing one
                        // keeps its previously stored value.
                        if (loginInfo != null && loginInfo.data != null && !TextUtils.isEmpty(loginInfo.data.id)) {
                            AppContext.currentUserId = loginInfo.data.id;
                            if (!TextUtils.isEmpty(loginInfo.data.user_name)) {
                                spUtil.setUserName(loginInfo.data.user_name);
                            }
                            if (!TextUtils.isEmpty(loginInfo.data.blance)) {
                                spUtil.setBlance(loginInfo.data.blance);
                            }
                            if (!TextUtils.isEmpty(loginInfo.data.dilibi)) {
                                spUtil.setDilibi(loginInfo.data.dilibi);
                            }

                            StaticConstant.userid = loginInfo.data.id;
                            try {
                                MyMagazineInfo myMagazineInfo = netLib.getShelfMagazineInfo(loginInfo.data.id);
                                // Magazines are copied only when the server reports result_code 1
                                // and a non-empty list.
                                if (myMagazineInfo != null && myMagazineInfo.result != null
                                        && myMagazineInfo.result.result_code.equals("1") && myMagazineInfo.magazine_list != null
                                        && myMagazineInfo.magazine_list.size() > 0) {
                                    for (Magazine magazine : myMagazineInfo.magazine_list) {
                                        DBUtil.addMagazine(OtherLogin.this, magazine);
                                    }
                                }

                            } catch (JSONException e) {
                                shelfData = "加载已购买数据失败";
                                e.printStackTrace();
                            } catch (IOException e) {
                                shelfData = "加载已购买数据失败";
                                e.printStackTrace();
                            } catch (TimeoutException e) {
                                shelfData = "加载已购买数据失败";
                                e.printStackTrace();
                            }

                        }
                        // Runs whether or not an id was found, so the caller always gets RESULT_OK
                        // with loginInfo as it stands, which may be null or lack data.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                progress_bing.setVisibility(View.GONE);
                                if (shelfData != null) {
                                    Toast.makeText(OtherLogin.this, shelfData, Toast.LENGTH_SHORT).show();
                                }
                                intent = new Intent();

                                intent.putExtra("data", loginInfo);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });

                    }
                };
                thread.start();
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        progress_bing.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing all cookies, and the cache including disk files, on every stop means the next
        // login starts without a stored provider session.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        webView.clearCache(true);
    }

    public class GetWeiLoginPageTask extends LanbeliaAsyncTask<String, String, WeiboInfo> {

        public GetWeiLoginPageTask(Activity context) {
            super(context, null, true, true, false, "");
        }

        @Override
        protected WeiboInfo doInBackground(String... params) {
            // Network and parse errors become errorStr messages, and info stays null in those
            // cases.
            WeiboInfo info = null;
            try {
                if (title.equals(SINA_LOGIN)) {
                    info = netLib.getOtherLoginResponse("sina");
                } else {
                    info = netLib.getOtherLoginResponse("qq");
                }
            } catch (IOException e) {
                errorStr = getResources().getString(R.string.exception_network);
            } catch (TimeoutException e) {
                errorStr = getResources().getString(R.string.exception_network);
            } catch (JSONException e) {
                errorStr = getResources().getString(R.string.exception_json);
            }
            return info;
        }

        @Override
        protected void onPostExecute(WeiboInfo result) {
            super.onPostExecute(result);
            // An error shows a toast and closes the screen; a null result with no error leaves the
            // WebView empty.
            if (errorStr != null) {
                Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT).show();
                finish();
            } else if (result != null) {
                webView.loadUrl(result.url);
                System.out.println("===" + result.url);

            }

        }

    }

    public class GetLoginUserInfoTask extends LanbeliaAsyncTask<String, String, BindState> {
        private Activity context;

        public GetLoginUserInfoTask(Activity context) {
            super(context, null, true, true, true, "正在验证分享状态");
            this.context = context;
        }

        @Override
        protected BindState doInBackground(String... param) {
            BindState result = null;
            try {
                // param[0] is passed straight to the bind-state query. A response whose
                // result_code is not 1 is treated as an error carrying the server's message.
                result = netLib.getWeiboLoginState(param[0]);
                if (result != null) {
                    if (!result.result.result_code.equals("1")) {
                        errorStr = result.result.result_msg;
                    }
                }
            } catch (IOException e) {
                errorStr = getResources().getString(R.string.exception_network);
            } catch (TimeoutException e) {
                errorStr = getResources().getString(R.string.exception_network);
            } catch (JSONException e) {
                errorStr = getResources().getString(R.string.exception_json);
            }
            return result;
        }

        @Override
        protected void onPostExecute(BindState result) {
            super.onPostExecute(result);
            if (errorStr != null) {
                Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
            } else {
                if (result == null) return;
                // Both provider tokens are stored as returned, then read back together with the
                // user id.
                spUtil.setSinaAccessToken(result.sina);
                spUtil.setTencentAccessToken(result.qq);
                String userId = spUtil.getUserID();
                String sinaAccessToken = spUtil.getSinaAccessToken();
                String tenCentAccessToken = spUtil.getTencentToken();
                if (!TextUtils.isEmpty(userId)) {
                    String share_type = "";
                    // Picks the providers that have a token and whose share status is still false.
                    // Both are chosen only through the first branch; otherwise sina is tried
                    // before qq. For example, with both tokens present and qq already shared, the
                    // result is sina.
                    if (!TextUtils.isEmpty(sinaAccessToken) && !TextUtils.isEmpty(tenCentAccessToken) && !spUtil.getQQShareStatus()
                            && !spUtil.getSinaShareStatus()) {
                        share_type = "qq,sina";
                    } else if (!TextUtils.isEmpty(sinaAccessToken) && !spUtil.getSinaShareStatus()) {
                        share_type = "sina";
                    } else if (!TextUtils.isEmpty(tenCentAccessToken) && !spUtil.getQQShareStatus()) {
                        share_type = "qq";
                    }
                    // A non-empty type starts UpdateSendWeiboTask with (share_type, userId); with
                    // nothing to update, the screen closes. An empty user id leaves the screen
                    // open.
                    if (!TextUtils.isEmpty(share_type)) {
                        new UpdateSendWeiboTask(context).execute(share_type, userId);
                    } else {
                        finish();
                    }
                }
            }

        }
    }

    class UpdateSendWeiboTask extends LanbeliaAsyncTask<String, String, com.dorvatro.bean.Result> {
        private String share_type;

        public UpdateSendWeiboTask(Activity taskContext) {
            super(taskContext, null, true, true, true, "正在验证分享状态");
        }

        @Override
        protected com.dorvatro.bean.Result doInBackground(String... param) {
            com.dorvatro.bean.Result result = null;
            // param[0] is the share type and param[1] the user id, in the order
            // GetLoginUserInfoTask passes them.
            share_type = param[0];
            try {
                result = netLib.UpdateSendWeibo(param[0], param[1]);
                // Matching with contains lets the value qq,sina set both status flags.
                if (share_type.contains("qq")) {
                    spUtil.setQQShareStatus(true);
                }
                if (share_type.contains("sina")) {
                    spUtil.setSinaShareStatus(true);
                }
                // The activity is finished on every path, success or failure; on failure errorStr
                // records the exception message.
                finish();
            } catch (JSONException e) {
                errorStr = e.getMessage();
                e.printStackTrace();
                finish();
            } catch (IOException e) {
                errorStr = e.getMessage();
                e.printStackTrace();
                finish();
            } catch (TimeoutException e) {
                errorStr = e.getMessage();
                e.printStackTrace();
                finish();
            }
            return result;
        }

        @Override
        protected void onPostExecute(com.dorvatro.bean.Result result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }
}
