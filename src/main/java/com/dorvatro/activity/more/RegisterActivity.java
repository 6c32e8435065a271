/*
 * Registration form for email, name, phone and a password entered twice. The login label and the
 * confirm field's editor action both lead to onSubmit, which checks the fields in order and stops
 * with a toast at the first problem. If every check passes, register sends the fields through
 * UserApi with a RegisterResponseCallback built with this activity. The toast and loading helpers
 * are package-visible for that callback and the runnables.
 */
package com.dorvatro.activity.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.R;
import com.dorvatro.activity.BaseActivity;
import com.dorvatro.api.UserApi;
import com.dorvatro.utils.TimeUtils;
import com.dorvatro.utils.ValidateUtils;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.LoadingDialog;

/**
 * 注册
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    public static void start(Context context){
        Intent intent = new Intent(context,RegisterActivity.class);
        context.startActivity(intent);
    }

    // 控件
    private EditText nameEdit,emailEdit,phoneEdit,passwordEdit,passwordOkEdit;
    private TextView loginText;
    LoadingDialog loadingDialog;

    // 数据
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        emailEdit = (EditText) findViewById(R.id.editview_email);
        nameEdit = (EditText) findViewById(R.id.editview_name);
        phoneEdit = (EditText) findViewById(R.id.editview_phone);
        passwordEdit = (EditText) findViewById(R.id.editview_password);
        passwordOkEdit = (EditText) findViewById(R.id.editview_password_ok);
        loginText = (TextView) findViewById(R.id.textview_login);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initToolbar() {
        CngToolbar toolbar = (CngToolbar) findViewById(R.id.tool_bar);
        toolbar.setLeftClick(new RegisterBackListener(this));

        loginText.setOnClickListener(this);
        passwordOkEdit.setOnEditorActionListener(new RegisterEditorActionListener(this));
    }

    final void onSubmit(){
        // The checks run in this order: email empty, email format, name empty, password empty,
        // confirmation empty, then match. The first failure ends the method.
        String email = emailEdit.getText().toString().trim();
        if(TextUtils.isEmpty(email)){
            showToast(getString(R.string.str_register_email_empty),false);
            return;
        }
        if(!ValidateUtils.isEmail(email)){
            showToast(getString(R.string.str_register_email_format),false);
            return;
        }

        String name = nameEdit.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            showToast(getString(R.string.str_register_name_empty),false);
            return;
        }

        // Phone is optional: it is passed on even when empty and has no format check.
        String phone = phoneEdit.getText().toString().trim();

        String password = passwordEdit.getText().toString().trim();
        if(TextUtils.isEmpty(password)){
            showToast(getString(R.string.str_register_password_empty),false);
            return;
        }

        String passwordOk = passwordOkEdit.getText().toString().trim();
        if(TextUtils.isEmpty(passwordOk)){
            showToast(getString(R.string.str_register_passwordok_empty),false);
            return;
        }

        // The comparison happens after trimming, so "abc " and "abc" count as the same password.
        if(!password.equals(passwordOk)){
            showToast(getString(R.string.str_register_passwordok_no_same),false);
            return;
        }

        register(email,name,phone,password);
    }

    private void register(String email,String name,String phone,String password){
        // The fixed string "register" is passed along with the four fields.
        UserApi.register(email,name,phone,password,"register",new RegisterResponseCallback(this));
    }

    /**
     * 安全显示TOAST
     * @param message
     * @param isUI
     */
    void showToast(String message,boolean isUI){
        // True posts the toast via runOnUiThread. False shows it at once, so false is only for the
        // UI thread.
        if(isUI){
            runOnUiThread(new RegisterToastRunnable(this,message));
        }else{
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 隐藏等待..
     */
    final void hideLoading(){
        runOnUiThread(new RegisterDismissRunnable(this));
    }

    /**
     * 显示等待..
     */
    final void showLoading(){
        // Shows the dialog directly, so this needs the UI thread. It is skipped when the dialog is
        // already visible or the activity is finishing.
        if(loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()){
            loadingDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks within one second of the last accepted one are ignored, so a double tap cannot
        // send two registrations.
        if(TimeUtils.isWithinOneSecond(lastClickTime)){
            return;
        }
        lastClickTime = System.currentTimeMillis();

        switch (view.getId()) {
            // On this screen the login label submits the registration form.
            case R.id.textview_login:
                onSubmit();
                break;
        }
    }

}
