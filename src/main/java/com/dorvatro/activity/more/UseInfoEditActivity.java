/*
 * Screen for viewing and editing the user's email, phone, postal code, region and address, with a
 * QR code view and sign-out. A presenter loads and saves the data and reports back through the
 * AddressView methods, each of which posts a runnable to the UI thread. Edits change userInfo in
 * place and reveal the toolbar's right text. That text saves through SaveUserInfoListener and is
 * hidden again by onUserInfoSaved.
 */
package com.dorvatro.activity.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.activity.BaseActivity;
import com.dorvatro.bean.RegionInfo;
import com.dorvatro.bean.UserInfo;
import com.dorvatro.content.UserAddressPresenter;
import com.dorvatro.content.UserAddressView;
import com.dorvatro.contract.AddressView;
import com.dorvatro.utils.TimeUtils;
import com.dorvatro.view.CngToolbar;
import com.dorvatro.view.LoadingDialog;
import com.dorvatro.view.PromptDialog;
import com.dorvatro.view.RegionSelectDialog;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 用户信息设置
 * 
 */
public class UseInfoEditActivity extends BaseActivity implements
		View.OnClickListener,AddressView {
	SimpleDraweeView avatarView;
	TextView nameText, emailText, phoneText, postalCodeText,
			regionText, addressText;

	LoadingDialog loadingDialog;

	private long lastClickTime = 0;
	/**
	 * Assigned in initData; the save, sign-out and region handlers all call it.
	 */
	UserAddressView presenter;
	CngToolbar toolbar;
	/**
	 * Null until the runnable posted by showUserInfo runs; edits reach the save listener through
	 * this field.
	 */
	UserInfo userInfo;

	public static void start(Context context) {
		Intent intent = new Intent(context, UseInfoEditActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfoedit);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 4097 is the request code used by every ModifyUserInfoActivity launch below; results are
		// ignored until userInfo has loaded.
		if (requestCode == 4097
				&& resultCode == RESULT_OK && userInfo != null) {
			// The mode extra says which field was edited and matches the value passed to start: 1
			// email, 2 mobile, 3 postal code, 4 address. A missing extra counts as 1.
			int mode = data.getIntExtra("mode",
					1);
			String content = data.getStringExtra("content");
			switch (mode) {
			case 1:
				// Unchanged content leaves the save text hidden, so confirming the same email
				// again marks nothing as changed.
				if (!content.equals(userInfo.data.email)) {
					userInfo.data.email = content;
					toolbar.setRightTextVisible(View.VISIBLE);
					emailText.setText(content);
				}
				break;
			case 2:
				if (!content.equals(userInfo.data.mobile)) {
					userInfo.data.mobile = content;
					toolbar.setRightTextVisible(View.VISIBLE);
					phoneText.setText(content);
				}
				break;
			case 3:
				if (!content.equals(userInfo.data.postalcode)) {
					userInfo.data.postalcode = content;
					toolbar.setRightTextVisible(View.VISIBLE);
					postalCodeText.setText(content);
				}
				break;
			case 4:
				if (!content.equals(userInfo.data.address)) {
					userInfo.data.address = content;
					toolbar.setRightTextVisible(View.VISIBLE);
					addressText.setText(content);
				}
				break;
			default:
				break;
			}
		}
	}

	
	@Override
	protected void initViews() {
		toolbar = (CngToolbar) findViewById(R.id.tool_bar);
		nameText = (TextView) findViewById(R.id.textview_name);
		avatarView = (SimpleDraweeView) findViewById(R.id.draweeview_bk);
		loadingDialog = new LoadingDialog(this);
		emailText = (TextView) findViewById(R.id.textview_email_self);
		phoneText = (TextView) findViewById(R.id.textview_phone_self);
		postalCodeText = (TextView) findViewById(R.id.textview_emscode_self);
		regionText = (TextView) findViewById(R.id.textview_local_self);
		addressText = (TextView) findViewById(R.id.textview_address_self);
	}

	@Override
	protected void initData() {
		presenter=new UserAddressPresenter(this);
		presenter.loadUserInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initToolbar() {
		// Uses the toolbar found in initViews, so initViews must run first.
		toolbar.setLeftClick(new UseInfoBackListener( UseInfoEditActivity.this));
		toolbar.setRightClick(new SaveUserInfoListener( UseInfoEditActivity.this));
		// The save text starts hidden and appears only after a change.
		toolbar.setRightTextVisible(View.GONE);
		findViewById(R.id.relative_scancode).setOnClickListener(this);
		findViewById(R.id.relative_email).setOnClickListener(this);
		findViewById(R.id.relative_phone).setOnClickListener(this);
		findViewById(R.id.relative_emscode).setOnClickListener(this);
		findViewById(R.id.relative_address).setOnClickListener(this);
		findViewById(R.id.relative_local).setOnClickListener(this);
		findViewById(R.id.textview_exit_account).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A repeat click inside the TimeUtils window of the last accepted click is dropped, on
		// every row.
		if (TimeUtils.isWithinOneSecond(lastClickTime)) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
				
		switch (v.getId()) {
		case R.id.textview_exit_account:
			new PromptDialog.Builder(UseInfoEditActivity.this).setMessage(
					getString(R.string.str_loginout_prompt)).setConfirmCallback(
					new ExitAccountCallback(UseInfoEditActivity.this)).create()
					.showDialog();
			break;
		case R.id.relative_scancode:
			// The scan-code screen needs the loaded QR code URL, so this row does nothing before
			// userInfo arrives.
			if (userInfo != null) {
				ScanCodeSelfActivity.start(getViewContext(), userInfo.data.qrcodeUrl);
			}
			break;
		case R.id.relative_email:
			ModifyUserInfoActivity.start(getViewContext(), 1,
					4097);
			break;
		case R.id.relative_phone:
			ModifyUserInfoActivity.start(getViewContext(), 2,
					4097);
			break;
		case R.id.relative_emscode:
			ModifyUserInfoActivity.start(getViewContext(), 3,
					4097);
			break;
		case R.id.relative_local:
			// The dialog is built from the presenter's region data and reports the pick through
			// RegionPickListener to setRegion.
			RegionSelectDialog selectDialog = new RegionSelectDialog(this,
					presenter.getRegion());
			selectDialog
					.showWithListener(new RegionPickListener(this));
			break;
		case R.id.relative_address:
			ModifyUserInfoActivity.start(getViewContext(), 4,
					4097);
			break;
		default:
			break;
		}
	}

	@Override
	public Context getViewContext() {
		return this;
	}

	/**
	 * Each AddressView callback below posts to the UI thread, so the presenter may call them from
	 * any thread.
	 */
	@Override
	public void showToast(String message) {
		runOnUiThread(new UseInfoToastRunnable( this, message));
	}

	@Override
	public void showLoading() {
		runOnUiThread(new ShowProgressRunnable( this));
	}

	@Override
	public void hideLoading() {
		runOnUiThread(new UseInfoDismissRunnable( this));
	}

	@Override
	public void showUserInfo(UserInfo userInfo) {
		runOnUiThread(new UpdateUserInfoRunnable( this,userInfo));
	}

	@Override
	public void setRegion(RegionInfo.ProvincesEntity p, RegionInfo.ProvincesEntity.CitysEntity c,
			RegionInfo.ProvincesEntity.CitysEntity.CountyEntity d) {		
		runOnUiThread(new ApplyRegionRunnable( this,p,c,d));
	}

	@Override
	public void onUserInfoSaved() {
		runOnUiThread(new HideRightTextRunnable( this));	
	}

	/**
	 * Finishes without posting to the UI thread, unlike the other callbacks; this ends the
	 * sign-out started by ExitAccountCallback.
	 */
	@Override
	public void onLogout() {
		finish();
	}

}
