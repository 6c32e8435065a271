/*
 * Feedback form where the user types a message and a contact. The toolbar's right button or the
 * contact field's editor action leads to onSubmit, which validates the input and sends it through
 * UserApi with a FeedBackRequestCallback. The toast and loading-dialog helpers are package-visible
 * so the listeners, runnables and callback built with this activity can drive the UI, posting to
 * the UI thread where needed.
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
import com.dorvatro.view.PromptDialog;

/**
 * 意见反馈
 *
 */
public class FeedBackActivity extends BaseActivity {

    public static void start(Context context){
        Intent intent = new Intent(context,FeedBackActivity.class);
        context.startActivity(intent);
    }

    // 控件
    private EditText contactEdit,contentEdit;
    LoadingDialog loadingDialog;

    // 数据
    long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initViews() {
        contactEdit = (EditText) findViewById(R.id.edittext_concact);
        contentEdit = (EditText) findViewById(R.id.edittext_content);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initToolbar() {
        CngToolbar toolbar = (CngToolbar) findViewById(R.id.tool_bar);
        toolbar.setLeftClick(new FeedBackBackListener(this));
        toolbar.setRightClick(new FeedBackSubmitListener(this));
		contactEdit.setOnEditorActionListener(new FeedBackEditorListener(this));
    }

    /**
     * 安全显示TOAST
     * @param message
     * @param isUIThead
     */
    void showToast(String message,boolean isUIThead){
        // When the flag is true the toast is posted with runOnUiThread. When it is false the toast
        // is shown directly, so false is only for calls already on the UI thread.
        if(isUIThead){
            runOnUiThread(new FeedBackToastRunnable(this,message));
        }else{
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 隐藏等待..
     */
    final void hideLoading(){
        // Posted through runOnUiThread, so it can be called from the request callback's thread.
        runOnUiThread(new FeedBackDismissRunnable(this));
    }

    /**
     * 显示等待..
     */
    final void showLoading(){
        runOnUiThread(new FeedBackShowRunnable(this));
    }

    final void onSubmit(){
		String content = contentEdit.getText().toString().trim();
		// Checks run in order and stop at the first failure: empty message, then empty contact,
		// then contact format.
		if(TextUtils.isEmpty(content)){
			showToast(getString(R.string.str_feedback_content_empty),false);
			return;
		}
		
		String concact = contactEdit.getText().toString().trim();
		// An empty contact is not rejected outright. A confirm dialog is shown instead, and its
		// listener carries the message and the empty contact, so any sending from here depends on
		// that listener.
		if(TextUtils.isEmpty(concact)){
			new PromptDialog.ConfirmDialogBuilder(this).message(getString(R.string.str_feedback_prompt)).confirm(new FeedBackPromptListener(this,content,concact)).build().display();
            return;
		}
		
		// 检验联系方式格式
		boolean isValid = ValidateUtils.isEmail(concact) || ValidateUtils.isPhone(concact);
		if(!isValid){
			showToast(getString(R.string.str_contact_format),false);
			return;
		}
		
		submitFeedback(content, concact);
    }

    /**
     * 发送意见反馈
     * @param content
     * @param contact
     */
	void submitFeedback(String content,String contact){
        // The third argument is the fixed string "feedback", and the result goes to
        // FeedBackRequestCallback, which holds this activity.
        UserApi.sendFeedback(content,contact,"feedback",new FeedBackRequestCallback(this));
	}

}
