/*
 * Collects a feedback message and a contact value (email or phone number), checks them, and posts
 * them to the server in the background. onCreate binds the views, loads the preferences helper and
 * then wires the clicks; initView must run before setLintener or the listeners would be set on
 * null views. On submit, getFeedBackData copies the inputs into the content, email and userID
 * fields, checkOutData validates them, and FeedBackInfoTask sends all three in that order. A
 * result code of "1" clears the inputs and closes the screen.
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
import com.dorvatro.utils.PhoneUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.lanbelia.network.LanbeliaAsyncTask;

import java.io.IOException;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * <p>Title:反馈</p>
 * <p>Description:反馈</p>
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout linlayout_feedback_back;
    private TextView textview_feedback_comit;
    private EditText editview_feedback_content;
    private EditText editview_feedback_phone;
    private Context myContext;
    /**
     * Refilled from the inputs and preferences on every submit click, then passed to the task by
     * position: content, email, userID.
     */
    private String content;
    private String email;
    private String userID;
    private SharedPreferencesUtil spf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        myContext = this;
        initView();
        initData();
        setLintener();
    }

    /**
     * spf must be set before the first submit, because getFeedBackData reads the user ID from it.
     */
    private void initData() {
        spf = SharedPreferencesUtil.getinstance(myContext);
    }

    private void setLintener() {
        linlayout_feedback_back.setOnClickListener(this);
        textview_feedback_comit.setOnClickListener(this);
    }

    private void initView() {
        linlayout_feedback_back = (LinearLayout) findViewById(R.id.linlayout_feedback_back);
        textview_feedback_comit = (TextView) findViewById(R.id.textview_feedback_comit);
        editview_feedback_content = (EditText) findViewById(R.id.editview_feedback_content);
        editview_feedback_phone = (EditText) findViewById(R.id.editview_feedback_phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linlayout_feedback_back://返回
                finish();
                overridePendingTransition(R.anim.infromleft, R.anim.outtoright);
                break;
            case R.id.textview_feedback_comit://提交反馈信息
                // Must run before checkOutData, which validates the fields this call fills in.
                getFeedBackData();
                boolean checkoutData = checkOutData();
                if (checkoutData) {
                    new FeedBackInfoTask(this).execute(content, email, userID);
                }
                break;
        }
    }

    /**
     * Checks in a fixed order and stops at the first match: empty content, then empty contact,
     * each with its own toast. The trimmed contact passes if it matches isEmail or
     * PhoneUtils.isTel; otherwise an error toast is shown. The untrimmed value is still what gets
     * sent.
     */
    private boolean checkOutData() {
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(myContext, "反馈内容不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(email)) {
            Toast.makeText(myContext, "反馈Email不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (isEmail(email.trim())) {
            return true;
        } else if (PhoneUtils.isTel(email.trim())) {
            return true;
        } else {
            Toast.makeText(myContext, "请输入正确的Email或者手机号码！", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * 获取反馈信息
     */
    private void getFeedBackData() {
        content = editview_feedback_content.getText().toString();
        // The contact input may hold either an email or a phone number; both end up in the email
        // field.
        email = editview_feedback_phone.getText().toString();
        userID = spf.getUserID();
    }
    /**
     * Background request for the feedback; runs netLib.feedbackinfo off the UI thread and reports
     * the outcome as toasts on the activity.
     */
    class FeedBackInfoTask extends LanbeliaAsyncTask<String, String, Result> {


        public FeedBackInfoTask(Activity ibmActivity) {
            super(ibmActivity, null, true, true, true, null);
        }

        @Override
        protected Result doInBackground(String... params) {
            // Any caught IO, JSON or timeout error is only printed, so the method returns null and
            // onPostExecute shows the generic retry message.
            Result resultTemp = null;
            try {
                resultTemp = netLib.feedbackinfo(params[0], params[1], params[2]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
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
            // errorStr is inherited from the base task; when it is set, its text is shown and the
            // result is not looked at.
            if (errorStr != null) {
                Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT).show();
            } else {
                if (resultData != null) {
                    // Only result_code "1" counts as success. An empty code or any other code
                    // shows nothing and leaves the screen open.
                    if (!TextUtils.isEmpty(resultData.result_code)) {
                        if (resultData.result_code.equals("1")) {
                            clearData();
                            Toast.makeText(taskContext, "反馈成功！", Toast.LENGTH_SHORT).show();
                            FeedbackActivity.this.finish();
                        }
                    }
                } else {
                    // A null result, for example after a caught exception, ends up here.
                    Toast.makeText(taskContext, "反馈失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Empties both inputs before the activity finishes.
         */
        private void clearData() {
            editview_feedback_content.setText("");
            editview_feedback_phone.setText("");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
