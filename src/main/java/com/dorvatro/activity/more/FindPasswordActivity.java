/*
 * Password recovery screen where the user enters an email. The toolbar's right button or the
 * field's editor action calls onSubmit, which checks the email and asks UserApi to send the
 * password with a FindPasswordRequestCallback. The toast and loading helpers are package-visible
 * so the listeners and callback built with this activity can update the screen.
 */
package com.dorvatro.activity.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvatro.R;
import com.dorvatro.activity.BaseActivity;
import com.dorvatro.api.UserApi;
import com.dorvatro.utils.ValidateUtils;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.LoadingDialog;

/**
 * 找回密码
 *
 */
public class FindPasswordActivity extends BaseActivity {

    public static void start(Context context){
        Intent intent = new Intent(context,FindPasswordActivity.class);
        context.startActivity(intent);
    }

    // 控件
    private EditText emailEdit;
    LoadingDialog loadingDialog;

    //数据
    long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpassword);
    }

    @Override
    protected void initViews() {
        emailEdit = (EditText) findViewById(R.id.edittext_email);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initToolbar() {
        CngToolbar toolbar = (CngToolbar) findViewById(R.id.tool_bar);
        toolbar.setLeftClick(new FindPasswordCloseListener(this));
        toolbar.setRightClick(new FindPasswordSendCodeListener(this));
        emailEdit.setOnEditorActionListener(new FindPasswordEditorListener(this));
    }

    final void onSubmit(){
        // The text is not trimmed, so surrounding spaces reach the checks and the request exactly
        // as typed.
        String email = emailEdit.getText().toString();

        // 校验邮箱是否为空
        if(TextUtils.isEmpty(email)){
            showToast(getString(R.string.str_findpassword_empty),false);
            return;
        }

        // 校验邮箱格式
        if(!ValidateUtils.isEmail(email)){
            showToast(getString(R.string.str_findpassword_format),false);
            return;
        }

        // 发送Email
        UserApi.sendPassword(email,"findpassword",new FindPasswordRequestCallback(this));
    }

    /**
     * 提示Toast
     * @param message
     * @param isMainThread
     */
    void showToast(String message,boolean isMainThread){
        // True posts the toast via runOnUiThread. False shows it at once, so false must be used
        // only on the UI thread.
        if(isMainThread){
            runOnUiThread(new FindPasswordToastRunnable(this,message));
        }else{
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 隐藏等待..
     */
    final void hideLoading(){
        runOnUiThread(new FindPasswordDismissRunnable(this));
    }

    /**
     * 显示等待..
     */
    final void showLoading(){
        // Unlike hideLoading, this touches the dialog directly, so it must run on the UI thread.
        // It skips showing when the dialog is already visible or the activity is finishing, which
        // avoids a second show or a window on a closing screen.
        if(loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()){
            loadingDialog.show();
        }
    }

}
