/*
 * Collects email, username, phone and a confirmed password from a registration form, checks them
 * in a fixed order, and submits them through a background task. onClick reads the inputs with
 * getRegisterData, then checkoutData stops at the first failing rule and shows a toast;
 * RegisterInfoTask runs only when every check passes. The task calls the network layer in
 * doInBackground, then on the main thread shows an error, shows a server failure message, or saves
 * the returned user data, broadcasts a login update, clears the form and closes the screen.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.AppContext;
import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.bean.RegisterInfo;
import com.dorvatro.utils.PublicUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.lanbelia.network.LanbeliaAsyncTask;

import java.io.IOException;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * 注册界面
 * 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	public final static String LOG_TAG = "devname"
			+ RegisterActivity.class.getName();
	private LinearLayout linlayout_header_register;
	private LinearLayout linlayout_register_back;
	private TextView textview_register_compelete, textview_register_title;
	private TextView textview_register_email, textview_register_username,
			textview_register_phonenum, textview_register_pass,
			textview_register_passok;
	private EditText editview_refister_password, editview_refister_password_ok,
			editview_register_email, editview_register_phonenum,
			editview_register_username;
	/**
	 * Filled by getRegisterData on each tap of the complete button; checkoutData and the task
	 * arguments read them, so getRegisterData must run first.
	 */
	private String password, passwordok, email, username, phonenum;
	private SharedPreferencesUtil spf;
	public Context myContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById looks views up in this
		// layout.
		setContentView(R.layout.register);
		myContext = this;
		initView();
		initData();
		// Listeners are attached last, after initView has looked up both clickable views.
		setLintener();

	}

	private void setLintener() {
		linlayout_register_back.setOnClickListener(this);
		textview_register_compelete.setOnClickListener(this);
	}

	private void initData() {
		spf = SharedPreferencesUtil.getinstance(myContext);

	}

	private void initView() {
		linlayout_header_register = (LinearLayout) findViewById(R.id.linlayout_header_register);
		linlayout_register_back = (LinearLayout) findViewById(R.id.linlayout_register_back);
		textview_register_compelete = (TextView) findViewById(R.id.textview_register_compelete);
		textview_register_title = (TextView) findViewById(R.id.textview_register_title);
		PublicUtils.blodChineseText(textview_register_title);
		textview_register_email = (TextView) findViewById(R.id.textview_register_email);
		textview_register_username = (TextView) findViewById(R.id.textview_register_username);
		textview_register_phonenum = (TextView) findViewById(R.id.textview_register_phonenum);
		textview_register_pass = (TextView) findViewById(R.id.textview_register_pass);
		textview_register_passok = (TextView) findViewById(R.id.textview_register_passok);
		editview_refister_password = (EditText) findViewById(R.id.editview_refister_password);
		editview_refister_password_ok = (EditText) findViewById(R.id.editview_refister_password_ok);
		editview_register_email = (EditText) findViewById(R.id.editview_register_email);
		editview_register_phonenum = (EditText) findViewById(R.id.editview_register_phonenum);
		editview_register_username = (EditText) findViewById(R.id.editview_register_username);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linlayout_register_back:
			finish();
			// Plays the slide-out animation for the closing screen.
			overridePendingTransition(R.anim.infromleft, R.anim.outtoright);
			break;
		case R.id.textview_register_compelete:
			getRegisterData();
			boolean checkoutData = checkoutData();
			if (checkoutData) {
				// The five strings are positional: doInBackground reads params[0] to params[4] in
				// this same order, so both sides must change together.
				new RegisterInfoTask(this).execute(email, username, phonenum,
						password, "cng");
			}
			break;
		default:
			break;
		}
	}

	private boolean checkoutData() {
		if (TextUtils.isEmpty(email)) {
			Toast.makeText(myContext,
					getResources().getString(R.string.text_register_email_null),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			Toast.makeText(myContext,
					getResources().getString(R.string.str_register_email_format),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(
					myContext,
					getResources().getString(
							R.string.text_register_username_null),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(phonenum)) {
			Toast.makeText(
					myContext,
					getResources().getString(
							R.string.text_register_phonenum_null),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		// The empty check above ensures phonenum has text before the pattern is applied.
		boolean tel = isTel(phonenum);
		if (!tel) {
			Toast.makeText(myContext,
					getResources()
							.getString(R.string.text_register_phonenum_format),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(
					myContext,
					getResources().getString(
							R.string.text_register_password_null),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		// Length counts chars and the limits are inclusive: 6 to 20 pass, so 5 fails as too short
		// and 21 fails as too long.
		final int passwordLenth = password.length();
		if (passwordLenth < 6) {
			Toast.makeText(
					myContext,
					getResources().getString(
							R.string.text_register_password_num_low),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (passwordLenth > 20) {
			Toast.makeText(
					myContext,
					getResources().getString(
							R.string.text_register_password_num_plug),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(passwordok)) {
			Toast.makeText(
					myContext,
					getResources().getString(
							R.string.text_register_passwordok_null),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		// Exact, case-sensitive comparison; "Abc123" and "abc123" are rejected as a mismatch.
		if (!password.equals(passwordok)) {
			Toast.makeText(
					myContext,
					getResources().getString(
							R.string.text_register_passwordok_fit),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Matches exactly 11 digits, starting with 1 and then one of 3, 4, 5 or 8: "13812345678"
	 * passes, while "12812345678" and the 10-digit "1381234567" fail.
	 */
	public final static String EXP_ALL_TEL = "^1[3458]\\d{9}$"; // 11位

	/**
	 * 判断是否为是手机号
	 * 
	 * @param tel
	 * @return
	 */
	public static boolean isTel(String tel) {

		Pattern pattern = Pattern.compile(EXP_ALL_TEL);
		Matcher matcher = pattern.matcher(tel);

		return matcher.matches();
	}

	/** * 验证邮箱地址是否合法 * * @param strEmail * @return */
	public boolean isEmail(String strEmail) {
		String strPattern = "^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);

		return m.matches();
	}

	/**
	 * 获取页面数据
	 */
	private void getRegisterData() {
		// getText().toString() gives an empty string for an empty field; spaces are kept as typed,
		// so " " passes the emptiness checks.
		email = editview_register_email.getText().toString();
		username = editview_register_username.getText().toString();
		phonenum = editview_register_phonenum.getText().toString();
		password = editview_refister_password.getText().toString();
		passwordok = editview_refister_password_ok.getText().toString();

	}

	/**
	 * 注册
	 */
	class RegisterInfoTask extends LanbeliaAsyncTask<String, String, RegisterInfo> {

		public RegisterInfoTask(Activity taskActivity) {
			super(taskActivity, null, true, true, true, null);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected RegisterInfo doInBackground(String... params) {
			// Stays null when any of the three caught exceptions occurs; errorStr then holds the
			// matching message.
			RegisterInfo userInfo = null;
			try {
				userInfo = netLib.getRegisterInfo(params[0], params[1],
						params[2], params[3], params[4]);
			} catch (IOException e) {
				errorStr = getResources().getString(R.string.exception_network);
				e.printStackTrace();
			} catch (TimeoutException e) {
				errorStr = getResources().getString(R.string.exception_timeout);
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
				errorStr = getResources().getString(R.string.exception_json);
			}
			return userInfo;
		}

		@Override
		protected void onPostExecute(RegisterInfo result) {
			super.onPostExecute(result);
			// A caught exception takes priority: its message is shown and the result is not
			// examined.
			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT).show();
				return;
			}
			// A null result, or one whose getInfoSuccess is false, ends the task without any
			// message.
			if (result == null || !result.getInfoSuccess())
				return;
			// Only result_code "0" together with error_code "2" is treated as a failure here; any
			// other combination falls through to the data check below.
			if (result.result.result_code.equals("0"))
				if (!TextUtils.isEmpty(result.result.error_code))
					if (result.result.error_code.equals("2"))
					{
						String string = null;
						// The server's error_msg is preferred, and the local failure string is
						// used when it is empty.
						if (!TextUtils.isEmpty(result.result.error_msg)) {
							string = result.result.error_msg;
						} else {
							string = getResources().getString(
									R.string.text_register_faile);
						}
						Toast.makeText(taskContext, string, Toast.LENGTH_SHORT)
								.show();
						return;
					}
			// With no data block nothing is saved, no toast appears and the screen stays open.
			if (result.data != null) {
				spUtil.setLastLoginTime(System.currentTimeMillis());
				if (!TextUtils.isEmpty(result.data.id)) {
					// The id is kept both in memory for the running app and in preferences for
					// later sessions.
					AppContext.currentUserId = result.data.id;
					spf.setUserID(result.data.id);

				}
				if (!TextUtils.isEmpty(result.data.user_name)) {
					spf.setUserName(result.data.user_name);
				}
				if (!TextUtils.isEmpty(result.data.blance)) {
					spf.setBlance(result.data.blance);
				}
				if (!TextUtils.isEmpty(result.data.dilibi)) {
					spf.setDilibi(result.data.dilibi);
				}
				// A non-empty add other than "0" shows a reward toast with that amount, e.g. "5"
				// gives 注册成功，奖励5分！; "0" or an empty value shows the standard success text.
				if (!TextUtils.isEmpty(result.data.add)) {
					if (!result.data.add.equals("0")) {
						Toast.makeText(
								myContext,
								"注册成功，奖励" + result.data.add + "分！",
								Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(
								taskContext,
								getResources().getString(
										R.string.text_register_success),
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(
							taskContext,
							getResources().getString(
									R.string.text_register_success),
							Toast.LENGTH_LONG).show();
				}
				// The form is cleared, then the "loginsuccessupdatedata" broadcast goes out so
				// registered receivers can refresh, and only then does the screen close.
				clearEditData();
				Intent intent = new Intent();
				intent.setAction("loginsuccessupdatedata");
				sendBroadcast(intent);
				finish();

			}
		}
	}

	/**
	 * 重置editext
	 */
	private void clearEditData() {
		// Resets all five inputs so none of the entered values stay on screen.
		editview_refister_password.setText("");
		editview_refister_password_ok.setText("");
		editview_register_email.setText("");
		editview_register_phonenum.setText("");
		editview_register_username.setText("");

	}

}
