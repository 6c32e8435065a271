/*
 * Builds and sends the shop's HTTP requests and returns each raw response body as a string. Each
 * POST method starts a new parameter list and adds the shared device parameters from
 * addShareParams. It then appends its own non-empty fields and sends the list through
 * BaseRequest.postSignRequest to a fixed endpoint. The city list is fetched with a plain GET
 * instead. The shared device values sit in static fields filled by init, so every instance shares
 * them, and any that are still empty are left out of requests.
 */
package com.zaltavio.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lanbelia.network.BaseRequest;
import com.lanbelia.network.DESUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicNameValuePair;

public class LanbeliaRequest {
	public static final String LOG_TAG = "zhangsan" + LanbeliaRequest.class.getName();
	/**
	 * Static, so the values set by init are shared by every instance and read in addShareParams.
	 */
	public static String channelID,macAddress;
	/**
	 * Not assigned in this class; addShareParams leaves them out while they are empty.
	 */
	public static String scal_width,scal_height;
	public static String version;
	public static String app_ver;
	public static String model;
	public static String devicesName;
	/**
	 * Key handed to DESUtil when each instance is constructed.
	 */
	private static final String DESKEY = "CHANGEME";
	private DESUtil desUtil=null;
	public static Cookie cookie = null;
	private String url_user = "http://apiuser.shop.example/user/";
	private String url_homepageGoods = "http://apicng.shop.example/shop/home";
	private String url_homepageGoodsdetail = "http://apicng.shop.example/shop/goodsinfo";
	private String url_userinfo = "http://apiuser.shop.example/user/credit";
	private String cityUrl = "http://user.shop.example/Public/js/common/area.json";
	private String url_useraddress = "http://apiuser.shop.example/user/address";
	private String url_adduseraddress = "http://apiuser.shop.example/user/saveaddress";
	private String url_exchangegoods = "http://apicng.shop.example/shop/exchgoods";
	private String url_exchangedilibi = "http://apiuser.shop.example/user/exchcredit";
	private String url_exchangelog = "http://apiuser.shop.example/user/exchlog";
	/**
	 * Field initializers run in declaration order, so url_user must be declared above these two.
	 */
	private String url_register = url_user + "register";
	private String url_login = url_user + "login";
	/**
	 * Each instance has one BaseRequest, and every request method sends through it.
	 */
	private BaseRequest baseRequest = new BaseRequest();
	protected Context mContext;
	public LanbeliaRequest(Context mContext) {
		this.mContext = mContext;
		desUtil = new DESUtil(DESKEY);
	}
	/**
	 * Fills the static fields that addShareParams sends, and until it runs they are null and are
	 * omitted. The channel starts at "1" and stays so only when the package lookup fails.
	 */
	public void init(){
		channelID = "1";
		ApplicationInfo appi;
		try {
			appi = mContext.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appi.metaData;
	        // Bundle.getInt returns 0 for a missing key, so without SZICITY_CHANNEL meta-data the
	        // channel becomes "0"; a value of 12 becomes "12".
	        channelID = bundle.getInt("SZICITY_CHANNEL")+"";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		version = "1.0";  
		app_ver = getAppVersion(mContext); 
		devicesName = getDevicesName().toLowerCase();
		model = "android|"+devicesName;
		// When getMac gives an empty string, macAddress keeps its earlier value, which is null on
		// the first run.
		if(!TextUtils.isEmpty(getMac())){
			macAddress = getMac().toLowerCase();
		}
		Log.i("lisi", "init-----channelID:"+channelID+",version:"+version+",app_ver:"+app_ver+",devicesName:"+devicesName+",model:"+model+",macAddress:"+macAddress);
	}
	/**
	 * Description:发送请求时，请求地址上需要拼上的一些参数
	 * Params:
	 * 	@param strParams
	 */
	public void addShareParams(ArrayList<NameValuePair> strParams){
		// Order sent: version, app_ver, model, macAddress, channelID, scal_height, scal_width,
		// then dev; a null list is ignored.
		if (strParams != null) {
			if(!TextUtils.isEmpty(version))
				strParams.add(new BasicNameValuePair("version", version));
			if(!TextUtils.isEmpty(app_ver))
				strParams.add(new BasicNameValuePair("app_ver", app_ver));
			if(!TextUtils.isEmpty(model))
				strParams.add(new BasicNameValuePair("model", model));
			if(!TextUtils.isEmpty(macAddress))
				strParams.add(new BasicNameValuePair("macAddress", macAddress));
			if(!TextUtils.isEmpty(channelID))
				strParams.add(new BasicNameValuePair("channelID", channelID));
			if(!TextUtils.isEmpty(scal_height))
				strParams.add(new BasicNameValuePair("scal_height", scal_height));
			if(!TextUtils.isEmpty(scal_width))
				strParams.add(new BasicNameValuePair("scal_width", scal_width));
			// dev is added unconditionally, so even with every shared field empty each request
			// carries dev=0.
			String accValue = "0";
			strParams.add(new BasicNameValuePair("dev", accValue));
		}
	}
	    
	/**
	 * Returns "" when the package lookup fails.
	 */
	public static String getAppVersion(Context context){
		String verName="";
		try{
			verName = context.getPackageManager().
					getPackageInfo(context.getPackageName(), 0).
					versionName;
		}catch (PackageManager.NameNotFoundException e){
			e.printStackTrace();			
		}
		
		return verName;
	}
	private String getDevicesName() {
		return android.os.Build.MODEL;
	}
	/**
	 * Any exception during the Wi-Fi lookup is swallowed, and a missing WifiManager or connection
	 * info also gives "".
	 */
	private String getMac(){
		String macString="";
		WifiManager wm;
		try {
			wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi=wm == null ? null : wm.getConnectionInfo();
			macString = wi != null ? wi.getMacAddress() : "";
		} catch (Exception e) {
		}
		return macString;
	}
	
	public String getGoodsInfo() throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);
		strParams.add(new BasicNameValuePair("app", "cng"));
		// With version "1.0", app_ver "2.3" and model "android|x" set and the others empty, the
		// list is version, app_ver, model, channelID if set, dev=0, app=cng.
		return baseRequest.postSignRequest(strParams, url_homepageGoods);
	}
	
	public String getGoodsDetailInfo(String goods_id) throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);
		strParams.add(new BasicNameValuePair("app", "cng"));
		// An empty goods_id is left out entirely rather than sent as an empty value.
		if (!TextUtils.isEmpty(goods_id)) {
			strParams.add(new BasicNameValuePair("goods_id", goods_id));
		}
		return baseRequest.postSignRequest(strParams, url_homepageGoodsdetail);
	}

	public String getUserInfo(String user_id) throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);
		strParams.add(new BasicNameValuePair("app", "cng"));
		if (!TextUtils.isEmpty(user_id)) {
			strParams.add(new BasicNameValuePair("user_id", user_id));
		}
		return baseRequest.postSignRequest(strParams, url_userinfo);
	}
	
	/**
	 * Plain GET with no parameters, so neither the shared device fields nor app=cng are sent.
	 */
	public String getCityInfo() throws HttpException, IOException {
		return baseRequest.getRequest(null, cityUrl);
	}

	/**
	 * Unlike the goods and credit calls, the two address requests send no app=cng parameter.
	 */
	public String getUserAddressInfo(String user_id) throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);
		if (!TextUtils.isEmpty(user_id)) {
			strParams.add(new BasicNameValuePair("user_id", user_id));
		}
		return baseRequest.postSignRequest(strParams, url_useraddress);
	}
	
	/**
	 * Each field is sent only when non-empty, so a null or "" address_id is left out; userEmail
	 * goes out under the key "email".
	 */
	public String addUserAddressInfo(String user_id, String address_id, String fullname, String mobile, String postalcode, String province,
			String city, String county, String address, String userEmail) throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);
		if (!TextUtils.isEmpty(user_id)) {
			strParams.add(new BasicNameValuePair("user_id", user_id));
		}
		if (!TextUtils.isEmpty(address_id)) {
			strParams.add(new BasicNameValuePair("address_id", address_id));
		}
		if (!TextUtils.isEmpty(fullname)) {
			strParams.add(new BasicNameValuePair("fullname", fullname));
		}
		if (!TextUtils.isEmpty(mobile)) {
			strParams.add(new BasicNameValuePair("mobile", mobile));
		}
		if (!TextUtils.isEmpty(postalcode)) {
			strParams.add(new BasicNameValuePair("postalcode", postalcode));
		}
		if (!TextUtils.isEmpty(province)) {
			strParams.add(new BasicNameValuePair("province", province));
		}
		if (!TextUtils.isEmpty(city)) {
			strParams.add(new BasicNameValuePair("city", city));
		}
		if (!TextUtils.isEmpty(county)) {
			strParams.add(new BasicNameValuePair("county", county));
		}
		if (!TextUtils.isEmpty(address)) {
			strParams.add(new BasicNameValuePair("address", address));
		}
		if (!TextUtils.isEmpty(userEmail)) {
			strParams.add(new BasicNameValuePair("email", userEmail));
		}
		return baseRequest.postSignRequest(strParams, url_adduseraddress);
	}
	
	/**
	 * Example: user_id "7", address_id "", dilibi "100", goods_id "3" gives the shared fields,
	 * dev=0, user_id=7, dilibi=100, goods_id=3, then app=cng, with address_id dropped.
	 */
	public String exchangeGoodsInfo(String user_id, String address_id, String dilibi, String goods_id) throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);
		if (!TextUtils.isEmpty(user_id)) {
			strParams.add(new BasicNameValuePair("user_id", user_id));
		}
		if (!TextUtils.isEmpty(address_id)) {
			strParams.add(new BasicNameValuePair("address_id", address_id));
		}
		if (!TextUtils.isEmpty(dilibi)) {
			strParams.add(new BasicNameValuePair("dilibi", dilibi));
		}
		if (!TextUtils.isEmpty(goods_id)) {
			strParams.add(new BasicNameValuePair("goods_id", goods_id));
		}
		strParams.add(new BasicNameValuePair("app", "cng"));
		return baseRequest.postSignRequest(strParams, url_exchangegoods);
	}
	
	/**
	 * app=cng follows user_id here, unlike getUserInfo, where it comes first.
	 */
	public String exchangeDilibiInfo(String user_id) throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);
		if (!TextUtils.isEmpty(user_id)) {
			strParams.add(new BasicNameValuePair("user_id", user_id));
		}
		strParams.add(new BasicNameValuePair("app", "cng"));
		return baseRequest.postSignRequest(strParams, url_exchangedilibi);
	}
	
	/**
	 * An empty user_id is omitted, so the request then carries only the shared fields and app=cng.
	 */
	public String exchangeLogInfo(String user_id) throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);
		if (!TextUtils.isEmpty(user_id)) {
			strParams.add(new BasicNameValuePair("user_id", user_id));
		}
		strParams.add(new BasicNameValuePair("app", "cng"));
		return baseRequest.postSignRequest(strParams, url_exchangelog);
	}
}
