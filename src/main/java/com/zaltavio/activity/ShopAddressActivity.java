/*
 * Shows a shipping-address screen used when exchanging goods. It either confirms an order for the
 * goods held in StaticConstant or edits the user's single stored address. onResume fetches the
 * address from the server once and stores it in SharedPreferencesUtil through saveData. setData
 * then picks the confirm panel or the edit panel from StaticConstant.fromShopDetail. The area
 * field opens a three-wheel province, city and county picker built from area.json, and its chosen
 * ids and names go into the edit_user* fields that the save request reads. The title's right
 * button sends either an add-address request or an exchange request, and their result handlers
 * switch panels, update preferences and start other screens.
 */
package com.zaltavio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.wheel.AbstractWheelTextAdapter;
import com.dorvatro.wheel.ArrayWheelAdapter;
import com.dorvatro.wheel.OnWheelChangedListener;
import com.dorvatro.wheel.OnWheelScrollListener;
import com.dorvatro.wheel.WheelView;
import com.zaltavio.R;
import com.zaltavio.bean.CityInfo;
import com.zaltavio.bean.Citys;
import com.zaltavio.bean.County;
import com.zaltavio.bean.ExchangGoodsInfo;
import com.zaltavio.bean.Provinces;
import com.zaltavio.bean.UserAddress;
import com.zaltavio.bean.UserAddressInfo;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.zaltavio.network.LanbeliaNetLib;
import com.zaltavio.network.LanbeliaParse;
import com.zaltavio.utils.SharedPreferencesUtil;
import com.zaltavio.utils.ShopUtils;
import com.zaltavio.utils.StaticConstant;
import com.zaltavio.view.FrameImageView;
import com.zaltavio.view.ShopTitleView;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 *	地利币收货地址
 */
public class ShopAddressActivity extends Activity{
	
	/**
	 * These four views fill the confirm panel: the goods name and price, the stored recipient name
	 * with its region, and the street address.
	 */
	private TextView textview_shopaddress_shopname,textview_shopaddress_shopprice,
	textview_shopaddress_uesraddress,textview_shopaddress_uesrname;
	/**
	 * This is the confirm panel. The fade animations swap it with linlayout_shopaddress_adddetail.
	 */
	private LinearLayout linlayout_shopaddress_add;
	/**
	 * This is the address edit form. Its visibility is set by the animation end listeners, by
	 * setData and by the add task's result.
	 */
	private LinearLayout linlayout_shopaddress_adddetail;
	/**
	 * This row shows a stored address on the confirm panel, and tapping it opens the edit form.
	 */
	private LinearLayout linlayout_shopaddress_address;
	private ShopTitleView shopTitleView;
	/**
	 * The diqu field holds region text built from the wheels and is never typed into: when it
	 * gains focus, the keyboard is hidden and the picker opens.
	 */
	private EditText editview_shopaddress_diqu,editview_shopaddress_dizhi,editview_shopaddress_ems,editview_shopaddress_name,editview_shopaddress_phone;
	private FrameImageView imageview_shopaddress_pic;
	private Button button_shopaddress_add;
	
	/**
	 * getAndCheckoutEditdata fills these from the form and the save request sends them. After a
	 * successful add, saveData(String) writes each non-empty one back to preferences.
	 */
	private String edit_username,edit_userphone,edit_useraddress,edit_userems;
	
	/**
	 * The fade-in end listener makes the incoming panel visible and the fade-out end listener
	 * hides the outgoing one. Both choose the panel by isShowAddAddress.
	 */
	private Animation animation_fadein,animation_fadeout;
	
	private Context myContext;
	private SharedPreferencesUtil spf;
	/**
	 * True while the edit form is the panel being faded in. Both animation listeners read it when
	 * the animations end, so it must be set before they start.
	 */
	private boolean isShowAddAddress = false;
	
	/**
	 * initData builds these with disc caching, and they are used for the goods image.
	 */
	private DisplayImageOptions options;
	
