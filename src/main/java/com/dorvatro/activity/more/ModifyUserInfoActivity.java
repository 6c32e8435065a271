/*
 * Single-field editor for one piece of user info, chosen by the launch mode: 1 email, 2 phone, 3
 * postal code, 4 address. initData sets the title, hint and keyboard for the mode. save trims the
 * text, checks it against the mode and returns mode and content to the caller as an activity
 * result. The clear button, text watcher and editor action are wired in initToolbar through
 * listeners that hold this activity.
 */
package com.dorvatro.activity.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvatro.R;
import com.dorvatro.activity.BaseActivity;
import com.dorvatro.utils.ValidateUtils;
import com.dorvatro.view.CngToolbar;

/**
 * 修改用户信息
 *
 */
public class ModifyUserInfoActivity extends BaseActivity {

    /**
     * The context must be an Activity, because it is cast to start for a result; any other Context
     * throws ClassCastException.
     */
    public static void start(Context context,int mode,int requestCode){
        Intent intent = new Intent(context,ModifyUserInfoActivity.class);
        intent.putExtra("mode",mode);
        ((Activity)context).startActivityForResult(intent,requestCode);
    }

    // 控件
    EditText contentEdit;
    ImageView clearButton;
    private CngToolbar toolbar;

    // 数据
    private int mode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyuserinfo);
    }

    @Override
    protected void initViews() {
        toolbar = (CngToolbar) findViewById(R.id.tool_bar);
        contentEdit = (EditText) findViewById(R.id.edittext_content);
        clearButton = (ImageView) findViewById(R.id.imageview_closed);
    }

    @Override
    protected void initData() {
        // Defaults to 1 (email) when the extra is missing.
        mode = getIntent().getIntExtra("mode",1);

        String title = "";
        String hintText = "";
        // A mode outside 1 to 4 leaves the title and hint empty and keeps the layout's input type.
        switch(mode){
            case 1:
                title = getString(R.string.str_email_reset);
                hintText = getString(R.string.str_email_desc);
                break;
            case 2:
                // Modes 2 and 3 switch the field to a numeric keyboard.
                contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                title = getString(R.string.str_phone_reset);
                hintText = getString(R.string.str_phone_desc);
                break;
            case 3:
                contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                title = getString(R.string.str_emscode_reset);
                hintText = getString(R.string.str_emscode_desc);
                break;
            case 4:
                title = getString(R.string.str_address_reset);
                hintText = getString(R.string.str_address_desc);
                break;
        }
        toolbar.setTitle(title);
        contentEdit.setHint(hintText);
    }

    @Override
    protected void initToolbar() {
        clearButton.setOnClickListener(new ModifyUserInfoClearListener(this));
        contentEdit.addTextChangedListener(new ModifyTextWatcher(this));
        toolbar.setLeftClick(new ModifyUserInfoCloseListener(this));
		contentEdit.setOnEditorActionListener(new ModifyUserInfoEditorListener(this));
        toolbar.setRightClick(new ModifyUserInfoSaveListener(this));
    }

    final void save(){
		String content = contentEdit.getText().toString().trim();
		// Text that is empty after trimming is rejected in every mode.
		if(TextUtils.isEmpty(content)){
			Toast.makeText(this,getString(R.string.str_modify_empty),Toast.LENGTH_SHORT).show();
			return;
		}
		
		// EMAIL校验
		if(mode == 1){
			boolean isValid = ValidateUtils.isEmail(content);
			if(!isValid){
				Toast.makeText(this,getString(R.string.str_modify_email_format),Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		// 手机号校验
		if(mode == 2){
			boolean isValid = ValidateUtils.isPhone(content);
			if(!isValid){
				Toast.makeText(this,getString(R.string.str_modify_phone_format),Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		//　邮编校验
		if(mode == 3){
			boolean isValid = ValidateUtils.isEmsCode(content);
			if(!isValid){
				Toast.makeText(this,getString(R.string.str_modify_emscode_format),Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		Intent data = new Intent();
		// The mode is returned with the content so one onActivityResult can tell which field
		// changed.
		data.putExtra("mode", mode);
		data.putExtra("content", content);
		setResult(RESULT_OK, data);
		finish();
    }

}
