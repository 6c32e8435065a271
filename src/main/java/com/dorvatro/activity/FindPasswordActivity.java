/*
 * Asks for an account email and requests a password-recovery mail for it. The submit click only
 * checks that the input is not empty, then FindPasswordInfoTask sends the raw text to
 * netLib.getFindPasswordInfo in the background. The outcome is shown as a toast and the screen
 * stays open whether the request succeeds or fails. initView must run before setLintener, because
 * the listeners are set on the views it looks up.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.bean.Result;
import com.dorvatro.utils.PublicUtils;
import com.lanbelia.network.LanbeliaAsyncTask;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * <p>Title:找回密码</p>
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back_findpass;
    private LinearLayout header_findpass;
    private TextView textview_findpass_comelete;
    private TextView textview_title_findPass;
    private Context myContext;
    private EditText editview_findpass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_pass);
        myContext = this;
        initView();
        setLintener();
    }

    private void setLintener() {
        back_findpass.setOnClickListener(this);
        textview_findpass_comelete.setOnClickListener(this);
    }

    private void initView() {
        header_findpass = (LinearLayout) findViewById(R.id.header_findpass);
        back_findpass = (LinearLayout) findViewById(R.id.back_findpass);
        textview_findpass_comelete = (TextView) findViewById(R.id.textview_findpass_comelete);

        textview_title_findPass = (TextView) findViewById(R.id.textview_title_findPass);
        PublicUtils.blodChineseText(textview_title_findPass);

        editview_findpass = (EditText) findViewById(R.id.editview_findpass);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_findpass://返回
                finish();
                overridePendingTransition(R.anim.infromleft, R.anim.outtoright);
                break;
            case R.id.textview_findpass_comelete://提交找回密码请求
                // Only emptiness is checked here: there is no format check and no trim, so " a@b "
                // is sent with its spaces.
                String email = editview_findpass.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(myContext, "email不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    new FindPasswordInfoTask(this).execute(email);
                }
                break;
        }
    }
    class FindPasswordInfoTask extends LanbeliaAsyncTask<String, String, Result> {


        public FindPasswordInfoTask(Activity ibmActivity) {
            super(ibmActivity, null, true, true, true, null);
        }

        @Override
        protected Result doInBackground(String... params) {
            // Each caught exception stores its message in errorStr, so onPostExecute shows that
            // message rather than a generic one. The result stays null.
            Result resultTemp = null;
            try {
                resultTemp = netLib.getFindPasswordInfo(params[0]);
            } catch (IOException e) {
                errorStr = e.getMessage();
                e.printStackTrace();
            } catch (JSONException e) {
                errorStr = e.getMessage();

                e.printStackTrace();
            } catch (TimeoutException e) {
                errorStr = e.getMessage();
                e.printStackTrace();
            }
            return resultTemp;
        }

        /* (non-Javadoc)
         * @see com.lanbelia.network.LanbeliaAsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(Result resultData) {
            super.onPostExecute(resultData);
            // A stored error message takes precedence over any result.
            if (errorStr != null) {
                Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT).show();
            } else {
                if (resultData != null) {
                    // Code "1" reports that the mail was sent; any other non-empty code reports
                    // failure. A null result or an empty code shows no toast at all.
                    if (!TextUtils.isEmpty(resultData.result_code)) {
                        if (resultData.result_code.equals("1")) {
                            Toast.makeText(myContext, "成功发送邮件，请到注册邮箱去修改！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(myContext, "找回密码失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }

        /**
         * Only delegates to the base task.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
