/*
 * Shows whether the logged-in user's account is bound to Weibo and to QQ for sharing, and lets the
 * user bind or unbind each one. On creation GetLoginUserInfoTask pulls the bind state from the
 * server and stores both tokens in spUtil; setSina and setTencent then set each row's label from
 * whether its stored token is null, and onResume repeats that. Tapping a row without a token
 * starts authorization, and tapping one with a token offers to unbind through DisconnectBindTask.
 * Weibo authorization runs AuthDialogListener, then getSinaUserName, then handler message 0, then
 * SynchroUserTokenInfoTask, and shares the uid, token2, sinaUserName and expires_in fields along
 * the way. QQ authorization runs BaseUiListener, then GetTencentUserInfoTask, then
 * SynchroUserTokenInfoTask; a code "1" reply may then start UpdateSendWeiboTask to turn on
 * sharing.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.AppContext;
import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.bean.BindState;
import com.dorvatro.bean.Result;
import com.dorvatro.bean.TencentUserInfo;
import com.dorvatro.bean.WeiboInfo;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareSettingActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Passed to mTencent.login as the permission scope requested from QQ.
     */
    private static final String SCOPE = "all";
    /**
     * Sent as the "title" extra to BindWeibo by goWeiboLogin; TENCENT_LOGIN is the value
     * bindTencent sends.
     */
    private static final String SINA_LOGIN = "新浪微博";
    private static final String TENCENT_LOGIN = "腾讯QQ";
    /**
     * Package name looked for among installed apps; finding it makes clickTencent use SDK login
     * instead of the BindWeibo screen.
     */
    private static final String QQ_ZONE = "com.qzone";
    private TextView sinaText;
    private View sinaLayout;
    private TextView tencentText;
    private View tencentLayout;
    private SsoHandler mSsoHandler;
    private Intent intent;
    /**
     * Written by the Weibo callbacks and read by mHandler when it builds the sync request, so they
     * must all be set before message 0 is sent.
     */
    private String token2, uid, sinaUserName, expires_in;
    private OAuthV2 oAuth;
    /**
     * isInstall is set by isInstallQQZone; ischeckSuccess turns true only after the background
     * scan returns, so clickTencent knows whether it must scan itself.
     */
    private boolean isInstall = false;
    private boolean ischeckSuccess = false;
    private String qqzone_versionname;
    /**
     * Created in setData; the UsersAPI callback posts message 0 to it so the sync task is started
     * from the handler's thread.
     */
    private Handler mHandler = null;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_stttings);
        initView();
        setData();
    }

    private void setData() {
        // The server's bind state overwrites the locally stored tokens when this task finishes,
        // which then refreshes both labels.
        new GetLoginUserInfoTask(this).execute(spUtil.getUserID());
        // The no-argument Handler binds to the calling thread's Looper; setData runs from
        // onCreate, so messages are handled on the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 0:
                    // Seven parameters in the order SynchroUserTokenInfoTask reads them: user id,
                    // uid, screen name, token, app key, expiry, and "sina" as the sync type in
                    // params[6].
                    new SynchroUserTokenInfoTask(ShareSettingActivity.this)
                            .execute(spUtil.getUserID(), uid, sinaUserName,
                                    token2, "YOUR_SINA_APP_KEY", expires_in, "sina");
                    break;
                }
                super.handleMessage(msg);
            }
        };
        // Runs the package scan off the UI thread, since getInstalledPackages walks every
        // installed app.
        Thread checkweixinIsinstall = new Thread(new Runnable() {
            @Override
            public void run() {
                isInstallQQZone();
                ischeckSuccess = true;
            }
        });
        checkweixinIsinstall.start();
    }

    /**
     * Scans every installed package and sets isInstall when one equals QQ_ZONE. It never sets
     * isInstall back to false, so once found it stays true for the life of the activity. Empty
     * package names are skipped.
     */
    private void isInstallQQZone() {
        List<PackageInfo> packages = getPackageManager()
                .getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            String packageName = packageInfo.packageName;
            if (!TextUtils.isEmpty(packageName)) {
                if (packageName.equals(QQ_ZONE)) {
                    isInstall = true;
                    qqzone_versionname = packageInfo.versionName;
                }
            }
        }
    }

    /**
     * Wires the back button and both platform rows to onClick; must run after setContentView so
     * the views exist.
     */
    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        sinaText = (TextView) findViewById(R.id.share_sina_text);
        sinaLayout = findViewById(R.id.share_sina);
        sinaLayout.setOnClickListener(this);
        tencentText = (TextView) findViewById(R.id.share_tencent_text);
        tencentLayout = findViewById(R.id.share_tencent);
        tencentLayout.setOnClickListener(this);
    }

    /**
     * 设置腾讯平台的状态显示
     */
    private void setTencent() {
        String token = spUtil.getTencentToken();
        // A null token means unbound and the label offers binding; any non-null value, even an
        // empty one, shows the disconnect label.
        if (token == null) {
            tencentText.setText("设置绑定");
        } else {
            tencentText.setText("断开绑定");
        }
    }

    /**
     * 设置新浪绑定状态的显示
     */
    private void setSina() {
        String token = spUtil.getSinaAccessToken();
        // Same rule as setTencent: null means unbound, any other value means bound.
        if (token == null) {
            sinaText.setText("设置绑定");
        } else {
            sinaText.setText("断开绑定");
        }
    }

    /**
     * Fallback used by clickSina when authorize2 returns false, opening the BindWeibo screen with
     * SINA_LOGIN.
     */
    protected void bindSina() {
        Log.e("share_dev","ShareSettingActivity    bindSinaWeibo excuted....");
        goWeiboLogin(SINA_LOGIN);
    }

    /**
     * 跳转到微博的登录界面
     * 
     * @param loginTitle
     *            根据title的值（SINA_LOGIN/TENCENT_LOGIN）在BindWeibo类中做出相应的处理
     */
    private void goWeiboLogin(String loginTitle) {
        Intent intent = new Intent(this, BindWeibo.class);
        intent.putExtra("title", loginTitle);
        startActivity(intent);
        // Slide-in-from-right transition; the back button in onClick uses the reverse pair.
        overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
    }

    /**
     * Does the same as goWeiboLogin(TENCENT_LOGIN), but keeps the Intent in the intent field.
     */
    protected void bindTencent() {
        intent = new Intent(this, BindWeibo.class);
        intent.putExtra("title", TENCENT_LOGIN);
        startActivity(intent);
        overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
    }

    /**
     * Dispatches by view id; other ids are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            overridePendingTransition(R.anim.infromleft, R.anim.outtoright);
            break;
        case R.id.share_sina:
            clickSina();
            break;
        case R.id.share_tencent:
            clickTencent();
            break;
        default:
            break;
        }
    }

    /**
     * Sends an authorized platform token to the server. params[6] is the type ("sina" or "qq"),
     * and it decides which label and share flag a success updates.
     */
    public class SynchroUserTokenInfoTask extends
            LanbeliaAsyncTask<String, String, Result> {
        private Activity context;

        public SynchroUserTokenInfoTask(Activity context) {
            super(context);
            this.context = context;
        }

        /**
         * Set only after the network call returns without an exception; on failure it stays null
         * and onPostExecute takes the error branch.
         */
        private String synchroType;

        @Override
        protected Result doInBackground(String... params) {
            Result result = null;
            Log.e("share_dev", "shareSettingActivity: params0" + params[0]
                    + " params1: " + params[1] + " params2: " + params[2]
                    + " params4: " + params[4]
                    + " params5: " + params[5] + " params1: " + params[6]);
            try {
                result = netLib.SynchroUserTokenInfo(params[0], params[1],
                        params[2], params[3], params[4], params[5], params[6]);
                Log.e("share_dev", "shareSettingActivity result:  " + result);
                synchroType = params[6];
            } catch (IOException e1) {
                errorStr = getResources().getString(R.string.exception_network);
            } catch (TimeoutException e1) {
                errorStr = getResources().getString(R.string.exception_network);
            } catch (JSONException e1) {
                errorStr = getResources().getString(R.string.exception_json);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);
            // errorStr is set only by the catch blocks; a null result with no error does nothing.
            if (errorStr != null) {
                Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
            } else {
                // result_code:2
                if (result != null) {
                    // Code "2" is only logged, code "1" refreshes the label and toasts success,
                    // and any other code is ignored.
                    if (result.result_code.equals("2")) {
                        Log.e("share_dev", "result:  " + result);
                    }
                    // result_code:1
                    else if (result.result_code.equals("1")) {
                        if (!TextUtils.isEmpty(synchroType)) {
                            if (synchroType.equals("sina")) {
                                setSina();
                                Toast.makeText(ShareSettingActivity.this,
                                        "新浪微博授权成功！", Toast.LENGTH_LONG).show();
                                // Sharing is turned on only if its flag is still off, so binding
                                // again does not resend the update.
                                if (!spUtil.getSinaShareStatus()) {
                                    new UpdateSendWeiboTask(context).execute("sina", spUtil.getUserID());
                                }
                            }
                            // 腾讯的result_code为1
                            else if (synchroType.equals("qq")) {
                                Toast.makeText(ShareSettingActivity.this,
                                        "腾讯QQ授权成功！", Toast.LENGTH_LONG).show();
                                setTencent();
                                if (!spUtil.getQQShareStatus()) {
                                    new UpdateSendWeiboTask(context).execute("qq", spUtil.getUserID());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unbinds one platform on the server; params[0] is "sina" or "qq", and "0" is passed as the
     * third argument of getWeiboResponse.
     */
    public class DisconnectBindTask extends
            LanbeliaAsyncTask<String, String, WeiboInfo> {

        public DisconnectBindTask(Activity context) {
            super(context);
        }

        @Override
        protected WeiboInfo doInBackground(String... params) {
            WeiboInfo info = null;
            try {
                // params 是type的值
                info = netLib.getWeiboResponse(params[0], spUtil.getUserID(),
                        "0");
                // Any code other than "1" turns the server's message into errorStr, so
                // onPostExecute shows it and leaves local state alone.
                if (info != null && !info.result.result_code.equals("1")) {
                    errorStr = info.result.result_msg;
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
            if (errorStr != null) {
                Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT)
                        .show();
            } else if (result != null) {
                // For each platform whose field in the reply is "0", the stored token and share
                // flags are cleared and the label refreshed, so one reply can clear both
                // platforms.
                if ("0".equals(result.sina)) {
                    spUtil.setSinaAccessToken(null);
                    setSina();
                    spUtil.setSinaShareStatus(false);
                    spUtil.setIsBindSinaClient(false);
                }
                if ("0".equals(result.qq)) {
                    spUtil.setTencentAccessToken(null);
                    spUtil.setQQShareStatus(false);
                    setTencent();
                    // Also ends the QQ SDK session so the next bind starts a fresh login.
                    AppContext.mTencent.logout(ShareSettingActivity.this);
                }
                // Shown for any non-null reply without an error, even when neither field is "0".
                Toast.makeText(taskContext, "成功解除绑定", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Fetches the server's bind state for the user id in params[0]; the reply's sina and qq values
     * replace the stored tokens as they are, then both labels are redrawn.
     */
    public class GetLoginUserInfoTask extends
            LanbeliaAsyncTask<String, String, BindState> {
        private Activity context;

        public GetLoginUserInfoTask(Activity context) {
            super(context);
            this.context = context;
        }

        @Override
        protected BindState doInBackground(String... params) {
            BindState weibo = null;
            try {
                weibo = netLib.getWeiboLoginState(params[0]);
                // A code other than "1" makes the server's message the error, and the tokens are
                // left untouched.
                if (weibo != null && !weibo.result.result_code.equals("1")) {
                    errorStr = weibo.result.result_msg;
                }
            } catch (IOException e) {
                errorStr = getResources().getString(R.string.exception_network);
            } catch (TimeoutException e) {
                errorStr = getResources().getString(R.string.exception_network);
            } catch (JSONException e) {
                errorStr = getResources().getString(R.string.exception_json);
            }
            return weibo;
        }

        @Override
        protected void onPostExecute(BindState result) {
            super.onPostExecute(result);
            if (errorStr != null) {
                Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
            } else {
                if (result != null) {
                    spUtil.setSinaAccessToken(result.sina);
                    spUtil.setTencentAccessToken(result.qq);
                    setTencent();
                    setSina();
                }
            }
        }
    }

    /**
     * Fetches the QQ profile. params are app id, token, openid, format "json" and expiry; token,
     * expiry and openid are copied into fields only after the call succeeds, for the sync that
     * follows.
     */
    public class GetTencentUserInfoTask extends
            LanbeliaAsyncTask<String, String, TencentUserInfo> {
        private String tencent_token = "", token_expirein = "";
        private Activity context;
        private String open_id = "";

        public GetTencentUserInfoTask(Activity context) {
            super(context);
            this.context = context;
        }

        @Override
        protected TencentUserInfo doInBackground(String... params) {
            TencentUserInfo tencentUserInfo = null;
            try {
                tencentUserInfo = netLib.getTencentUserInfo(params[0],
                        params[1], params[2], params[3]);
                tencent_token = params[1];
                token_expirein = params[4];
                open_id = params[2];
            } catch (HttpException e1) {
                errorStr = getResources().getString(R.string.exception_network);
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.getMessage();
                errorStr = getResources().getString(R.string.exception_network);
                e1.printStackTrace();
            } catch (JSONException e1) {
                errorStr = getResources().getString(R.string.exception_json);
                e1.printStackTrace();
            }
            return tencentUserInfo;
        }

        @Override
        protected void onPostExecute(TencentUserInfo result) {
            super.onPostExecute(result);
            if (errorStr != null) {

                Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
            } else {
                // A ret of 0 or more counts as success, and a non-empty nickname is also required
                // before syncing. Example: execute(userId, open_id, nickname, token, open_id,
                // expiry, "qq") passes open_id both as the uid and in the app-key slot.
                if (result != null && result.ret >= 0) {
                    if (!TextUtils.isEmpty(result.nickname)) {
                        new SynchroUserTokenInfoTask(ShareSettingActivity.this)
                                .execute(spUtil.getUserID(), open_id,
                                        result.nickname, tencent_token,
                                        open_id, token_expirein, "qq");
                    }
                } else {
                    Toast.makeText(ShareSettingActivity.this, result.msg,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * With no stored token it logs in through the QQ SDK if the QQ_ZONE package is installed, or
     * opens BindWeibo otherwise. With a token it asks before unbinding.
     */
    private void clickTencent() {
        // 获取token
        String tencentToken = spUtil.getTencentToken();
        if (tencentToken == null) {
            // 没绑定，进行绑定
            if (!ischeckSuccess) {
                // If the background scan has not finished yet, scans here on the UI thread so
                // isInstall is settled before the choice below.
                isInstallQQZone();
            }
            if (isInstall) {
                AppContext.mTencent.login(this, SCOPE, new BaseUiListener());
            } else {
                bindTencent();
            }
        } else {
            // 已绑定过，显示断开腾讯绑定
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("您确定断开绑定？");
            // Confirming starts DisconnectBindTask("qq"); the cancel button has a null listener
            // and just closes the dialog.
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 断开绑定
                            new DisconnectBindTask(ShareSettingActivity.this)
                                    .execute("qq");
                            return;
                        }
                    });
            builder.setNegativeButton("取消", null);
            builder.setCancelable(true);
            builder.show();
        }
    }

    /**
     * With no stored token it starts Weibo authorization, otherwise it asks whether to unbind.
     * authorize2's return value decides the path: false falls back to the BindWeibo login screen,
     * and true records that the Weibo client is being used.
     */
    private void clickSina() {
        // 从本地获取token
        String token = spUtil.getSinaAccessToken();
        if (token == null) {
            // 没获取过token
            mSsoHandler = new SsoHandler(ShareSettingActivity.this,
                    AppContext.mWeibo);
            boolean isbindSinaClient = mSsoHandler
                    .authorize2(new AuthDialogListener());
            if (!isbindSinaClient) {
                bindSina();
            } else {
                spUtil.setIsBindSinaClient(true);
            }
        } else {
            // 取出来不为空，已经获取过token，询问是否断开绑定
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("您确定断开绑定？");
            // Confirming starts DisconnectBindTask("sina").
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // 断开绑定
                            new DisconnectBindTask(ShareSettingActivity.this)
                                    .execute("sina");
                        }
                    });
            builder.setNegativeButton("取消", null);
            builder.show();
        }
    }

    // 获取腾讯QQ的token
    private class BaseUiListener implements IUiListener {
        /**
         * optString gives an empty string for missing keys. The token is stored only if it is
         * non-empty, but the profile lookup is started either way with app id, token, openid,
         * "json" and expiry.
         */
        public void onComplete(JSONObject response) {
            Log.e("auth_dev", "BaseUiListener: onComplete");
            String token = response.optString("access_token");
            String expires_in = response.optString("expires_in");
            String openid = response.optString("openid");
            if (!TextUtils.isEmpty(token)) {
                spUtil.setTencentAccessToken(token);
            }
            new GetTencentUserInfoTask(ShareSettingActivity.this).execute(
                    "YOUR_QQ_APP_ID", token, openid, "json", expires_in);
        }

        @Override
        public void onError(UiError e) {
            Log.e("auth_dev", "BaseUiListener: onError: 用户授权失败"
                    + e.errorMessage + e.errorDetail + e.errorCode);
        }

        @Override
        public void onCancel() {
            Log.e("auth_dev", "BaseUiListener: onCancel: 用户取消了授权....");
        }
    }

    /**
     * Forwards every result to both SDKs. mSsoHandler stays null until clickSina has started a
     * Weibo authorization, so the null check skips it before then.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 微博授权回调
         */
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        /**
         * QQ授权回调
         */
        AppContext.mTencent.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the Weibo authorization result and starts the chain that ends in
     * SynchroUserTokenInfoTask.
     */
    class AuthDialogListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            String token = values.getString("access_token");
            // Written to the activity fields, not locals, because mHandler reads them later when
            // it builds the sync request.
            expires_in = values.getString("expires_in");
            uid = values.getString("uid");
            Oauth2AccessToken accessToken = new Oauth2AccessToken(token,
                    expires_in);
            // Only a valid session continues; otherwise nothing is stored and no sync starts.
            if (accessToken.isSessionValid()) {
                // 获取授权码
                token2 = accessToken.getToken();
                // 获取到用户名
                getSinaUserName(uid, token2, expires_in, accessToken);
                // 将token存到sp
                if (!TextUtils.isEmpty(token2)) {
                    // Stored locally so setSina shows the bound label even before the server sync
                    // completes.
                    spUtil.setSinaAccessToken(token2);
                }
            }
        }

        /**
         * The parameters shadow the activity fields of the same names. Long.parseLong throws
         * NumberFormatException if uid is null or not numeric, and then the profile lookup is
         * never made.
         */
        private void getSinaUserName(String uid, String token2,
                String expires_in, Oauth2AccessToken accessToken) {
            UsersAPI usersAPI = new UsersAPI(accessToken);
            usersAPI.show(Long.parseLong(uid), new RequestListener() {

                @Override
                public void onIOException(IOException e) {
                    // Network failures are only logged, so no sync starts and no screen name is
                    // set.
                    Log.e("share_dev",
                            "ShareSettingActivity IOException: "
                                    + e.toString());

                }

                @Override
                public void onError(WeiboException e) {
                    Log.e("share_dev",
                            "ShareSettingActivity WeiboException: "
                                    + e.toString());
                }

                @Override
                public void onComplete(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // getString throws JSONException if screen_name is missing, which skips
                        // sendEmptyMessage, so no sync happens.
                        sinaUserName = json.getString("screen_name");
                        Log.e("share_dev", "username:　" + sinaUserName);
                        // Moves the sync start onto mHandler's thread; case 0 reads uid,
                        // sinaUserName, token2 and expires_in from the fields.
                        mHandler.sendEmptyMessage(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onError(WeiboDialogError e) {
            Log.e("auth_dev", "微博错误：" + e.getMessage());
            // Authorization dialog errors, cancellation and SDK exceptions only toast; no token is
            // stored on these paths.
            Toast.makeText(ShareSettingActivity.this, "用户授权失败！",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Log.e("auth_dev", "onCancel");
            Toast.makeText(ShareSettingActivity.this, "用户取消授权！",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Log.e("auth_dev", "微博异常：" + e.getMessage());
            Toast.makeText(ShareSettingActivity.this, "用户授权失败！",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns on sharing for one platform. The parameters are "sina" or "qq", and the user id.
     */
    class UpdateSendWeiboTask extends
            LanbeliaAsyncTask<String, String, Result> {
        /**
         * Platform type copied from params[0] before the call, so onPostExecute can tell which
         * flag to set.
         */
        private String share_type;

        public UpdateSendWeiboTask(Activity context) {
            super(context, null, true, true, false, null);
        }

        @Override
        protected Result doInBackground(String... params) {
            Result result = null;
            share_type = params[0];
            try {
                // params[0] is the platform type ("sina" or "qq") and params[1] is the user id.
                result = netLib.UpdateSendWeibo(params[0], params[1]);
            } catch (IOException e) {
                errorStr = e.getMessage();
                e.printStackTrace();
            } catch (TimeoutException e) {
                errorStr = e.getMessage();
                e.printStackTrace();
            } catch (JSONException e) {
                errorStr = e.getMessage();
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                errorStr = e.getMessage();
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);
            // The flag is set only when the server reports success. The "qq"
            // check comes first.
            if (errorStr == null && result != null && "1".equals(result.result_code)) {
                if (share_type.contains("qq")) {
                    spUtil.setQQShareStatus(true);
                } else if (share_type.contains("sina")) {
                    spUtil.setSinaShareStatus(true);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    protected void onResume() {
        // Redraws both labels from the stored tokens each time the screen returns, for example
        // after coming back from BindWeibo.
        super.onResume();
        setSina();
        setTencent();
    }
}