	//弹窗
	private LinearLayout pick_shop;
	/**
	 * The sheng wheel lists provinces through countryAdapter, shi lists the cities of the current
	 * province, and qu lists the counties of the current city.
	 */
	private WheelView wheelView_qu,wheelView_sheng,wheelView_shi;
	/**
	 * These are true while the province or city wheel is being dragged. The change listeners skip
	 * rebuilding the dependent wheels during a drag, and the rebuild happens once when scrolling
	 * ends.
	 */
	private boolean scrolling,scrolling_city;
	private int shengPosition = -10;
	private CountryAdapter countryAdapter;
	private Button button_select_ok;
	/**
	 * The plain fields hold the chosen province, city and county ids sent on save. The _str fields
	 * hold their names, which are joined into str_diqu for display and stored in preferences.
	 */
	private String str_diqu,edit_userprovince,edit_usercity,edit_usercountry,edit_userprovince_str,edit_usercity_str,edit_usercountry_str;
	/**
	 * The picker's OK button sets this, so when the area field loses focus afterwards the picker
	 * is not closed a second time.
	 */
	private boolean isClosedSelect = false;
	/**
	 * This is the province, city and county tree parsed from the area.json asset. It stays null if
	 * the asset reads empty or fails to parse.
	 */
	private CityInfo cityInfo;
	/**
	 * The pattern matches 11 digits: a 1, then 3, 4, 5 or 8, then nine more digits. For example,
	 * 13812345678 passes and 12812345678 fails on its second digit.
	 */
	public static final String EXP_ALL_TEL = "^1[3458]\\d{9}$";
	/**兑换后跳转到地址管理界面*/
	private static final int EXCHANGELATERBACKADDRESSMANAGER = 0;
	/**
	 * This message is sent 500 ms after the goods detail screen is reopened. It clears
	 * fromShopDetail, resets this screen to the edit form and broadcasts a tab switch to index 1.
	 */
	private static final int BACKTOINDEX = 1;
	/**
	 * Both messages are posted with a 500 ms delay right after another activity is started, so
	 * this screen is reset only after that start.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			Intent intent;
			switch (msg.what) {
			// After an exchange, the screen switches back to the edit form.
			case EXCHANGELATERBACKADDRESSMANAGER:
				showAddAddress();
				break;
			case BACKTOINDEX:
				// The flag is cleared before showAddAddress so that later setData calls take the
				// address-management branch.
				StaticConstant.fromShopDetail = false;
				showAddAddress();
				intent = new Intent();
				intent.setAction("tab2tabskip");
				intent.putExtra("index", 1);
				sendBroadcast(intent);
				break;
			}
		};
	};
	/**
	 * This is set once the server address has been loaded and stored. Until then every onResume
	 * fetches again; afterwards onResume only refreshes the UI from preferences.
	 */
	private boolean isLoadUserDataCompelete = false;
	/**
	 * This tells the add task's result which panel to return to. showAddAddress sets it to 1, and
	 * it is reset to 0 after each successful add.
	 */
	private int addAddressFromWhere = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: initView finds the views, initData needs them for the province
		// adapter and loads the animations, and setlintener then attaches listeners to those
		// animations.
		setContentView(R.layout.activity_shopaddress);
		myContext = this;
		initView();
		initData();
		setlintener();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// With no user id, no request is made and setData is not called here. On a first visit,
		// setData runs only from the load task's result.
		if(!isLoadUserDataCompelete){
			if(!TextUtils.isEmpty(StaticConstant.userid)){
				GetUserAddressInfoTask getUserAddressInfoTask = new GetUserAddressInfoTask(this, true);
				getUserAddressInfoTask.execute(StaticConstant.userid);
			}
		}else {
			setData();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("dongdainzhou", " ShopAddressActivity:  onKeyDown:"+keyCode);
		// Back either reopens the goods detail for StaticConstant.goods_id and resets this screen
		// after 500 ms, or sets the exit flag and finishes. The key is consumed either way, and
		// any other key is reported as not handled.
		if(keyCode == KeyEvent.KEYCODE_BACK ){
			if(StaticConstant.fromShopDetail){
				Intent intent = new Intent();
				intent.putExtra("goods_id", StaticConstant.goods_id);
				intent.setClass(myContext, ShopDetailActivity.class);
				startActivity(intent);
				handler.sendEmptyMessageDelayed(BACKTOINDEX, 500);
			}else{
				StaticConstant.isExitShopMainActivity = true;
				finish();
			}
			return true;
		}
		return false;
	}
	/**
	 * 获取输入框值
	 */
	private boolean getAndCheckoutEditdata() {
		// The fields are checked in a fixed order (address, region, postcode, phone, name), and
		// the method stops at the first failure with a toast. The region is only checked for being
		// empty: the ids sent come from the picker or from the loaded address, not from this text.
		edit_useraddress = editview_shopaddress_dizhi.getText().toString();
		if(TextUtils.isEmpty(edit_useraddress)){
			Toast.makeText(myContext, "用户所在地址不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}else{
			String user_diqu = editview_shopaddress_diqu.getText().toString();
			if(TextUtils.isEmpty(user_diqu)){
				Toast.makeText(myContext, "用户所在地区不能为空！", Toast.LENGTH_SHORT).show();
				return false;
			}else {
				edit_userems = editview_shopaddress_ems.getText().toString();
				if(TextUtils.isEmpty(edit_userems)){
					Toast.makeText(myContext, "用户所在地区邮编不能为空！", Toast.LENGTH_SHORT).show();
					return false;
				} else if(isEms(edit_userems)){
					edit_userphone = editview_shopaddress_phone.getText().toString();
					if(TextUtils.isEmpty(edit_userphone)){
						Toast.makeText(myContext, "用户手机不能为空！", Toast.LENGTH_SHORT).show();
						return false;
					} else if(isTel(edit_userphone)){
						edit_username = editview_shopaddress_name.getText().toString();
						if(TextUtils.isEmpty(edit_username)){
							Toast.makeText(myContext, "用户名不能为空！", Toast.LENGTH_SHORT).show();
							return false;
						}else {
							return true;
						}
					}else {
						Toast.makeText(myContext, "请填写正确的手机号码！", Toast.LENGTH_SHORT).show();
						return false;
					}
				} else {
					Toast.makeText(myContext, "请填写正确的邮编！", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		}
	}
	
	/**
	 * 编辑框验证函数大杂烩
	 */
	//验证邮箱
	public boolean isEmail(String strEmail) {
		String strPattern = "^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}
    //验证邮政编码
	public boolean isEms(String ems){
    	// The pattern requires exactly six digits because matches() tests the whole string. For
    	// example, "100080" matches, but "10008" and "1000800" do not.
    	String reg = "^([0-9])\\d{5}";
    	Pattern pattern = Pattern.compile(reg);
    	return pattern.matcher(ems).matches();
    }
	//验证手机号码
    public static boolean isTel(String tel){
    	// The pattern is compiled again on every call.
    	Pattern pattern = Pattern.compile(EXP_ALL_TEL);
    	Matcher matcher = pattern.matcher(tel);
    	return matcher.matches();
    }
	private void setlintener(){
		// The left title button does the same as the back key in onKeyDown.
		shopTitleView.setLeftClickLintener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(StaticConstant.fromShopDetail){
					Intent intent = new Intent();
					intent.putExtra("goods_id", StaticConstant.goods_id);
					intent.setClass(myContext, ShopDetailActivity.class);
					startActivity(intent);
					handler.sendEmptyMessageDelayed(BACKTOINDEX, 500);
				}else{
					StaticConstant.isExitShopMainActivity = true;
					finish();
				}
			}
		});
		shopTitleView.setRightClickLintener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The action is chosen by the right view's current text. showAddAddress, setData
				// and the add task switch it between "保存" (save) and "确认" (confirm).
				if(view instanceof TextView){
					String str = ((TextView)view).getText().toString();
					if(str.equals("保存")){
						boolean checkoutEditdata = getAndCheckoutEditdata();
						if(checkoutEditdata){
							AddUserAddressInfoTask addUserAddressInfoTask = new AddUserAddressInfoTask(ShopAddressActivity.this, true);
							// The arguments are, in order: user id, stored address id, name,
							// phone, postcode, province id, city id, county id and street address.
							// AddUserAddressInfoTask reads them by position, so this order must
							// match it.
							addUserAddressInfoTask.execute(StaticConstant.userid,spf.getDilibi_ExchangeAddressId(),edit_username,edit_userphone,edit_userems,edit_userprovince,edit_usercity,edit_usercountry,edit_useraddress);
						}
					}else if(str.equals("确认")){
						// The flag is cleared before the request is sent, so later setData calls
						// show the edit form whatever the result.
						if(StaticConstant.fromShopDetail){
							StaticConstant.fromShopDetail = false;
						}
						ExchangeGoodsInfo exchangeGoodsInfo = new ExchangeGoodsInfo(ShopAddressActivity.this, true);
						// The exchange sends the stored address id rather than the form values,
						// with the price and goods id read from StaticConstant.
						exchangeGoodsInfo.execute(StaticConstant.userid,spf.getDilibi_ExchangeAddressId(),StaticConstant.price,StaticConstant.goods_id);
					}
				}
			}
		});
		animation_fadein.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				// The fade-in runs on the panel being shown, and that panel is made visible only
				// when the animation ends.
				if(isShowAddAddress){
					linlayout_shopaddress_adddetail.setVisibility(View.VISIBLE);
				}else {
					linlayout_shopaddress_add.setVisibility(View.VISIBLE);
				}
			}
		});
		animation_fadeout.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				// The fade-out runs on the panel being hidden, and that panel is removed from
				// layout only when the animation ends.
				if(isShowAddAddress){
					linlayout_shopaddress_add.setVisibility(View.GONE);
				}else {
					linlayout_shopaddress_adddetail.setVisibility(View.GONE);
				}
			}
		});
		linlayout_shopaddress_address.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddAddress();
			}
		});
		button_shopaddress_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddAddress();
			}
		});
		button_select_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This flag is set before closing so that the focus loss that follows skips its
				// own dissMissPick call.
				isClosedSelect = true;
				dissMissPick();
			}
		});
		
		editview_shopaddress_diqu.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus opens the picker instead of the keyboard. Losing focus records the
				// selection and closes the picker, unless the OK button already did.
				if(hasFocus){
					//隐藏软键盘
					ShopUtils.hideSoftInputMode(myContext, editview_shopaddress_diqu);
					ShopUtils.noPopupInput(editview_shopaddress_diqu);
					startAnimation();
				}else {
					if(isClosedSelect){
						isClosedSelect = false;
					}else {
						dissMissPick();
					}
				}
			}
		});
		
		wheelView_sheng.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// During a drag only the position is recorded. The city and county wheels are
				// rebuilt when the drag ends, or immediately when the change was not caused by a
				// drag.
				shengPosition = newValue;
				if (!scrolling) {
					updateCitiesAndDiqu(wheelView_shi,newValue);
					Log.i("Change", newValue+"");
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
				shengPosition = wheelView_sheng.getCurrentItem();
				scrolling = false;
				Log.i("onScrollingFinished", wheel.getCurrentItem()+"");
				updateCitiesAndDiqu(wheelView_shi,wheelView_sheng.getCurrentItem());
			}
		});
		
		wheelView_shi.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The city wheel follows the same rule: the county wheel is rebuilt on a change
				// outside a drag, or once when a drag ends.
				if (!scrolling_city) {
					updateDiqu(newValue);
					Log.i("Change", newValue+"");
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
	 * 显示添加地址界面
	 */
	private void showAddAddress(){
		// The flag must be set before the animations start, because their end listeners read it.
		// addAddressFromWhere is set to 1 so that a successful save returns to the confirm panel,
		// and the fields are refilled from preferences.
		isShowAddAddress = true;
		addAddressFromWhere = 1;
		shopTitleView.setTitleText("收件地址管理");
		shopTitleView.setRightViewVisible(true);
		shopTitleView.setRightText("保存");
		linlayout_shopaddress_add.startAnimation(animation_fadeout);
		linlayout_shopaddress_adddetail.startAnimation(animation_fadein);
		setEditTextData();
	}
	/**
	 * 设置编辑框的值
	 */
	private void setEditTextData(){
		// The region text joins the stored province, city and county names with no separator, so
		// names A, B and C give "ABC".
		editview_shopaddress_diqu.setText(spf.getDilibi_ExchangeProvince()+spf.getDilibi_ExchangeCity()+spf.getDilibi_ExchangeCounty());
		editview_shopaddress_dizhi.setText(spf.getDilibi_ExchangeAddress());
		editview_shopaddress_ems.setText(spf.getDilibi_ExchangePostalCode());
		editview_shopaddress_name.setText(spf.getDilibi_ExchangeFullName());
		editview_shopaddress_phone.setText(spf.getDilibi_ExchangeMobile());
	}
	/**
	 * This rebuilds the city wheel for province index wheelviewpositon and the county wheel for
	 * that province's first city, and resets both to item 0. An index at or past the province
	 * count changes nothing. A province with a null or empty city list gets an empty county wheel.
	 */
	private void updateCitiesAndDiqu(WheelView city,int wheelviewpositon) {
		if(wheelviewpositon < cityInfo.list.size()){
			List<Citys> list = cityInfo.list.get(wheelviewpositon).list;
			
			ArrayList<String> strList = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				strList.add(list.get(i).name);
			}
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, strList);
			adapter.setTextSize(18);
			city.setViewAdapter(adapter);
			city.setCurrentItem(0);
			//设置地区
			ArrayList<String> str2List = new ArrayList<String>();
			List<County> list2;
			if(cityInfo.list.get(wheelviewpositon).list != null && cityInfo.list.get(wheelviewpositon).list.size() > 0){
				list2 = cityInfo.list.get(wheelviewpositon).list.get(0).list;
				for (int i = 0; i < list2.size(); i++) {
					str2List.add(list2.get(i).name);
				}
			}
			ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(this, str2List);
			adapter2.setTextSize(18);
			wheelView_qu.setViewAdapter(adapter2);
			wheelView_qu.setCurrentItem(0);
		}
	}
	private void updateDiqu(int wheelviewpositon) {
		// The county wheel is rebuilt here for the province wheel's current item, when it is
		// inside the province list.
		int sheng = wheelView_sheng.getCurrentItem();
		if(sheng >= 0 && sheng < cityInfo.list.size() ){
			// A city index at or past the current province's city count leaves the county wheel
			// unchanged.
			if(wheelviewpositon < cityInfo.list.get(sheng).list.size()){
				List<County> list2 = cityInfo.list.get(sheng).list.get(wheelviewpositon).list;
				ArrayList<String> str2List = new ArrayList<String>();
				for (int i = 0; i < list2.size(); i++) {
					str2List.add(list2.get(i).name);
				}
					ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(this, str2List);
					adapter2.setTextSize(18);
					wheelView_qu.setViewAdapter(adapter2);
					wheelView_qu.setCurrentItem(0);
			}
		}
	}
	/**
	 * 获取地区并隐藏弹窗
	 */
	private void dissMissPick(){
		// The ids and names are read at the three wheels' current positions from cityInfo and the
		// province adapter. For example, province X, city Y and county Z give "XYZ" in the area
		// field, and their ids are kept for the save request.
		edit_userprovince = countryAdapter.getUserid(wheelView_sheng.getCurrentItem());
		edit_usercity = cityInfo.list.get(wheelView_sheng.getCurrentItem()).list.get(wheelView_shi.getCurrentItem()).id;
		edit_usercountry = cityInfo.list.get(wheelView_sheng.getCurrentItem()).list.get(wheelView_shi.getCurrentItem()).list.get(wheelView_qu.getCurrentItem()).id;
		
		edit_userprovince_str = countryAdapter.getItemText(wheelView_sheng.getCurrentItem());
		edit_usercity_str =  cityInfo.list.get(wheelView_sheng.getCurrentItem()).list.get(wheelView_shi.getCurrentItem()).name;
		edit_usercountry_str = cityInfo.list.get(wheelView_sheng.getCurrentItem()).list.get(wheelView_shi.getCurrentItem()).list.get(wheelView_qu.getCurrentItem()).name;
		str_diqu = edit_userprovince_str+edit_usercity_str+edit_usercountry_str;
		if(!TextUtils.isEmpty(str_diqu)){
			editview_shopaddress_diqu.setText(str_diqu);
		}
		
		// The picker slides 300 pixels down over 800 ms. Fill-after is off, so the end listener
		// sets it to GONE to keep it hidden.
		TranslateAnimation ani = new TranslateAnimation(0, 0, 0, 300);
		ani.setFillAfter(false);
		ani.setDuration(800);
		pick_shop.startAnimation(ani);
		ani.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				pick_shop.setVisibility(View.GONE);
			}
		});
		// The wheels are reset to the first province and its first city and county, so the next
		// opening starts there instead of at the last pick.
		wheelView_sheng.setCurrentItem(0);
		updateCitiesAndDiqu(wheelView_shi,0);
		shengPosition = -10;
	}
	
	
	private void initData(){
		// If area.json reads empty or throws while parsing, cityInfo stays null and the province
		// wheel reports no items.
		spf = SharedPreferencesUtil.getinstance(this);
		options = new DisplayImageOptions.Builder().cacheOnDisc().build();
		animation_fadein = AnimationUtils.loadAnimation(myContext, R.anim.shop_fade_in);
		animation_fadeout = AnimationUtils.loadAnimation(myContext, R.anim.shop_fade_out);
		
		countryAdapter = new CountryAdapter(myContext);
		wheelView_sheng.setViewAdapter(countryAdapter);
		
		String result = ShopUtils.readAssetsFile(myContext, "area.json", (Activity)myContext);
		if(!TextUtils.isEmpty(result)){
			try {
				LanbeliaParse mParse = new LanbeliaParse(myContext);
				cityInfo = mParse.parseCityInfo(result);
				countryAdapter.additem(cityInfo);
				// Selecting province 0 and rebuilding from it fills the city and county wheels
				// before the picker is first shown.
				wheelView_sheng.setCurrentItem(0);
				updateCitiesAndDiqu(wheelView_shi,0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	private void startAnimation() {
		pick_shop.setVisibility(View.VISIBLE);
		// The picker is made visible first, then slides up from 300 pixels below over 500 ms with
		// an accelerating interpolator.
		TranslateAnimation ani = new TranslateAnimation(0, 0, 300, 0);
		ani.setFillAfter(false);
		ani.setDuration(500);
		ani.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_interpolator));
		pick_shop.startAnimation(ani);
	}
	/**
	 * 获取控件
	 */
	private void initView(){
		shopTitleView = (ShopTitleView) findViewById(R.id.shop_address_title);
		shopTitleView.setTitleText("收件地址管理");
		// The right title view stays hidden until setData or showAddAddress chooses between save
		// and confirm.
		shopTitleView.setRightViewVisible(false);
		shopTitleView.setRightText("保存");
		
		linlayout_shopaddress_add = (LinearLayout) findViewById(R.id.linlayout_shopaddress_add);
		linlayout_shopaddress_adddetail = (LinearLayout) findViewById(R.id.linlayout_shopaddress_adddetail);
		
		editview_shopaddress_diqu = (EditText) findViewById(R.id.editview_shopaddress_diqu);
		editview_shopaddress_dizhi = (EditText) findViewById(R.id.editview_shopaddress_dizhi);
		editview_shopaddress_ems = (EditText) findViewById(R.id.editview_shopaddress_ems);
		editview_shopaddress_name = (EditText) findViewById(R.id.editview_shopaddress_name);
		editview_shopaddress_phone = (EditText) findViewById(R.id.editview_shopaddress_phone);
		
		imageview_shopaddress_pic = (FrameImageView) findViewById(R.id.imageview_shopaddress_pic);
		
		//第一个界面   有用户信息的
		textview_shopaddress_shopname = (TextView) findViewById(R.id.textview_shopaddress_shopname);
		textview_shopaddress_shopprice= (TextView) findViewById(R.id.textview_shopaddress_shopprice);
		textview_shopaddress_uesraddress = (TextView) findViewById(R.id.textview_shopaddress_uesraddress);
		textview_shopaddress_uesrname = (TextView) findViewById(R.id.textview_shopaddress_uesrname);
		linlayout_shopaddress_address = (LinearLayout) findViewById(R.id.linlayout_shopaddress_address);
		
		//第一个界面   无用户信息的
		button_shopaddress_add = (Button) findViewById(R.id.button_shopaddress_add);
		
		//弹窗
		pick_shop = (LinearLayout) findViewById(R.id.pick_shopdetail);
		button_select_ok = (Button) findViewById(R.id.shopdetail_compelete);
		
		wheelView_qu = (WheelView) findViewById(R.id.qu);
		wheelView_sheng = (WheelView) findViewById(R.id.sheng);
		wheelView_shi = (WheelView) findViewById(R.id.city);
		
		// Each wheel shows three rows at a time.
		wheelView_qu.setVisibleItems(3);
		wheelView_sheng.setVisibleItems(3);
		wheelView_shi.setVisibleItems(3);
	}
	
	/**
	 * 根据地址是否存在设置UI和数据
	 */
	private void setData(){
		// All seven stored values are read first. When coming from goods detail, the confirm panel
		// shows the goods and then either the stored address or an add button. Otherwise, the edit
		// form is prefilled from preferences.
		String dilibi_ExchangeFullName = spf.getDilibi_ExchangeFullName();
		String dilibi_ExchangeProvince =spf.getDilibi_ExchangeProvince();
		String dilibi_ExchangeCity = spf.getDilibi_ExchangeCity();
		String dilibi_ExchangeCounty = spf.getDilibi_ExchangeCounty();
		String dilibi_ExchangeAddress = spf.getDilibi_ExchangeAddress();
		String dilibi_ExchangeMobile = spf.getDilibi_ExchangeMobile();
		String dilibi_ExchangePostalCode = spf.getDilibi_ExchangePostalCode();
		
		if(StaticConstant.fromShopDetail){
			shopTitleView.setTitleText("订单确认");
			shopTitleView.setRightText("确认");
			shopTitleView.setRightViewVisible(true);
			
			boolean dilibi_addressisexist = spf.getDilibi_addressisexist();
			linlayout_shopaddress_add.setVisibility(View.VISIBLE);
			linlayout_shopaddress_adddetail.setVisibility(View.GONE);
			
			textview_shopaddress_shopname.setText(StaticConstant.goods_name);
			textview_shopaddress_shopprice.setText(StaticConstant.price);
			ImageLoader.getInstance().displayImage(StaticConstant.good_imag, imageview_shopaddress_pic, options);
			if(dilibi_addressisexist){
				button_shopaddress_add.setVisibility(View.GONE);
				linlayout_shopaddress_address.setVisibility(View.VISIBLE);
				// The recipient name, four spaces, then the joined region names. For example, name
				// N with regions A, B and C gives "N    ABC".
				String userAddress = dilibi_ExchangeFullName+"    "+dilibi_ExchangeProvince+dilibi_ExchangeCity+dilibi_ExchangeCounty;
				textview_shopaddress_uesrname.setText(userAddress);
				textview_shopaddress_uesraddress.setText(dilibi_ExchangeAddress);
			}else {
				linlayout_shopaddress_address.setVisibility(View.GONE);
				button_shopaddress_add.setVisibility(View.VISIBLE);
			}
		}else{
			linlayout_shopaddress_add.setVisibility(View.GONE);
			linlayout_shopaddress_adddetail.setVisibility(View.VISIBLE);
			
			shopTitleView.setTitleText("收件地址管理");
			shopTitleView.setRightViewVisible(true);
			shopTitleView.setRightText("保存");
			
			editview_shopaddress_name.setText(dilibi_ExchangeFullName);
			editview_shopaddress_diqu.setText(dilibi_ExchangeProvince+dilibi_ExchangeCity+dilibi_ExchangeCounty);
			editview_shopaddress_dizhi.setText(dilibi_ExchangeAddress);
			editview_shopaddress_ems.setText(dilibi_ExchangePostalCode);
			editview_shopaddress_phone.setText(dilibi_ExchangeMobile);
		}
	}
	/**
	 * After a successful add, this stores the returned id and marks an address as existing, then
	 * writes each non-empty form value. The region names come from the last picker selection, so a
	 * save made without opening the picker keeps the stored names.
	 */
	private void saveData(String address_id){
		if(!TextUtils.isEmpty(address_id)){
			spf.setDilibi_addressisexist(true);
			spf.setDilibi_ExchangeAddressId(address_id);
		}
		if(!TextUtils.isEmpty(edit_useraddress)){
			spf.setDilibi_ExchangeAddress(edit_useraddress);
		}
		if(!TextUtils.isEmpty(edit_userprovince_str)){
			spf.setDilibi_ExchangeProvince(edit_userprovince_str);
		}
		if(!TextUtils.isEmpty(edit_usercity_str)){
			spf.setDilibi_ExchangeCity(edit_usercity_str);
		}
		if(!TextUtils.isEmpty(edit_usercountry_str)){
			spf.setDilibi_ExchangeCounty(edit_usercountry_str);
		}
		if(!TextUtils.isEmpty(edit_username)){
			spf.setDilibi_ExchangeFullName(edit_username);
		}
		if(!TextUtils.isEmpty(edit_userphone)){
			spf.setDilibi_ExchangeMobile(edit_userphone);
		}
		if(!TextUtils.isEmpty(edit_userems)){
			spf.setDilibi_ExchangePostalCode(edit_userems);
		}
	}
	private void saveData(UserAddressInfo result){
		// A missing result or data, or data without an address_id, marks the user as having no
		// address. The other stored fields are left as they were.
		if(result != null && result.data != null && !TextUtils.isEmpty(result.data.address_id)){
			spf.setDilibi_addressisexist(true);
			UserAddress data = result.data;
			spf.setDilibi_ExchangeAddressId(data.address_id);
			if(!TextUtils.isEmpty(data.address)){
				spf.setDilibi_ExchangeAddress(data.address);
			}
			// The server's region ids are turned into names through area.json. They are also kept
			// as the edit_user ids, so a save made without reopening the picker still sends them.
			saveUserDiqu(data.province,data.city,data.county);
			edit_usercity = data.city;
			edit_userprovince = data.province;
			edit_usercountry = data.county;
			
			if(!TextUtils.isEmpty(data.fullname)){
				spf.setDilibi_ExchangeFullName(data.fullname);
			}
			if(!TextUtils.isEmpty(data.mobile)){
				spf.setDilibi_ExchangeMobile(data.mobile);
			}
			if(!TextUtils.isEmpty(data.postalcode)){
				spf.setDilibi_ExchangePostalCode(data.postalcode);
			}
		}else {
			spf.setDilibi_addressisexist(false);
		}
	}
	private void emptyEditTextData(){
		editview_shopaddress_diqu.setText("");
		editview_shopaddress_dizhi.setText("");
		editview_shopaddress_ems.setText("");
		editview_shopaddress_name.setText("");
		editview_shopaddress_phone.setText("");
	}
	
	private void saveUserDiqu(String province,String city,String county){
		// This walks every province, city and county in cityInfo and stores the name of each entry
		// whose id equals the given one. The city and county searches run across all provinces,
		// and a later match overwrites an earlier one. Nothing is stored when cityInfo is null or
		// empty.
		if(cityInfo != null && cityInfo.list != null && cityInfo.list.size() > 0){
			List<Provinces> provinces2 = cityInfo.list;
			for (Provinces provinces : provinces2) {
				if(province.equals(provinces.id)){
					spf.setDilibi_ExchangeProvince(provinces.name);
				}
				if(provinces.list != null && provinces.list.size() > 0){
					for (Citys citys : provinces.list) {
						if(city.equals(citys.id)){
							spf.setDilibi_ExchangeCity(citys.name);
						}
						if(citys.list != null && citys.list.size() > 0){
							for (County county2 : citys.list) {
								if(county.equals(county2.id)){
									spf.setDilibi_ExchangeCounty(county2.name);
								}
							}
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * This adapter feeds the province wheel from its own reference to the parsed tree. Item views
	 * come from R.layout.country_layout, with the province name set in R.id.country_name. Before
	 * additem is called, it reports zero items.
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {
		private CityInfo cityInfo;
        protected CountryAdapter(Context context) {
            super(context, R.layout.country_layout, 0);
        }
        public void additem(CityInfo cityInfo) {
        	this.cityInfo = cityInfo;
        	// This notifies the wheel that the data changed, so it asks again for the count and
        	// the items.
        	notifyDataChangedEvent();
        }
        public void setDataType() {
        	
        }
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView text = (TextView)view.findViewById(R.id.country_name);
            text.setText(cityInfo.list.get(index).name);
            return view;
        }
        
        @Override
        public int getItemsCount() {
            return cityInfo != null ? cityInfo.list.size() : 0;
        }
        
        @Override
        protected String getItemText(int index) {
            return cityInfo != null ? cityInfo.list.get(index).name : "";
        }
        /**
         * Returns the province id at the given index, which is sent as the province on save.
         * Before data is set it returns an empty string.
         */
        protected String getUserid(int index) {
        	return cityInfo != null ? cityInfo.list.get(index).id : "";
        }
    }
	
	class GetUserAddressInfoTask extends LanbeliaAsyncTask<String, String, UserAddressInfo> {
		/**
		 * The task loads the address for the user id in params[0] in the background. An IO,
		 * timeout or JSON failure leaves the result null and puts a message in errorStr, which
		 * onPostExecute shows instead of applying any data.
		 */
		public LanbeliaNetLib netLib;
		public GetUserAddressInfoTask(Activity context, boolean isAuto) {
			super(context, null, true, true, isAuto, null);
			netLib = LanbeliaNetLib.getInstance(ShopAddressActivity.this);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected UserAddressInfo doInBackground(String... params) {
			UserAddressInfo newMessageInfo = null;
			try {
				newMessageInfo = netLib.getUserAddressInfo(params[0]);
			} catch (IOException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			} catch (TimeoutException e) {
				e.printStackTrace();
				errorStr = "网络超时，请检查你的网络...";
			} catch (JSONException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			}
			return newMessageInfo;
		}
		@Override
		protected void onPostExecute(UserAddressInfo result) {
			super.onPostExecute(result);
			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT).show();
			}else if (result != null && result.getInfoSuccess()) {
				isLoadUserDataCompelete = true;
				saveData(result);
				setData();
			}
		}
	} 
	//添加地址
	class AddUserAddressInfoTask extends LanbeliaAsyncTask<String, String, UserAddressInfo> {
		/**
		 * The task sends the nine values passed in by the save button. On success it stores them
		 * and, depending on addAddressFromWhere, fades back to the confirm panel.
		 */
		public LanbeliaNetLib netLib;
		public AddUserAddressInfoTask(Activity context, boolean isAuto) {
			super(context, null, true, true, isAuto, null);
			netLib = LanbeliaNetLib.getInstance(ShopAddressActivity.this);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected UserAddressInfo doInBackground(String... params) {
			UserAddressInfo newMessageInfo = null;
			try {
				// The tenth argument is always an empty string.
				newMessageInfo = netLib.addUserAddressInfo(params[0], params[1], params[2], params[3], params[4], params[5], params[6],params[7],params[8],"");
			} catch (IOException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			} catch (TimeoutException e) {
				e.printStackTrace();
				errorStr = "网络超时，请检查你的网络...";
			} catch (JSONException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			}
			return newMessageInfo;
		}
		@Override
		protected void onPostExecute(UserAddressInfo result) {
			super.onPostExecute(result);
			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT).show();
			}else if (result != null && result.getInfoSuccess()) {
				// Both the response's getInfoSuccess and the data's own add-success flag must
				// hold. If the add is refused, the data's message is shown instead.
				if(result.data.isAddUserAddressSuccess()){
					Toast.makeText(taskContext, "添加地址成功！", Toast.LENGTH_SHORT).show();
					saveData(result.data.address_id);
					// Case 1, set by showAddAddress, fades back to the confirm panel, hides the
					// add button and shows the address just saved from preferences. Case 0 leaves
					// the edit form in place.
					switch (addAddressFromWhere) {
					case 1:
						isShowAddAddress = false;
						linlayout_shopaddress_adddetail.startAnimation(animation_fadeout);
						linlayout_shopaddress_add.startAnimation(animation_fadein);
						shopTitleView.setTitleText("订单确认");
						shopTitleView.setRightText("确认");
						button_shopaddress_add.setVisibility(View.GONE);
						linlayout_shopaddress_address.setVisibility(View.VISIBLE);
						textview_shopaddress_uesrname.setText(spf.getDilibi_ExchangeFullName()+"    "+spf.getDilibi_ExchangeProvince()+spf.getDilibi_ExchangeCity()+spf.getDilibi_ExchangeCounty());
						textview_shopaddress_uesraddress.setText(spf.getDilibi_ExchangeAddress());
						break;
					case 2:
						isShowAddAddress = false;
						linlayout_shopaddress_adddetail.startAnimation(animation_fadeout);
						linlayout_shopaddress_add.startAnimation(animation_fadein);
						shopTitleView.setTitleText("订单确认");
						shopTitleView.setRightText("确认");
						textview_shopaddress_uesrname.setText(spf.getDilibi_ExchangeFullName()+"    "+spf.getDilibi_ExchangeProvince()+spf.getDilibi_ExchangeCity()+spf.getDilibi_ExchangeCounty());
						textview_shopaddress_uesraddress.setText(spf.getDilibi_ExchangeAddress());
						break;
					case 0:
						
						break;
					}
					// The value is reset so that a later save not started through showAddAddress
					// stays on the form.
					addAddressFromWhere = 0;
				}else {
					Toast.makeText(myContext, result.data.message, Toast.LENGTH_SHORT).show();
				}
			} 
		}
	}
	//兑换商品
	class ExchangeGoodsInfo extends LanbeliaAsyncTask<String, String, ExchangGoodsInfo> {
		/**
		 * The task sends user id, address id, price and goods id, in that order, as listed in the
		 * comment inside doInBackground.
		 */
		public LanbeliaNetLib netLib;
		public ExchangeGoodsInfo(Activity context, boolean isAuto) {
			super(context, null, true, true, isAuto, null);
			netLib = LanbeliaNetLib.getInstance(ShopAddressActivity.this);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected ExchangGoodsInfo doInBackground(String... params) {
			ExchangGoodsInfo newMessageInfo = null;
			try {
				//userId,addressId,couponPrice,goodId
				newMessageInfo = netLib.ExchangeGoodsInfo(params[0],params[1],params[2],params[3]);
			} catch (IOException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			} catch (TimeoutException e) {
				e.printStackTrace();
				errorStr = "网络超时，请检查你的网络...";
			} catch (JSONException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			}
			return newMessageInfo;
		}
		@Override
		protected void onPostExecute(ExchangGoodsInfo result) {
			super.onPostExecute(result);
			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT).show();
			}else if (result != null && result.getInfoSuccess()) {
				Toast.makeText(myContext, "兑换成功！", Toast.LENGTH_SHORT).show();
				if(!TextUtils.isEmpty(result.data.dilibi)){
					spf.setDilibi(result.data.dilibi);
				}
				Intent intent = new Intent();
				intent.setAction("updatedataafterexchangedilibi");
				sendBroadcast(intent);
				intent = new Intent();
				intent.putExtra("fromType", true);
				intent.setClass(myContext, DilibiExchangLogActivity.class);
				startActivity(intent);
				
				handler.sendEmptyMessageDelayed(EXCHANGELATERBACKADDRESSMANAGER, 500);
			} else {
				Toast.makeText(myContext, "兑换失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
