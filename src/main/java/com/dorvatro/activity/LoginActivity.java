/*
 * Runs one screen that is either a login form or, once a user ID is stored, an account view whose
 * shipping address can be edited and saved. onCreate binds views, then initData picks the mode
 * from the stored user ID, loads the province, city and county tree from area.json into three
 * linked wheels, and starts a background package scan. onResume starts the address fetch until one
 * succeeds. The text shown in magazine_filter doubles as the mode flag that onClick, onKeyUp and
 * setEditStatus compare. Password, Weibo and Tencent logins each run an async task that ends in
 * showLoginResult, and logout clears the same stored fields.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.AppContext;
import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.bean.BindState;
import com.dorvatro.bean.LoginOutInfo;
import com.dorvatro.bean.Magazine;
import com.dorvatro.bean.MyMagazineInfo;
import com.dorvatro.bean.RegisterInfo;
import com.dorvatro.bean.TencentUserInfo;
import com.dorvatro.utils.PublicUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.wheel.AbstractWheelTextAdapter;
import com.dorvatro.wheel.ArrayWheelAdapter;
import com.dorvatro.wheel.OnWheelChangedListener;
import com.dorvatro.wheel.OnWheelScrollListener;
import com.dorvatro.wheel.WheelView;
import com.zaltavio.bean.CityInfo;
import com.zaltavio.bean.Citys;
import com.zaltavio.bean.County;
import com.zaltavio.bean.Provinces;
import com.zaltavio.bean.UserAddress;
import com.zaltavio.bean.UserAddressInfo;
import com.zaltavio.network.LanbeliaNetLib;
import com.zaltavio.network.LanbeliaParse;
import com.zaltavio.utils.ShopUtils;
import com.zaltavio.utils.StaticConstant;
import com.lanbelia.db.DBUtil;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the header, login, logout, QR code and third-party buttons. The
 * picker's OK button and area field use anonymous listeners from setLintener, and the inner tasks
 * write their results back into this activity's fields.
 */
public class LoginActivity extends BaseActivity implements OnClickListener {

	public final static String LOG_TAG = "devlog"+LoginActivity.class.getName();
	/**
	 * isInstall and ischeckSuccess are written by the scan thread started in initData. The Tencent
	 * button runs the scan again on the UI thread when ischeckSuccess is still false.
	 */
	private boolean isInstall = false;
	private boolean ischeckSuccess = false;
	private static final String TENCENT_LOGIN = "QQ登录";
	private static final String QQ_ZONE = "com.qzone";
	private static final String SINA_LOGIN = "新浪微博登录";
	/**
	 * Both web-login fallbacks, Weibo and Tencent, use this request code, so onActivityResult
	 * handles their results the same way.
	 */
	private static final int SINA_LOGIN_CODE = 10;
	private static final String SCOPE = "all";
	/**
	 * Eleven digits: a 1, then one digit from 2 to 9, then nine more. "13812345678" matches, and
	 * "10812345678" fails on its second digit.
	 */
	public static final String EXP_ALL_TEL = "^1[23456789]\\d{9}$"; // 全部手机号

	private SharedPreferencesUtil spf;
	private LinearLayout more_find_pass;
	private TextView magazine_filter;
	private TextView pass_type, username_type;
	private TextView textview_login_title;
	private View more_login_sina, more_login_qq;
	private Button more_login_btn;
	private EditText edit_login_username, edit_login_password;
	/**
	 * Filled by getLoginData just before checkoutData reads them.
	 */
	private String userName, passWord;
	private TextView textview_login_forgetpass, textview_login_privileage;
	private LinearLayout linlayout_login_back;
	private LinearLayout linlayout_login_title;
	private ScrollView scrollview_login;
	private ScrollView scrollview_unlogin;
	private TextView login_username;
	private LinearLayout linalyout_my_qrcode;
	private LinearLayout login_user_info_linearlayout;
	private ImageView imageview_login_qrcode;
	private EditText editview_login_address_detail, editview_login_diqu;
	private EditText editview_login_phone;
	private EditText editview_login_email;
	private EditText editview_login_postal;
	/**
	 * Validated form values, set by getAndCheckoutEditdata only up to the first failing check.
	 * edit_username holds the email field's text.
	 */
	private String edit_useraddress;
	private String edit_userems;
	private String edit_userphone;
	private String edit_username;
	private Context myContext;
	private LinearLayout pick_shop;
	private Button button_select_ok;
	private WheelView wheelView_qu;
	private WheelView wheelView_sheng;
	private WheelView wheelView_shi;
	private CountryAdapter countryAdapter;
	/**
	 * The *_str fields hold the display names built by setArea. The fields without the suffix hold
	 * ids, set by dissMissPick or saveData, and are the ones sent when saving.
	 */
	private String edit_userprovince_str;
	private String edit_usercity_str;
	private String edit_usercountry_str;
	private String edit_userprovince;
	private String edit_usercity;
	private String edit_usercountry;
	private String str_diqu;
	/**
	 * Set by AuthDialogListener.onComplete and read later by mHandler's message 0 to start
	 * ClientAuthLogin.
	 */
	public String token2;
	public String uid;
	public String expires_in;
	private Button button_login_out;
	private SsoHandler mSsoHandler;
	protected String sinaUserName;
	private CityInfo cityInfo;
	/**
	 * True while that wheel is being dragged. During a drag the changed listeners skip rebuilding,
	 * and the scroll-finished handler rebuilds once.
	 */
	private boolean scrolling;// sheng
	private boolean scrolling_city;// city
	/**
	 * -10 means no province has been picked since the picker was last closed, and dissMissPick
	 * puts it back. While it is below 0, updateDiqu takes the province from the wheel.
	 */
	private int shengPosition = -10;
	/**
	 * The value authorize2 returns. When it is false, the Weibo button opens the OtherLogin page.
	 */
	private boolean isbindSinaClient; // 设备是否绑定了新浪微博客户
	private String qqzone_versionname;

	/**
	 * Set when the picker was closed by the OK button or by back. The area field's next loss of
	 * focus then only clears it instead of closing the picker a second time.
	 */
	private boolean isClosedSelect = false;
	/**
	 * True in view mode. The first press on magazine_filter switches to edit mode, and the second
	 * validates and submits.
	 */
	private boolean loginIsBianji = true;
	/**
	 * Set only after a successful address fetch, so onResume keeps retrying until one succeeds.
	 */
	private boolean isLoadUserDataCompelete = false;
	/**
	 * The last successful address fetch. The QR code button needs it for the image URL.
	 */
	private UserAddressInfo userAddressInfo;
	/**
	 * Read once in initData and used as the key for both the address fetch and the address save.
	 */
	String userID = "";

	/**
	 * The order matters: initData and setLintener use the views that initView binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		myContext = this;
		initView();
		initData();
		setLintener();
	}

	/**
	 * 主要用于页面数据加载完毕失败后，再次自动加载数据
	 */
	@Override
	protected void onResume() {
		// onCreate starts no fetch, so the first address load also happens here, right after
		// onCreate, and again on each resume until it succeeds.
		super.onResume();
		if (!isLoadUserDataCompelete) {//未加载数据成功
			if (!TextUtils.isEmpty(spUtil.getUserID())) {// 用户已经登录
				if (!isLoadUserDataCompelete) {
					new GetUserAddressInfoTask(this, true).execute(userID);
				}
			}
		}

	}

