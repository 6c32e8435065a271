/*
 * Login screen with name-and-password login, plus Sina and QQ buttons that call shareTo on a
 * LoginPresenter held as loginManager, and links to password recovery and registration. The
 * activity is the LoginView the presenter calls for toasts, the loading dialog and closing. A
 * local broadcast receiver registered for AppContext.LOGIN closes the screen when that broadcast
 * arrives. Activity results are forwarded to the presenter before the base handling.
 */
package com.dorvatro.activity.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.activity.BaseActivity;
import com.dorvatro.content.LoginPresenter;
import com.dorvatro.content.ShareView;
import com.dorvatro.contract.LoginView;
import com.dorvatro.utils.TimeUtils;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.LoadingDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 登录
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,LoginView {

    public static void start(Context context){
        Intent intent = new Intent(context,LoginActivity.class);
        context.startActivity(intent);
    }

    // 控件
    private TextView forgetPasswordText, loginText,loginSinaText,loginQqText, registerText;
    EditText nameEdit, passwordEdit;
    LoadingDialog loadingDialog;

    // 数据
    private long lastClickTime;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private LoginStateReceiver loginReceiver;
    /**
     * Assigned in initData. onActivityResult uses it without a null check, so it must be set
     * before any result arrives.
     */
    ShareView loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loginReceiver = new LoginStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppContext.LOGIN);
        // Registered with LocalBroadcastManager, so only broadcasts sent through that manager
        // inside this app reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        // The presenter sees the result first, before the base class handles it.
        loginManager.onShareActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode,resultCode,intent);
    }

    class LoginStateReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast with no action is ignored.
            if(TextUtils.isEmpty(action)){
                return;
            }

            if(AppContext.LOGIN.equals(action)){
                // Closes the screen without animation when the login action arrives.
                finishMaybeAnimated(false);
            }
        }
    }

    @Override
    protected void initViews() {
        nameEdit = (EditText) findViewById(R.id.editview_name);
        passwordEdit = (EditText) findViewById(R.id.editview_password);
        forgetPasswordText = (TextView) findViewById(R.id.textview_forgetpassword);
        registerText = (TextView) findViewById(R.id.textview_register);
        loginText = (TextView) findViewById(R.id.textview_login);
        loginSinaText = (TextView) findViewById(R.id.textview_login_sina);
        loginQqText = (TextView) findViewById(R.id.textview_login_qq);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
        // The presenter receives this activity as its view, so it reports back through showToast,
        // showLoading, hideLoading and close.
        loginManager = new LoginPresenter(this);
        loginManager.showShareMenu();
    }

    @Override
    protected void initToolbar() {
        CngToolbar toolbar = (CngToolbar) findViewById(R.id.tool_bar);
        toolbar.setLeftClick(new LoginCloseListener(this));

        forgetPasswordText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        loginQqText.setOnClickListener(this);
        loginSinaText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        passwordEdit.setOnEditorActionListener(new LoginEditorListener(this));
    }

    @Override
    public void onClick(View v) {
        // A click is handled only if TimeUtils says a second has passed since lastClickTime. The
        // time is updated only for handled clicks, so a burst of taps yields one action.
        if(!TimeUtils.isWithinOneSecond(lastClickTime)){
            switch(v.getId()){
                case R.id.textview_forgetpassword:
                    FindPasswordActivity.start(this);
                    break;
                case R.id.textview_register:
                    RegisterActivity.start(this);
                    break;
                case R.id.textview_login:
                    // Name and password are trimmed before being handed to the presenter.
                    String name = nameEdit.getText().toString().trim();
                    String password = passwordEdit.getText().toString().trim();
                    loginManager.shareContent(name,password);
                    break;
                case R.id.textview_login_sina:
                    loginManager.shareTo(SHARE_MEDIA.SINA);
                    break;
                case R.id.textview_login_qq:
                    loginManager.shareTo(SHARE_MEDIA.QQ);
                    break;
            }
            lastClickTime = System.currentTimeMillis();
        }
    }

    @Override
    public Context getContext() {
        return LoginActivity.this;
    }

    @Override
    public void showToast(String message) {
        // Posted through runOnUiThread, so the presenter may call it from any thread.
        runOnUiThread(new LoginToastRunnable(this,message));
    }

    @Override
    public void showLoading() {
        // Shows the dialog directly, so this needs the UI thread. It is skipped when the dialog is
        // already showing or the activity is finishing.
        if(loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()){
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new LoginDismissRunnable(this));
    }

    @Override
    public void close() {
        // A plain finish, unlike the receiver's path through finishMaybeAnimated.
        finish();
    }


}