	private void initData() {
		// Message 0 arrives from the Weibo screen-name callback and runs on this handler's thread.
		// It starts ClientAuthLogin with arguments in this order: uid, screen name, token, uid,
		// expiry, "sina", "cng".
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					new ClientAuthLogin(LoginActivity.this).execute(uid,
							sinaUserName, token2, uid, expires_in, "sina", "cng");
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		spf = SharedPreferencesUtil
				.getinstance(LoginActivity.this.myContext);

		// The installed-package list is scanned off the UI thread. The flag is set only after the
		// scan returns, so a Tencent click before then runs its own scan.
		Thread checkweixinIsinstall = new Thread(new Runnable() {

			@Override
			public void run() {
				isInstallQQZone();
				ischeckSuccess = true;
			}
		});
		checkweixinIsinstall.start();

		userID = spf.getUserID();
		// Logged in: show the account view and put the label into view mode ("编辑"). setEditStatus
		// then disables the address fields until edit mode is entered.
		if (!TextUtils.isEmpty(userID)) {
			// 1 子view初始化View
			scrollview_unlogin.setVisibility(View.GONE);
			scrollview_login.setVisibility(View.VISIBLE);
			magazine_filter.setText("编辑");
			textview_login_title.setText("账户信息");

			// 2 跟本地数据比较，读取，填充到view中
			spf.setMorePointstatus(false);
			spf.setMoreAccountShow(true);
			Intent mIntent = new Intent("moresettingclickaccount");
			LoginActivity.this.sendBroadcast(mIntent);
			setEditStatus();

		} else {// 未登录
			// Logged out: the label reads "注册", which onClick treats as register mode, and the
			// username field takes focus with the keyboard shown.
			scrollview_login.setVisibility(View.GONE);
			scrollview_unlogin.setVisibility(View.VISIBLE);
			magazine_filter.setText("注册");
			edit_login_username.requestFocus();
			edit_login_username.requestFocusFromTouch();
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(edit_login_username, 1);
		}

		// The adapter reports zero provinces until additem hands it the parsed tree. If area.json
		// is empty or fails to parse, cityInfo stays null.
		countryAdapter = new CountryAdapter(myContext);
		wheelView_sheng.setViewAdapter(countryAdapter);
		String json = ShopUtils.readAssetsFile(myContext, "area.json",
				(Activity) myContext);
		if (!TextUtils.isEmpty(json)) {
			LanbeliaParse mParse;
			try {
				mParse = new LanbeliaParse(myContext);
				cityInfo = mParse.parseCityInfo(json);
				countryAdapter.additem(cityInfo);

				// Starts at the first province and fills the city and county wheels for it.
				wheelView_sheng.setCurrentItem(0);
				updateCitiesAndDiqu(wheelView_shi, 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The label text decides. "编辑" disables the five address fields and "完成" enables them. Any
	 * other text, such as "注册", leaves them as they are.
	 */
	private void setEditStatus() {
		String trim = magazine_filter.getText().toString().trim();
		if ("编辑".equals(trim)) {
			editview_login_address_detail.setEnabled(false);
			editview_login_diqu.setEnabled(false);
			editview_login_email.setEnabled(false);
			editview_login_phone.setEnabled(false);
			editview_login_postal.setEnabled(false);
		} else if ("完成".equals(trim)) {
			editview_login_address_detail.setEnabled(true);
			editview_login_diqu.setEnabled(true);
			editview_login_email.setEnabled(true);
			editview_login_phone.setEnabled(true);
			editview_login_postal.setEnabled(true);
		}

	}

	private void setLintener() {
		linlayout_login_back.setOnClickListener(this);
		magazine_filter.setOnClickListener(this);
		more_login_btn.setOnClickListener(this);
		more_find_pass.setOnClickListener(this);
		linalyout_my_qrcode.setOnClickListener(this);
		button_login_out.setOnClickListener(this);
		button_select_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set before dissMissPick so that the area field's coming loss of focus does not
				// close the picker again.
				isClosedSelect = true;
				dissMissPick();
			}
		});
		editview_login_diqu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) myContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						editview_login_diqu.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				// TYPE_NULL stops the soft keyboard from opening for this field, so the wheel
				// picker is its only input.
				editview_login_diqu.setInputType(InputType.TYPE_NULL);
				startAnimation();
			}
		});

		// Gaining focus opens the picker. Losing focus closes it, unless isClosedSelect shows it
		// was already closed, in which case the flag is only cleared.
		editview_login_diqu.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					InputMethodManager imm = (InputMethodManager) myContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							editview_login_diqu.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					editview_login_diqu.setInputType(InputType.TYPE_NULL);
					startAnimation();
				} else {
					if (isClosedSelect) {
						isClosedSelect = false;
					} else {
						dissMissPick();
					}
				}

			}
		});

		// The province position is always recorded, but during a drag the city wheel is rebuilt
		// only by onScrollingFinished.
		wheelView_sheng.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				shengPosition = newValue;
				if (!scrolling) {
					updateCitiesAndDiqu(wheelView_shi, newValue);
					Log.i("Change", newValue + "");
				}
			}
		});
		wheelView_sheng.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Read from the wheel again because the last onChanged during the drag may not
				// match where the wheel settled.
				shengPosition = wheelView_sheng.getCurrentItem();
				scrolling = false;
				Log.i("onScrollingFinished", wheel.getCurrentItem() + "");
				updateCitiesAndDiqu(wheelView_shi,
						wheelView_sheng.getCurrentItem());
			}
		});

		// Picking a city rebuilds only the county wheel, under the province that updateDiqu
		// resolves from shengPosition.
		wheelView_shi.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling_city) {
					updateDiqu(newValue);
					Log.i("Change", newValue + "");
				}
			}
		});
		wheelView_shi.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling_city = true;

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling_city = false;

				updateDiqu(wheelView_shi.getCurrentItem());
			}
		});
	}

	/**
	 * Binds views only, in any order. The Weibo and Tencent buttons get their click listener here
	 * instead of in setLintener. Each wheel shows three rows.
	 */
	private void initView() {
		linlayout_login_back = (LinearLayout) findViewById(R.id.linlayout_login_back);
		linlayout_login_title = (LinearLayout) findViewById(R.id.linlayout_login_title);
		more_find_pass = (LinearLayout) findViewById(R.id.more_find_pass);
		magazine_filter = (TextView) findViewById(R.id.magazine_filter);

		textview_login_title = (TextView) findViewById(R.id.textview_login_title);
		username_type = (TextView) findViewById(R.id.username_type);
		more_login_sina = findViewById(R.id.more_login_sina);
		more_login_sina.setOnClickListener(this);
		more_login_qq = findViewById(R.id.more_login_tencent);
		more_login_qq.setOnClickListener(this);
		pass_type = (TextView) findViewById(R.id.pass_type);
		PublicUtils.blodChineseText(textview_login_title);

		edit_login_username = (EditText) findViewById(R.id.edit_login_username);
		edit_login_password = (EditText) findViewById(R.id.edit_login_password);
		more_login_btn = (Button) findViewById(R.id.more_login_btn);
		textview_login_forgetpass = (TextView) findViewById(R.id.textview_login_forgetpass);
		textview_login_privileage = (TextView) findViewById(R.id.textview_login_privileage);
		PublicUtils.blodChineseText(textview_login_privileage);

		scrollview_login = (ScrollView) findViewById(R.id.scrollview_login);
		scrollview_unlogin = (ScrollView) findViewById(R.id.scrollview_unlogin);
		login_username = (TextView) findViewById(R.id.login_username);
		imageview_login_qrcode = (ImageView) findViewById(R.id.imageview_login_qrcode);
		editview_login_address_detail = (EditText) findViewById(R.id.editview_login_address_detail);
		editview_login_diqu = (EditText) findViewById(R.id.editview_login_diqu);
		editview_login_email = (EditText) findViewById(R.id.editview_login_email);
		editview_login_phone = (EditText) findViewById(R.id.editview_login_phone);
		editview_login_postal = (EditText) findViewById(R.id.editview_login_postal);
		linalyout_my_qrcode = (LinearLayout) findViewById(R.id.linalyout_my_qrcode);
		button_login_out = (Button) findViewById(R.id.button_login_out);

		pick_shop = (LinearLayout) findViewById(R.id.pick_shopdetail);
		button_select_ok = (Button) findViewById(R.id.shopdetail_compelete);
		wheelView_qu = (WheelView) findViewById(R.id.qu);
		wheelView_sheng = (WheelView) findViewById(R.id.sheng);
		wheelView_shi = (WheelView) findViewById(R.id.city);
		wheelView_qu.setVisibleItems(3);
		wheelView_sheng.setVisibleItems(3);
		wheelView_shi.setVisibleItems(3);
		login_user_info_linearlayout = (LinearLayout) findViewById(R.id.login_user_info_linearlayout);
	}

	// 判断qq空间是否安装
	private void isInstallQQZone() {
		// Walks every installed package and, when QQ_ZONE is found, sets isInstall and records its
		// version name. Nothing resets isInstall to false, so running the scan twice does no harm.
		PackageManager pManager = this.getPackageManager();
		List<PackageInfo> packageinfos = pManager.getInstalledPackages(0);
		for (PackageInfo packageInfo : packageinfos) {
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
	 * Rebuilds the city wheel for the province at index and the county wheel for that province's
	 * first city, and sets both to row 0. For example, a province whose cities are A and B, where
	 * A has counties x, y and z, gives city rows A, B and county rows x, y, z, with A and x
	 * selected. An index past the province list changes nothing.
	 */
	private void updateCitiesAndDiqu(WheelView city, int index) {

		if (index < cityInfo.list.size()) {
			List<Citys> list = cityInfo.list.get(index).list;
			ArrayList<String> strList = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				strList.add(list.get(i).name);
			}
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
					this, strList);
			adapter.setTextSize(18);
			city.setViewAdapter(adapter);
			city.setCurrentItem(0);

			ArrayList<String> str2List = new ArrayList<String>();
			// A province without cities leaves str2List empty, so the county wheel is cleared.
			if (cityInfo.list.get(index).list != null
					&& cityInfo.list.get(index).list.size() > 0) {
				List<County> list2 = cityInfo.list.get(index).list.get(0).list;
				for (int i = 0; i < list2.size(); i++) {
					str2List.add(list2.get(i).name);
				}
			}
			ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(
					this, str2List);
			adapter2.setTextSize(18);
			wheelView_qu.setViewAdapter(adapter2);
			wheelView_qu.setCurrentItem(0);
		}

	}

	/**
	 * Rebuilds only the county wheel, for the given city index under the province in
	 * shengPosition, and resets it to its first row. A shengPosition below 0 is first taken from
	 * the province wheel. Does nothing while shengPosition is past the province list, or when the
	 * city index is past that province's cities.
	 */
	private void updateDiqu(int index) {
		if (shengPosition < 0) {
			shengPosition = wheelView_sheng.getCurrentItem();
		}
		if (shengPosition >= 0 && shengPosition < cityInfo.list.size()) {
			if (index >= cityInfo.list.get(shengPosition).list.size()) {
				return;
			}
			List<County> list2 = cityInfo.list.get(shengPosition).list
					.get(index).list;
			ArrayList<String> str2List = new ArrayList<String>();
			for (int i = 0; i < list2.size(); i++) {
				str2List.add(list2.get(i).name);
			}
			ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(
					this, str2List);
			adapter2.setTextSize(18);
			wheelView_qu.setViewAdapter(adapter2);
			wheelView_qu.setCurrentItem(0);
		}

	}

	/**
	 * Builds the display text by joining the province, city and county names with no separator,
	 * using an empty string for a missing level. For example, province "P" and city "C" with no
	 * counties gives "PC". The names also stay in the *_str fields.
	 */
	private String setArea() {
		int provinceId = wheelView_sheng.getCurrentItem();
		int cityId = wheelView_shi.getCurrentItem();
		wheelView_qu.getCurrentItem();

		// The province name comes from the adapter, and the lower levels come straight from the
		// tree at the wheels' positions.
		edit_userprovince_str = countryAdapter.getItemText(provinceId);
		if (cityInfo.list.get(provinceId).name != null
				&& cityInfo.list.get(provinceId).list.size() > 0) {
			edit_usercity_str = cityInfo.list
					.get(wheelView_sheng.getCurrentItem()).list.get(
							wheelView_shi.getCurrentItem()).name;
		} else {
			edit_usercity_str = "";
		}

		if (cityInfo.list.get(provinceId).name != null
				&& cityInfo.list.get(provinceId).list.size() > 0
				&& cityInfo.list.get(provinceId).list.get(cityId).list.size() > 0) {
			edit_usercountry_str = cityInfo.list
					.get(wheelView_sheng.getCurrentItem()).list
					.get(wheelView_shi.getCurrentItem()).list
					.get(wheelView_qu.getCurrentItem()).name;
		} else {
			edit_usercountry_str = "";
		}

		return edit_userprovince_str + edit_usercity_str + edit_usercountry_str;
	}

	/**
	 * Reads the ids for the current wheel selection into the edit_* id fields, writes the names
	 * into the area field, and slides the panel 300 pixels down over 800 ms before hiding it.
	 */
	private void dissMissPick() {

		edit_userprovince = countryAdapter.getUserid(wheelView_sheng
				.getCurrentItem());

		System.out.println("  *****************" + edit_userprovince + "*********");
		// For province ids 32, 33 and 34 only the county id is cleared, and edit_usercity keeps
		// whatever it held before.
		if (edit_userprovince.equals("32") || edit_userprovince.equals("33")
				|| edit_userprovince.equals("34")) {
			edit_usercountry = "";
		} else if (edit_userprovince.equals("3274")) {
			// 没有市、区ID
			edit_usercity = "";
			edit_usercountry = "";

		} else if (null != cityInfo) {
			edit_usercity = cityInfo.list
					.get(wheelView_sheng.getCurrentItem()).list.get(
							wheelView_shi.getCurrentItem()).id;
			edit_usercountry = cityInfo.list
					.get(wheelView_sheng.getCurrentItem()).list
					.get(wheelView_shi.getCurrentItem()).list
					.get(wheelView_qu.getCurrentItem()).id;
		}

		str_diqu = setArea();
		// An empty area string leaves the field's current text in place.
		if (!TextUtils.isEmpty(str_diqu)) {
			editview_login_diqu.setText(str_diqu);
		}

		// 添加动画
		TranslateAnimation ani = new TranslateAnimation(0, 0, 0, 300);
		ani.setFillAfter(false);
		ani.setDuration(800);
		pick_shop.startAnimation(ani);
		ani.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				pick_shop.setVisibility(View.GONE);
			}
		});
		// Runs after the selection has been read. The wheels go back to the first province, so the
		// next opening starts from the top and not from the last pick.
		wheelView_sheng.setCurrentItem(0);
		updateCitiesAndDiqu(wheelView_shi, 0);
		shengPosition = -10;

	}

	/**
	 * Makes the panel visible and slides it up from 300 pixels below over 500 ms. Each click or
	 * focus gain calls this again and restarts the slide.
	 */
	private void startAnimation() {
		pick_shop.setVisibility(View.VISIBLE);
		TranslateAnimation ani = new TranslateAnimation(0, 0, 300, 0);
		ani.setFillAfter(false);
		ani.setDuration(500);
		ani.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.accelerate_interpolator));
		pick_shop.startAnimation(ani);

	}

	/**
	 * Checks the address, the area, the postal code (present, then isEms), the phone (present,
	 * then isTel) and the email (present only), in that order. It stops at the first failure with
	 * one toast. The local ischeckSuccess is separate from the field of the same name.
	 */
	private boolean getAndCheckoutEditdata() {
		boolean ischeckSuccess = false;
		edit_useraddress = editview_login_address_detail.getText().toString();
		if (TextUtils.isEmpty(edit_useraddress)) {
			Toast.makeText(myContext, "用户所在地址不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			String user_diqu = editview_login_diqu.getText().toString();
			if (TextUtils.isEmpty(user_diqu)) {
				Toast.makeText(myContext, "用户所在地区不能为空！", Toast.LENGTH_SHORT)
						.show();
			} else {
				edit_userems = editview_login_postal.getText().toString();
				if (TextUtils.isEmpty(edit_userems)) {
					Toast.makeText(myContext, "用户所在地区邮编不能为空！",
							Toast.LENGTH_SHORT).show();
				} else {
					if (!isEms(edit_userems)) {
						Toast.makeText(myContext, "请填写正确的邮编！",
								Toast.LENGTH_SHORT).show();
					} else {
						edit_userphone = editview_login_phone.getText()
								.toString();
						if (TextUtils.isEmpty(edit_userphone)) {
							Toast.makeText(myContext, "用户手机不能为空！",
									Toast.LENGTH_SHORT).show();
						} else {
							if (!isTel(edit_userphone)) {
								Toast.makeText(myContext, "请填写正确的手机号码！",
										Toast.LENGTH_SHORT).show();
							} else {
								edit_username = editview_login_email.getText()
										.toString();
								if (TextUtils.isEmpty(edit_username)) {
									Toast.makeText(myContext, "用户邮箱不能为空！",
											Toast.LENGTH_SHORT).show();
								} else {
									ischeckSuccess = true;
								}
							}

						}
					}

				}
			}
		}
		return ischeckSuccess;
	}

	/**
	 * 验证邮箱
	 * 
	 * @param strEmail
	 * @return
	 */
	public boolean isEmail(String strEmail) {
		String strPattern = "^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	/**
	 * 验证邮编
	 * 
	 * @param ems
	 * @return
	 */
	public boolean isEms(String ems) {
		// matches() needs the whole string to be exactly six digits, a leading zero included.
		// "100080" matches and "10008" fails.
		String reg = "^([0-9])\\d{5}";
		Pattern pattern = Pattern.compile(reg);
		return pattern.matcher(ems).matches();
	}

	/**
	 * 验证手机号
	 * 
	 * @param tel
	 * @return
	 */
	public static boolean isTel(String tel) {
		// The pattern is compiled again on every call. Because the method is static, other classes
		// can use it without an instance.
		Pattern pattern = Pattern.compile(EXP_ALL_TEL);
		Matcher matcher = pattern.matcher(tel);
		return matcher.matches();
	}

	/**
	 * 确定或退出
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result;
		// Only the first press of back is tracked and consumed, so onKeyUp acts only on a full,
		// uncancelled press and repeats are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();
			result = true;
		} else {

			result = super.onKeyDown(keyCode, event);

		}
		return result;
	}

	/**
	 * 确定或退出
	 * 
	 * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		// In edit mode, back returns to view mode without saving, and the edited text stays in the
		// fields. In view or register mode it closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled()) {
			String g = magazine_filter.getText().toString().trim();
			if (g.equals("完成")) {
				loginIsBianji = true;
				magazine_filter.setText("编辑");
				login_user_info_linearlayout.setVisibility(View.VISIBLE);
				button_login_out.setVisibility(View.VISIBLE);
				setEditStatus();
				if (pick_shop.isShown()) {
					dissMissPick();
					// Set after dissMissPick so that the area field's next loss of focus only
					// clears the flag.
					isClosedSelect = true;
				}
			} else if (g.equals("编辑") || g.equals("注册")) {
				finish();
			}

			result = true;
		} else {

			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.magazine_filter:
			String g = magazine_filter.getText().toString().trim();
			// Account mode. loginIsBianji, not the label, decides whether this press enters edit
			// mode or submits.
			if ("编辑".equals(g) || "完成".equals(g)) {// 有用户数据
				if (loginIsBianji) {
					loginIsBianji = false;

					magazine_filter.setText("完成");
					login_user_info_linearlayout.setVisibility(View.GONE);
					button_login_out.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The email field is the one offered the keyboard on entering edit mode.
					imm.showSoftInput(editview_login_email, 0);
					setEditStatus();
				} else {

					boolean checkoutEditdata = getAndCheckoutEditdata();
					if (checkoutEditdata) {
						// The argument order must match addUserAddressInfo: user ID, stored
						// address id, user name, phone, postal code, province id, city id, county
						// id, address detail, email.
						new AddUserAddressInfoTask(LoginActivity.this, true)
								.execute(
										userID,
										com.zaltavio.utils.SharedPreferencesUtil.getinstance(
												myContext)
												.getDilibi_ExchangeAddressId(),
										spf.getUserName(), edit_userphone,
										edit_userems, edit_userprovince,
										edit_usercity, edit_usercountry,
										edit_useraddress, edit_username);
					}
				}

			} else if ("注册".equals(g)) {// 新用户
				// Register mode opens the registration screen and closes this one.
				Intent intent = new Intent(this, RegisterActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
			}
			break;
		case R.id.linlayout_login_back:

			String g1 = magazine_filter.getText().toString().trim();
			if (g1.equals("完成")) {
				loginIsBianji = true;
				magazine_filter.setText("编辑");
				login_user_info_linearlayout.setVisibility(View.VISIBLE);
				button_login_out.setVisibility(View.VISIBLE);
				setEditStatus();
				if (pick_shop.isShown()) {
					dissMissPick();
					isClosedSelect = true;
				}
			} else if (g1.equals("编辑") || g1.equals("注册")) {
				finish();
			}

			break;
		case R.id.linalyout_my_qrcode:
			// userAddressInfo is set only by a successful fetch, so until then the button just
			// shows a toast.
			if (userAddressInfo != null) {
				Intent intent3 = new Intent();
				intent3.setClass(myContext, MyQrcodeActivity.class);
				intent3.putExtra("qrcode_url", userAddressInfo.data.qrcode_url);
				startActivity(intent3);
				overridePendingTransition(R.anim.infromright, R.anim.outtoleft);

			} else {
				Toast.makeText(myContext, "未获取到我的二维码...", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.button_login_out:
			showLoginOutDialog();
			break;

		case R.id.more_login_btn:
			getLoginData();
			// The task starts only when both fields are non-empty. "cng" is passed as the third
			// login argument.
			boolean checkoutData = checkoutData();
			if (checkoutData) {
				new LoginInfoTask(LoginActivity.this).execute(userName,
						passWord, "cng");
			}
			break;
		case R.id.more_login_sina:
			// 新浪微博登录
			mSsoHandler = new SsoHandler(LoginActivity.this, AppContext.mWeibo);
			// When authorize2 returns false, login goes through the OtherLogin page instead, and
			// its result comes back in onActivityResult.
			isbindSinaClient = mSsoHandler
					.authorize2(new AuthDialogListener());
			if (!isbindSinaClient) {
				Intent intent2 = new Intent(this, OtherLogin.class);
				intent2.putExtra("title", SINA_LOGIN);
				startActivityForResult(intent2, SINA_LOGIN_CODE);
				overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
			}

			break;
		case R.id.more_login_tencent:
			// Runs the package scan on the UI thread if the background scan has not finished, so
			// isInstall is settled before it is read.
			if (!ischeckSuccess) {
				isInstallQQZone();
			}
			if (isInstall) {
				// 调用授权
				AppContext.mTencent.login(this, SCOPE, new BaseUiListener());
			} else {
				Intent intent2 = new Intent(this, OtherLogin.class);
				intent2.putExtra("title", TENCENT_LOGIN);
				startActivityForResult(intent2, SINA_LOGIN_CODE);
				overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
			}

			break;
		case R.id.more_find_pass:

			Intent intent = new Intent();
			intent.setClass(myContext, FindPasswordActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.infromright, R.anim.outtoleft);

			break;

		default:
			break;
		}
	}

	/**
	 * Confirming starts LoginOutInfoTask only when a user ID is stored, and the dialog closes
	 * either way. Nothing is cleared until that task reports success.
	 */
	private void showLoginOutDialog() {
		new AlertDialog.Builder(myContext)
				.setTitle("提示")
				.setMessage("你确定要退出当前用户吗？")
				.setPositiveButton("退出",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								String userID = spUtil.getUserID();
								if (!TextUtils.isEmpty(userID)) {
									new LoginOutInfoTask(LoginActivity.this)
											.execute(userID);
								}
								dialog.dismiss();
							}

						})
				.setNegativeButton("不，谢谢！",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
							}

						}).create().show();
	}

	/**
	 * Clears the four stored login fields. An empty user ID makes the next initData show the login
	 * form.
	 */
	private void clearUserData() {
		spf.setBlance("");
		spf.setUserName("");
		spf.setDilibi("");
		spf.setUserID("");
	}

	/**
	 * Checks only for emptiness, the username first, so at most one toast is shown.
	 */
	private boolean checkoutData() {
		boolean ishaveData = false;
		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(myContext,
					getResources().getString(R.string.text_login_username_null),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(passWord)) {
			Toast.makeText(myContext,
					getResources().getString(R.string.text_login_password_null),
					Toast.LENGTH_SHORT).show();
		} else {
			ishaveData = true;
		}
		return ishaveData;
	}

	/**
	 * Copies the raw text with no trimming, so a field of spaces counts as filled.
	 */
	private void getLoginData() {
		userName = edit_login_username.getText().toString();
		passWord = edit_login_password.getText().toString();
	}

	/**
	 * Feeds the province wheel from its own reference to the tree. Row text goes into country_name
	 * inside country_layout, and getUserid supplies the province id that dissMissPick stores.
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {
		private CityInfo cityInfo;

		protected CountryAdapter(Context context) {
			super(context, R.layout.country_layout, 0);

		}

		public void additem(CityInfo cityInfo) {
			this.cityInfo = cityInfo;
			notifyDataChangedEvent();
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);

			TextView text = (TextView) view.findViewById(R.id.country_name);

			text.setText(cityInfo.list.get(index).name);

			return view;
		}

		@Override
		public int getItemsCount() {
			// Zero rows until additem runs, so the wheel shows nothing before the tree loads.
			return cityInfo != null ? cityInfo.list.size() : 0;
		}

		public void setDataType() {
		}

		@Override
		protected String getItemText(int index) {
			return cityInfo != null ? cityInfo.list.get(index).name : "";
		}

		protected String getUserid(int index) {
			return cityInfo != null ? cityInfo.list.get(index).id : "";
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is first passed to the Weibo SSO handler and the Tencent SDK. Then only a
		// SINA_LOGIN_CODE result with RESULT_OK is read as a web login whose "data" extra is a
		// RegisterInfo.
		super.onActivityResult(requestCode, resultCode, data);
		// 新浪微博SSO授权回调
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		AppContext.mTencent.onActivityResult(requestCode, resultCode, data);
		// 网页登录结果
		if (requestCode == SINA_LOGIN_CODE && resultCode == RESULT_OK) {
			if (data != null) {
				Serializable d = data.getSerializableExtra("data");
				if (d != null) {
					RegisterInfo o = (RegisterInfo) d;
					showLoginResult(o);
				} else {
					Toast.makeText(this, "登录失败！", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(this, "登录失败！", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Null until initData creates it. getSinaUserName's callback posts to it.
	 */
	private Handler mHandler = null;

	/**
	 * 登陆结果
	 * 
	 * @param result
	 */
	public void showLoginResult(RegisterInfo result) {
		// A failure message is shown only when result_code is "0" and error_code is "2", using the
		// server's error_msg or the default string. Otherwise a result with data logs the user in.
		// A successful result with neither shows nothing.
		if (result != null && result.getInfoSuccess()) {
			if (result.result.result_code.equals("0")
					&& !TextUtils.isEmpty(result.result.error_code)
					&& result.result.error_code.equals("2")) {

				String faileStr;
				if (!TextUtils.isEmpty(result.result.error_msg)) {
					faileStr = result.result.error_msg;
				} else {
					faileStr = getResources().getString(R.string.text_login_faile);
				}

				Toast.makeText(this, faileStr,
						Toast.LENGTH_SHORT).show();
			} else if (result.data != null) {

				spUtil.setLastLoginTime(System.currentTimeMillis());

				// Each field is stored only when non-empty, so an empty value keeps the one stored
				// earlier.
				if (!TextUtils.isEmpty(result.data.id)) {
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

				// A non-zero add value names the points in the toast: for example, add "5" shows a
				// success message with 5 points. An empty add or "0" shows the plain success
				// toast.
				if (!TextUtils.isEmpty(result.data.add)
						&& !result.data.add.equals("0")) {
					Toast.makeText(this,
							"登录成功，奖励" + result.data.add + "分！", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(this, "登录成功！", Toast.LENGTH_LONG).show();
				}
				// Broadcasts the login, clears the form, sets RESULT_OK for the caller and closes
				// the screen.
				Intent intent = new Intent();
				intent.setAction("loginsuccessupdatedata");
				sendBroadcast(intent);
				clearEditData();
				AppContext.HAVA_BUY_BOOK = true;
				LoginActivity.this.setResult(RESULT_OK);
				Intent mIntent = new Intent("loginsuccessvisiblepoint");
				LoginActivity.this.sendBroadcast(mIntent);
				finish();

			}
		} else {
			Toast.makeText(this, "登录失败！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Empties both login fields before the screen closes.
	 */
	private void clearEditData() {
		edit_login_password.setText("");
		edit_login_username.setText("");
	}

	/**
	 * A null result, null data or data without an address_id marks the address as absent and
	 * leaves the other stored fields unchanged. The region ids are also copied into the edit
	 * fields, so saving without reopening the picker sends the stored ids.
	 */
	private void saveData(UserAddressInfo result) {
		// These address fields are kept through a different SharedPreferencesUtil class than spf.
		com.zaltavio.utils.SharedPreferencesUtil spf = com.zaltavio.utils.SharedPreferencesUtil
				.getinstance(myContext);

		if (result != null && result.data != null
				&& !TextUtils.isEmpty(result.data.address_id)) {
			spf.setDilibi_addressisexist(true);
			UserAddress data = result.data;
			spf.setDilibi_ExchangeAddressId(data.address_id);

			if (!TextUtils.isEmpty(data.address)) {
				spf.setDilibi_ExchangeAddress(data.address);
			}

			// Turns the ids into stored names before the ids are copied into the edit fields.
			saveUserDiqu(data.province, data.city, data.county);
			edit_usercity = data.city;
			edit_userprovince = data.province;
			edit_usercountry = data.county;
			if (!TextUtils.isEmpty(data.fullname)) {
				spf.setDilibi_ExchangeFullName(data.fullname);
			}

			if (!TextUtils.isEmpty(data.mobile)) {
				spf.setDilibi_ExchangeMobile(data.mobile);
			}

			if (!TextUtils.isEmpty(data.postalcode)) {
				spf.setDilibi_ExchangePostalCode(data.postalcode);
			}

		} else {
			spf.setDilibi_addressisexist(false);
		}
	}

	/**
	 * Walks the whole tree and stores the name of each level whose id matches. A city or county is
	 * matched by id alone, wherever it sits in the tree, and the last match wins. An empty id
	 * stores "" for that level, and an id with no match keeps the old stored name. The method
	 * returns before any write when the tree has not loaded.
	 */
	private void saveUserDiqu(String province, String city, String county) {
		com.zaltavio.utils.SharedPreferencesUtil spf = com.zaltavio.utils.SharedPreferencesUtil
				.getinstance(myContext);

		if (cityInfo == null || cityInfo.list == null
				|| cityInfo.list.size() <= 0) {
			return;
		}

		List<Provinces> listp = cityInfo.list;

		for (Provinces provinces : listp) {
			if (!TextUtils.isEmpty(province)) {
				if (province.equals(provinces.id)) {
					spf.setDilibi_ExchangeProvince(provinces.name);
				}
			} else {
				spf.setDilibi_ExchangeProvince("");
			}

			if (provinces.list != null && provinces.list.size() > 0) {
				List<Citys> listc = provinces.list;
				for (Citys citys : listc) {
					if (!TextUtils.isEmpty(city)) {
						if (city.equals(citys.id)) {
							spf.setDilibi_ExchangeCity(citys.name);
						}
					} else {
						spf.setDilibi_ExchangeCity("");
					}

					if (citys.list != null && citys.list.size() > 0) {
						List<County> listcy = citys.list;
						for (County county2 : listcy) {
							if (!TextUtils.isEmpty(county)) {
								if (county.equals(county2.id)) {
									spf.setDilibi_ExchangeCounty(county2.name);
								}
							} else {
								spf.setDilibi_ExchangeCounty("");
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Fills the account view from stored preferences, which saveData has just written. Only the
	 * email and the QR code come straight from the result. Each field is set only when its stored
	 * value is non-empty, so blanks leave the view's text alone.
	 */
	private void setData(UserAddressInfo result) {
		com.zaltavio.utils.SharedPreferencesUtil spf = com.zaltavio.utils.SharedPreferencesUtil
				.getinstance(myContext);
		String dilibi_ExchangeFullName = spf.getDilibi_ExchangeFullName();
		String dilibi_ExchangeProvince = spf.getDilibi_ExchangeProvince();
		String dilibi_ExchangeCity = spf.getDilibi_ExchangeCity();
		String dilibi_ExchangeCounty = spf.getDilibi_ExchangeCounty();
		String dilibi_ExchangeAddress = spf.getDilibi_ExchangeAddress();
		String dilibi_ExchangeMobile = spf.getDilibi_ExchangeMobile();
		String dilibi_ExchangePostalCode = spf.getDilibi_ExchangePostalCode();

		// The email is shown only when a full name is stored, even though it is taken from the
		// result.
		if (!TextUtils.isEmpty(dilibi_ExchangeFullName) && result.data != null) {
			editview_login_email.setText(result.data.userEmail);
		}
		// Joined with no separator, in the same way setArea does it.
		String str_diqu = dilibi_ExchangeProvince + dilibi_ExchangeCity
				+ dilibi_ExchangeCounty;
		if (!TextUtils.isEmpty(str_diqu)) {
			editview_login_diqu.setText(str_diqu);
		}

		if (!TextUtils.isEmpty(dilibi_ExchangeAddress)) {
			editview_login_address_detail.setText(dilibi_ExchangeAddress);
		}

		if (!TextUtils.isEmpty(dilibi_ExchangePostalCode)) {
			editview_login_postal.setText(dilibi_ExchangePostalCode);
		}

		if (!TextUtils.isEmpty(dilibi_ExchangeMobile)) {
			editview_login_phone.setText(dilibi_ExchangeMobile);
		}
		login_username.setText(spUtil.getUserName());
		if (result.data != null && !TextUtils.isEmpty(result.data.qrcode_url)) {
			// imageLoader and options come from the base activity. With no qrcode_url the image is
			// left unchanged.
			imageLoader.displayImage(result.data.qrcode_url,
					imageview_login_qrcode, options);
		}

	}

	/**
	 * 用户信息接口加载类
	 */
	class GetUserAddressInfoTask extends
			LanbeliaAsyncTask<String, String, UserAddressInfo> {

		public GetUserAddressInfoTask(Activity activity, boolean isShow) {
			super(activity, null, true, true, isShow, null);
		}

		public LanbeliaNetLib netLib = LanbeliaNetLib.getInstance(LoginActivity.this);

		protected UserAddressInfo doInBackground(String... params) {
			UserAddressInfo newMessageInfo = null;
			try {
				newMessageInfo = netLib.getUserAddressInfo(params[0]);
			} catch (JSONException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			} catch (IOException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			} catch (TimeoutException e) {
				e.printStackTrace();
				errorStr = "网络超时，请检查你的网络...";
			}
			return newMessageInfo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(UserAddressInfo result) {
			super.onPostExecute(result);
			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT)
						.show();
			} else {
				// The order matters: saveData writes the preferences that setData reads back. A
				// failed result leaves isLoadUserDataCompelete false, so onResume retries.
				if (result != null && result.getInfoSuccess()) {
					userAddressInfo = result;
					isLoadUserDataCompelete = true;
					saveData(result);
					setData(result);
				}
			}
		}
	}

	/**
	 * Saves the address from ten positional params in the order onClick builds them. On server
	 * success it returns to view mode and otherwise shows the server's message. Stored preferences
	 * are not updated here.
	 */
	class AddUserAddressInfoTask extends
			LanbeliaAsyncTask<String, String, UserAddressInfo> {

		public AddUserAddressInfoTask(Activity activity, boolean isShow) {
			super(activity, null, true, true, isShow, null);
		}

		public LanbeliaNetLib netLib = LanbeliaNetLib.getInstance(LoginActivity.this);

		protected UserAddressInfo doInBackground(String... params) {
			UserAddressInfo newMessageInfo = null;
			try {
				newMessageInfo = netLib.addUserAddressInfo(params[0],
						params[1], params[2], params[3], params[4], params[5],
						params[6], params[7], params[8], params[9]);
			} catch (JSONException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			} catch (IOException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			} catch (TimeoutException e) {
				e.printStackTrace();
				errorStr = "网络超时，请检查你的网络...";
			}
			return newMessageInfo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(UserAddressInfo result) {
			super.onPostExecute(result);
			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT)
						.show();
			} else {
				if (result != null && result.getInfoSuccess()) {

					if (result.data.isAddUserAddressSuccess()) {
						Toast.makeText(taskContext, "添加地址成功！",
								Toast.LENGTH_SHORT).show();
						loginIsBianji = true;
						magazine_filter.setText("编辑");
						login_user_info_linearlayout.setVisibility(View.VISIBLE);
						button_login_out.setVisibility(View.VISIBLE);
						setEditStatus();
					} else {
						Toast.makeText(myContext, result.data.message,
								Toast.LENGTH_SHORT).show();
					}

				}
			}
		}
	}

	/**
	 * Logs in with a third-party identity. The params are id, nickname, token, id again, expiry,
	 * source and "cng". Failures set errorStr, and onPostExecute shows it instead of calling
	 * showLoginResult.
	 */
	class ClientAuthLogin extends LanbeliaAsyncTask<String, String, RegisterInfo> {

		private String shelfData = "";

		public ClientAuthLogin(Activity activity) {
			super(activity, null, true, true, true, "第三方登录验证..");
		}

		@Override
		protected RegisterInfo doInBackground(String... params) {
			RegisterInfo registerInfo = null;
			try {
				try {
					registerInfo = netLib.getClientAuthLoginInfo(params[0],
							params[1], params[2], params[3], params[4],
							params[5], params[6]);
				} catch (JSONException e) {
					errorStr = getResources().getString(R.string.exception_json);
					e.printStackTrace();
				}
			} catch (IOException e) {
				errorStr = getResources().getString(R.string.exception_network);
				e.printStackTrace();
			} catch (TimeoutException e) {
				errorStr = getResources().getString(R.string.exception_timeout);
				e.printStackTrace();
			}
			if (registerInfo != null && registerInfo.data != null
					&& !TextUtils.isEmpty(registerInfo.data.id)) {
				// The user ID is stored in the background thread, before showLoginResult has seen
				// the result.
				AppContext.currentUserId = registerInfo.data.id;
				StaticConstant.userid = registerInfo.data.id;
				spf.setUserID(registerInfo.data.id);

				try {
					// Copies the user's shelf into the local database, one row per magazine. A
					// failure here only sets shelfData, and the login still goes ahead.
					MyMagazineInfo myMagazineInfo = netLib
							.getShelfMagazineInfo(registerInfo.data.id);
					if (myMagazineInfo != null && myMagazineInfo.result != null
							&& myMagazineInfo.result.result_code.equals("1")
							&& myMagazineInfo.magazine_list != null
							&& myMagazineInfo.magazine_list.size() > 0) {
						for (Magazine magazine : myMagazineInfo.magazine_list) {
							DBUtil.addMagazine(taskContext,
									magazine);
						}
					}
				} catch (JSONException e) {
					shelfData = "加载已购买数据失败";
					e.printStackTrace();
				} catch (IOException e) {
					shelfData = "加载已购买数据失败";
					e.printStackTrace();
				} catch (TimeoutException e) {
					shelfData = "加载已购买数据失败";
					e.printStackTrace();
				}

			}

			return registerInfo;
		}

		// 在这里进行UI显示
		@Override
		protected void onPostExecute(RegisterInfo result) {
			super.onPostExecute(result);
			// The shelf warning appears before, and alongside, the login outcome.
			if (!TextUtils.isEmpty(shelfData)) {
				Toast.makeText(taskContext, shelfData, Toast.LENGTH_SHORT)
						.show();
			}

			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT)
						.show();
			} else {
				showLoginResult(result);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Logs in with the username, password and "cng". It returns at once unless result_code is "1",
	 * so a rejected login stores no ID and loads no shelf.
	 */
	class LoginInfoTask extends LanbeliaAsyncTask<String, String, RegisterInfo> {

		private String shelfData = "";

		public LoginInfoTask(Activity activity) {
			super(activity, null, true, true, true, null);
		}

		@Override
		protected RegisterInfo doInBackground(String... params) {
			RegisterInfo registerInfo = null;
			try {
				try {
					registerInfo = netLib.getLoginInfo(params[0], params[1],
							params[2]);
					// A null result also takes the early return.
					if (registerInfo != null
							&& registerInfo.result.result_code.equals("1")) {

					} else {
						return registerInfo;
					}
				} catch (JSONException e) {
					errorStr = getResources().getString(R.string.exception_json);
					e.printStackTrace();
				}
			} catch (IOException e) {
				errorStr = getResources().getString(R.string.exception_network);
				e.printStackTrace();
			} catch (TimeoutException e) {
				errorStr = getResources().getString(R.string.exception_timeout);
				e.printStackTrace();
			}
			if (registerInfo != null && registerInfo.data != null
					&& !TextUtils.isEmpty(registerInfo.data.id)) {
				AppContext.currentUserId = registerInfo.data.id;
				StaticConstant.userid = registerInfo.data.id;
				spf.setUserID(registerInfo.data.id);

				try {
					MyMagazineInfo myMagazineInfo = netLib
							.getShelfMagazineInfo(registerInfo.data.id);
					if (myMagazineInfo != null && myMagazineInfo.result != null
							&& myMagazineInfo.result.result_code.equals("1")
							&& myMagazineInfo.magazine_list != null
							&& myMagazineInfo.magazine_list.size() > 0) {
						for (Magazine magazine : myMagazineInfo.magazine_list) {
							DBUtil.addMagazine(taskContext,
									magazine);
						}
					}
				} catch (JSONException e) {
					shelfData = "加载已购买数据失败";
					e.printStackTrace();
				} catch (IOException e) {
					shelfData = "加载已购买数据失败";
					e.printStackTrace();
				} catch (TimeoutException e) {
					shelfData = "加载已购买数据失败";
					e.printStackTrace();
				}

			}

			return registerInfo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		// 在这里进行UI显示
		@Override
		protected void onPostExecute(RegisterInfo result) {
			super.onPostExecute(result);
			if (!TextUtils.isEmpty(shelfData)) {
				Toast.makeText(taskContext, shelfData, Toast.LENGTH_SHORT)
						.show();
			}

			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT)
						.show();
			} else {
				// A result with data goes to showLoginResult. Otherwise the server's error_msg or
				// a default is shown. A null result without an exception shows nothing.
				if (result != null && result.data != null) {
					showLoginResult(result);
				} else {
					if (result != null && result.result != null) {
						String str = result.result.error_msg;
						if (TextUtils.isEmpty(str)) {
							str = "登录失败";
						}
						Toast.makeText(myContext, str, Toast.LENGTH_SHORT)
								.show();
					}

				}

			}
		}
	}

	/**
	 * Logs out the user ID in params[0]. Caught exceptions put their message in errorStr, but
	 * onPostExecute only shows a fixed network toast.
	 */
	class LoginOutInfoTask extends
			LanbeliaAsyncTask<String, String, LoginOutInfo> {

		public LoginOutInfoTask(Activity activity) {
			super(activity, null, true, true, true, null);
		}

		@Override
		protected LoginOutInfo doInBackground(String... params) {
			LoginOutInfo loginOutInfo = null;
			try {
				try {
					loginOutInfo = netLib.getLoginOutInfo(params[0]);
				} catch (JSONException e) {
					errorStr = e.getMessage();
					e.printStackTrace();
				}
			} catch (IOException e) {
				errorStr = e.getMessage();
				e.printStackTrace();
			} catch (TimeoutException e) {
				errorStr = e.getMessage();
				e.printStackTrace();
			}
			return loginOutInfo;
		}

		// 在这里进行UI显示
		@Override
		protected void onPostExecute(LoginOutInfo result) {
			super.onPostExecute(result);
			if (errorStr != null) {
				Toast.makeText(taskContext, "网络错误！", Toast.LENGTH_SHORT).show();
			} else {
				if (result != null && result.getInfoSuccess()) {
					System.out.println(LOG_TAG+" result.data:"+result.data);
					// Only this exact data string counts as success. Any other reply leaves the
					// user logged in with no message.
					if (result.data != null && result.data.equals("成功退出")) {
						Intent intent = new Intent();
						intent.setAction("loginsuccessupdatedata");
						sendBroadcast(intent);
						// Clears the global IDs, the four login fields and all eight address
						// fields, then broadcasts and closes, so the next opening shows the login
						// form.
						AppContext.currentUserId = "";
						StaticConstant.userid = "";
						AppContext.HAVA_BUY_BOOK = true;
						clearUserData();

						com.zaltavio.utils.SharedPreferencesUtil spf = com.zaltavio.utils.SharedPreferencesUtil
								.getinstance(myContext);
						spf.setDilibi_ExchangeFullName("");
						spf.setDilibi_ExchangeProvince("");
						spf.setDilibi_ExchangeCity("");
						spf.setDilibi_ExchangeCounty("");
						spf.setDilibi_ExchangeAddress("");
						spf.setDilibi_ExchangeMobile("");
						spf.setDilibi_ExchangePostalCode("");
						spf.setDilibi_ExchangeAddressId("");

						Intent mIntent = new Intent("moresettingclickaccount");
						LoginActivity.this.sendBroadcast(mIntent);
						spUtil.setIsFirstLogin(false);
						LoginActivity.this.finish();
					}

				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/*
	 * 绑定、解绑微博
	 */
	class UpdateSendWeiboTask extends
			LanbeliaAsyncTask<String, String, com.dorvatro.bean.Result> {

		private String share_type;

		public UpdateSendWeiboTask(Activity activity) {
			super(activity, null, true, true, false, null);
		}

		@Override
		protected com.dorvatro.bean.Result doInBackground(String... params) {
			com.dorvatro.bean.Result result = null;
			share_type = params[0];
			try {
				try {
					result = netLib.UpdateSendWeibo(params[0], params[1]);
					// The share flags are set whenever the call returns without an exception,
					// whatever the result says.
					if (share_type.contains("qq")) {
						spUtil.setQQShareStatus(true);
					}
					if (share_type.contains("sina")) {
						spUtil.setSinaShareStatus(true);
					}
				} catch (JSONException e) {
					errorStr = e.getMessage();
					e.printStackTrace();
				}
			} catch (IOException e) {
				errorStr = e.getMessage();
				e.printStackTrace();
			} catch (TimeoutException e) {
				errorStr = e.getMessage();
				e.printStackTrace();
			}

			return result;
		}

		// 在这里进行UI显示
		@Override
		protected void onPostExecute(com.dorvatro.bean.Result result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Receives the Weibo SSO result. A valid session leads to the screen-name lookup and then to
	 * ClientAuthLogin. An invalid session does nothing, and errors and cancel show a toast.
	 */
	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			// Kept in fields because mHandler's message 0 reads them later.
			expires_in = values.getString("expires_in");
			uid = values.getString("uid");

			Oauth2AccessToken accessToken = new Oauth2AccessToken(token,
					expires_in);
			if (accessToken.isSessionValid()) {
				token2 = accessToken.getToken();
				/*
				 * 获取新浪用户昵称
				 */
				getSinaUserName(uid, token2, expires_in, accessToken);

			}
		}

		@Override
		public void onError(WeiboDialogError e) {
			Log.e("devlog", "微博错误：" + e.getMessage());
			Toast.makeText(LoginActivity.this, "用户登录失败！", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onCancel() {
			Log.e("devlog", "onCancel");
			Toast.makeText(LoginActivity.this, "用户取消登录！", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Log.e("devlog", "微博异常：" + e.getMessage());
			Toast.makeText(LoginActivity.this, "用户登录失败！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * uid must be a decimal number, or Long.parseLong throws NumberFormatException. The handler
	 * reads the uid, token2 and expires_in fields, which onComplete set to the same values as
	 * these parameters.
	 */
	private void getSinaUserName(String uid, String token2, String expires_in,
			Oauth2AccessToken accessToken) {
		UsersAPI userApi = new UsersAPI(accessToken);
		userApi.show(Long.parseLong(uid), new RequestListener() {
			@Override
			public void onIOException(IOException e) {
				Log.e("weibolog", "LoginActivity IOException: " + e.toString());
			}

			@Override
			public void onError(WeiboException e) {
				Log.e("weibolog", "LoginActivity WeiboException: " + e.toString());
			}

			@Override
			public void onComplete(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// The field is written before the message is sent, because the handler reads
					// it. A missing screen_name throws JSONException, and no login starts.
					sinaUserName = json.getString("screen_name");
					Log.e("weibolog", "LoginActivity......username:　"
							+ sinaUserName);
					mHandler.sendEmptyMessage(0);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * QQ登录接口
	 */
	private class BaseUiListener implements IUiListener {
		/**
		 * Receives the Tencent login result. optString gives "" for a missing key, so the token is
		 * stored only when present. The user-info task gets positional params: app id, token,
		 * openid, format and expiry. Errors and cancel are only logged.
		 */
		@Override
		public void onComplete(JSONObject response) {

			Log.e("devlog", "BaseUiListener: onComplete");
			String token = response.optString("access_token");
			String expires_in = response.optString("expires_in");
			String openid = response.optString("openid");
			if(!TextUtils.isEmpty(token)){
				spUtil.setTencentAccessToken(token);
			}
			new GetTencentUserInfoTask(LoginActivity.this).execute(
					"YOUR_QQ_APP_ID", token, openid, "json",expires_in);
		}

		@Override
		public void onError(UiError e) {
			Log.e("devlog", "BaseUiListener: onError: "
					+ "用户登录失败" + e.errorMessage + e.errorDetail
					+ e.errorCode);
		}

		@Override
		public void onCancel() {
			Log.e("devlog", "BaseUiListener: onCancel: "
					+ "用户取消了登录....");
		}
	}

	/**
	 * 根据token获取用户信息
	 */
	public class GetLoginUserInfoTask extends
			LanbeliaAsyncTask<String, String, BindState> {
		/**
		 * Fetches the bind state for params[0]. A result_code other than "1" turns the server's
		 * result_msg into errorStr. On success it stores both tokens and may start
		 * UpdateSendWeiboTask.
		 */
		private Activity context;

		public GetLoginUserInfoTask(Activity activity) {
			super(activity);
			context = activity;
		}

		@Override
		protected BindState doInBackground(String... params) {
			BindState weibo = null;
			try {
				weibo = netLib.getWeiboLoginState(params[0]);

				if (weibo != null && !weibo.result.result_code.equals("1")) {
					errorStr = weibo.result.result_msg;
				}
			} catch (IOException e) {
				errorStr = LoginActivity.this.getResources().getString(
						R.string.exception_network);
			} catch (TimeoutException e) {
				errorStr = LoginActivity.this.getResources().getString(
						R.string.exception_network);
			} catch (JSONException e) {
				errorStr = LoginActivity.this.getResources().getString(
						R.string.exception_json);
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
					LoginActivity.this.spUtil.setSinaAccessToken(result.sina);
					LoginActivity.this.spUtil.setTencentAccessToken(result.qq);
					//从sp中取出用户信息和token，更新数据，判断需要更新的微博类型
					String userid = spUtil.getUserID();
					String sinaaccesstoken = spUtil.getSinaAccessToken();
					String tencenttoken = spUtil.getTencentToken();
					if (!TextUtils.isEmpty(userid)) {
						// Both types are sent only when both tokens exist and neither flag is set.
						// Otherwise Weibo is chosen before Tencent. For example, with both tokens
						// present, the sina flag set and the qq flag clear, the result is "qq".
						// With nothing to send, no task starts.
						String share_type = "";
						//判断两个标志位，没有更新，既上传qq，sina
						if (!TextUtils.isEmpty(sinaaccesstoken)
								&& !TextUtils.isEmpty(tencenttoken)
								&& !spUtil.getQQShareStatus()
								&& !spUtil.getSinaShareStatus()) {
							share_type = "qq,sina";
						} else if (!TextUtils.isEmpty(sinaaccesstoken)
								&& !spUtil.getSinaShareStatus()) {
							share_type = "sina";
						} else if (!TextUtils.isEmpty(tencenttoken)
								&& !spUtil.getQQShareStatus()) {
							share_type = "qq";
						}
						// 上传weibo
						if(!TextUtils.isEmpty(share_type)){
							new UpdateSendWeiboTask(context).execute(share_type,userid);
						}
					
						
					}

				}
			}

		}
	}

	/**
	 * 根据token获取腾讯用户信息
	 */
	public class GetTencentUserInfoTask extends
			LanbeliaAsyncTask<String, String, TencentUserInfo> {
		/**
		 * Holds the token, expiry and openid, set only after the user-info call returns without an
		 * exception, for the ClientAuthLogin that onPostExecute starts.
		 */
		private Activity context;
		private String tencent_token = "";
		private String token_expirein="";
		private String  open_id = "";

		public GetTencentUserInfoTask(Activity activity) {
			super(activity);
			context = activity;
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
				errorStr = LoginActivity.this.getResources().getString(
						R.string.exception_network);
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.getMessage();
				errorStr = LoginActivity.this.getResources().getString(
						R.string.exception_network);
				e1.printStackTrace();
			} catch (JSONException e1) {
				errorStr = LoginActivity.this.getResources().getString(
						R.string.exception_json);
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
				// A non-negative ret with a nickname logs in through ClientAuthLogin, with openid
				// as the id and "qq" as the source. An empty nickname does nothing, and a negative
				// ret shows the server's msg.
				if (result != null && result.ret >= 0) {
					
					if (!TextUtils.isEmpty(result.nickname)) {
						new ClientAuthLogin(LoginActivity.this).execute(open_id,
								result.nickname, tencent_token, open_id,
								token_expirein, "qq", "cng");
					}
					
				} else if (result != null) {
					Toast.makeText(LoginActivity.this, result.msg,
							Toast.LENGTH_SHORT).show();
				}
			}

		}
	}
}
