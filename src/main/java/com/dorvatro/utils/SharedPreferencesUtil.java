/*
 * Keeps app settings in the private preferences file "cng_sp" behind one instance whose state is
 * all static. setContext, or getinstance(Context) on first use, must run before getInstance, which
 * otherwise throws; getInstance then opens the file and one shared Editor lazily. Each setter puts
 * one value and commits synchronously, returning commit's result, and each getter reads with a
 * fixed default. Region, update, magazine-check and user data are stored as URL-encoded UTF-8
 * JSON, and the user entries sit under keys passed through KeyUtils.encode.
 */
package com.dorvatro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cng.core.util.FileUtils;
import com.cng.core.util.KeyUtils;
import com.dorvatro.bean.MagazineCheckInfo;
import com.dorvatro.bean.RegionInfo;
import com.dorvatro.bean.UpdateInfo;
import com.dorvatro.bean.more.UserInfo;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SharedPreferencesUtil implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Static, so every caller shares the context set first by setContext or getinstance(Context).
	 */
	private static Context appContext;

	/**
	 * Clearing pref also makes getInstance create a new Editor, since both are rebuilt together.
	 */
	public static void setContext(Context context){
		appContext=context;
		pref=null; // 换了上下文，偏好设置随之重新取得
	}
	
	/**
	 * pref and edit are created together in getInstance and reused by every getter and setter
	 * until setContext clears pref.
	 */
	private static SharedPreferences pref;
	private static SharedPreferences.Editor edit;

	/**
	 * The instance holds no state of its own, so getInstance hands out this same object each time.
	 */
	private static SharedPreferencesUtil instance =new SharedPreferencesUtil();
	
	public static SharedPreferencesUtil getInstance(){
		if(appContext==null){
			// Thrown when no context has been set yet.
			throw new IllegalArgumentException("未初始化");
		}
		if (pref == null&&appContext!=null) {
			pref = appContext.getSharedPreferences("cng_sp",
					Context.MODE_PRIVATE);
			edit = pref.edit();
		}
		return instance;
	}
	
	public String getStyleVersion(){
		// Returns "" until StyleCallback stores a version.
		return pref.getString("style_version", "");
	}
	public boolean setStyleVersion(String version){
		edit.putString("style_version", version);
		return edit.commit();
	}
	
	public boolean isNightEnable(){
		return  pref.getBoolean("night_enable", false);
	}
	public boolean setNightEnable(boolean enable){
		edit.putBoolean("night_enable", enable);
		return edit.commit();
	}
	
	public boolean setArticleTextSize(int size){
		edit.putInt("articletextsize", size);
		return edit.commit();
	}
	public int getArticleTextSize(){
		// Defaults to 2; getTextSize below uses its own key and default.
		return  pref.getInt("articletextsize",2);
	}
	
	
	public boolean setLookHomeActivity(boolean look){
		edit.putBoolean("lookhomeactivity", look);
		return edit.commit();
	}
	public boolean isLookHomeActivity(){
		return  pref.getBoolean("lookhomeactivity", false);
	}
	
	public boolean setHomeActivityVersion(int version){
		edit.putInt("homeactivityversion", version);
		return edit.commit();
	}
	public int getHomeActivityVersion(){
		return  pref.getInt("homeactivityversion", 0);
	}
	
	public boolean setHdImageOnlyWifi(boolean onlyWifi){
		edit.putBoolean("hdimageonlywifi", onlyWifi);
		return edit.commit();
	}
	public boolean isHdImageOnlyWifi(){
		// HD images default to Wi-Fi only.
		return  pref.getBoolean("hdimageonlywifi", true);
	}
	
	public boolean setShowLbsPrompt(boolean show){
		edit.putBoolean("showlbsprompt", show);
		return edit.commit();
	}
	public boolean isShowLbsPrompt(){
		return  pref.getBoolean("showlbsprompt", false);
	}

    public boolean setRegionInfo(String regionInfo) {
        try {
            // Every Java platform supports utf-8, so the catch does not fire in practice; if it
            // did, nothing would be put yet commit would still run.
            edit.putString("regioninfo", URLEncoder.encode(regionInfo,"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return edit.commit();
    }

    public RegionInfo getRegionInfo(Context context) {
        RegionInfo regionInfo=null;
        try {
            // Decoding reverses the URL encoding applied by setRegionInfo.
            String json=URLDecoder.decode(pref.getString("regioninfo", ""),"utf-8");
            if(TextUtils.isEmpty(json)){
                //如果本地没有。那就用assets里面的json替代
                json=FileUtils.readAsset(context, "localregion.txt");
            }
            // In debug mode JsonUtils returns null when either source is malformed.
            regionInfo= JsonUtils.fromJson(json, RegionInfo.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return regionInfo;
    }


	public boolean setMagazineCheck(MagazineCheckInfo.MagazineChecks magazineCheck) {
		try {
			edit.putString("magazinecheck", URLEncoder.encode(new com.google.gson.Gson().toJson(magazineCheck),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return edit.commit();
	}

	public MagazineCheckInfo.MagazineChecks getMagazineCheck() {
		try {
			// Returns null when nothing has been stored.
			String json=URLDecoder.decode(pref.getString("magazinecheck", ""),"utf-8");
			if(!TextUtils.isEmpty(json)){
				MagazineCheckInfo.MagazineChecks checks= JsonUtils.fromJson(json, MagazineCheckInfo.MagazineChecks.class);
				return checks;
			}else{
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public boolean setMagazineCheckVersion(int magazineCheckVersion) {
		edit.putInt("magazinecheckversion", magazineCheckVersion);
		return edit.commit();
	}

	public int getMagazineCheckVersion() {
		// -10 is returned when no version has been saved.
		return  pref.getInt("magazinecheckversion", -10);
	}
	
	
	public boolean clearUser(){
		// Blanks the user JSON but keeps the stored hash; getUser parses only JSON whose hash
		// matches that stored value.
		edit.putString(KeyUtils.encode("userjson"), "");
		return edit.commit();
	}



	public boolean setUser(UserInfo.User userInfo) {
		try {
			String userJson=new com.google.gson.Gson().toJson(userInfo);
			// The hash is taken from the plain JSON and committed on its own, then the encoded
			// JSON is committed, so the two are written in separate commits.
			setUserHashCode(userJson.hashCode());
			edit.putString(KeyUtils.encode("userjson"), URLEncoder.encode(userJson,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return edit.commit();
	}

	public UserInfo.User getUser(){
		UserInfo.User user=null;
		try {
			// Decoding first lets the comparison use the same plain JSON that setUser hashed; a
			// mismatch leaves user null.
			String json =URLDecoder.decode(pref.getString( KeyUtils.encode("userjson"), ""),"utf-8");
			//验证HashCode
			if(getUserHashCode()==json.hashCode()){
				user= JsonUtils.fromJson(json, UserInfo.User.class);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return user;
	}


    public boolean setUserHashCode(int hashCode) {
        // Stored under an encoded key like the user JSON; reads 0 when absent.
        edit.putInt(KeyUtils.encode("userhashcode"), hashCode);
        return edit.commit();
    }
    public int getUserHashCode(){
        return pref.getInt( KeyUtils.encode("userhashcode"), 0);
    }
	
	
	/**
	 * The home, day-picture and splash caches store raw strings without URL encoding, each
	 * defaulting to "".
	 */
	public boolean setHomeCache(String homeCache) {
		edit.putString("home-cache", homeCache);
		return edit.commit();
	}
	public String getHomeCache(){
		return pref.getString("home-cache", "");
	}
	
	public boolean setDayPicCache(String dayPicCache) {
		edit.putString("dayPic-cache", dayPicCache);
		return edit.commit();
	}
	public String getDayPicCache(){
		return pref.getString("dayPic-cache", "");
	}
	
	
	
	public boolean setSplashCache(String splashCache) {
		edit.putString("splash-cache", splashCache);
		return edit.commit();
	}
	public String getSplashCache(){
		return pref.getString("splash-cache", "");
	}


	public boolean setUpdateInfo(String updateInfo) {
        try {
            edit.putString("updateinfo", URLEncoder.encode(updateInfo,"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return edit.commit();
	}


	public UpdateInfo getUpdateInfo(Context context) {
		UpdateInfo updateInfo=null;
		try {
            // Unlike getRegionInfo there is no asset fallback; whatever JsonUtils returns for the
            // decoded string is passed on.
            String json=URLDecoder.decode(pref.getString("updateinfo", ""),"utf-8");
            updateInfo= JsonUtils.fromJson(json, UpdateInfo.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
		return updateInfo;
	}
    public boolean setMoreCache(String region) {
        edit.putString("more-cache", region);
        return edit.commit();
    }

    public String getMoreCache() {
        return pref.getString("more-cache", "");
    }


	// ---- 旧版界面（com.dorvatro.BaseActivity 一族）使用的设置，同存于 cng_sp ----

	public static SharedPreferencesUtil getinstance(Context context){
		// The application context is set only when none is set yet, so a later call with another
		// context keeps the first; then it behaves as getInstance.
		if(appContext==null){
			setContext(context.getApplicationContext());
		}
		return getInstance();
	}

	/**
	 * user_id and user_name are plain keys, separate from the encoded user JSON.
	 */
	public String getUserID(){
		return pref.getString("user_id", "");
	}
	public boolean setUserID(String value){
		edit.putString("user_id", value);
		return edit.commit();
	}
	public String getUserName(){
		return pref.getString("user_name", "");
	}
	public boolean setUserName(String value){
		edit.putString("user_name", value);
		return edit.commit();
	}
	public boolean setBlance(String value){
		edit.putString("blance", value);
		return edit.commit();
	}
	public boolean setDilibi(String value){
		edit.putString("dilibi", value);
		return edit.commit();
	}
	public long getLastLoginTime(){
		return pref.getLong("last_login_time", 0);
	}
	public boolean setLastLoginTime(long time){
		edit.putLong("last_login_time", time);
		return edit.commit();
	}
	/** 字号：0 小，1 中，2 大 */
	public int getTextSize(){
		return pref.getInt("textsize", 1);
	}
	public boolean setTextSize(int size){
		edit.putInt("textsize", size);
		return edit.commit();
	}
	/** 与新版的夜间模式是同一设置 */
	public boolean isNightMode(){
		return isNightEnable();
	}
	public boolean setisNightMode(boolean night){
		return setNightEnable(night);
	}
	/**
	 * Float key homepage_activity_ver, distinct from the int homeactivityversion read by
	 * getHomeActivityVersion.
	 */
	public float getHomepageActivityVer(){
		return pref.getFloat("homepage_activity_ver", 0f);
	}
	public boolean setHomepageActivityVer(float ver){
		edit.putFloat("homepage_activity_ver", ver);
		return edit.commit();
	}
	public int getPiccancheNum(){
		return pref.getInt("pic_canche_num", 0);
	}
	public boolean setPiccancheNum(int num){
		edit.putInt("pic_canche_num", num);
		return edit.commit();
	}
	public boolean getFirstRead(){
		return pref.getBoolean("first_read", true);
	}
	public boolean setFirstRead(boolean value){
		edit.putBoolean("first_read", value);
		return edit.commit();
	}
	public boolean getFirstShowHomePrompt(){
		return pref.getBoolean("first_show_home_prompt", true);
	}
	public boolean setFirstShowHomePrompt(boolean value){
		edit.putBoolean("first_show_home_prompt", value);
		return edit.commit();
	}
	public boolean getHomepageActivityIsClick(){
		return pref.getBoolean("homepage_activity_click", false);
	}
	public boolean setHomepageActivityIsClick(boolean value){
		edit.putBoolean("homepage_activity_click", value);
		return edit.commit();
	}
	public boolean setSplashLoadSuccess(boolean value){
		edit.putBoolean("splash_load_success", value);
		return edit.commit();
	}
	public String getMagazine(){
		return pref.getString("magazine", "");
	}
	public boolean setMagazine(String value){
		edit.putString("magazine", value);
		return edit.commit();
	}
	public String getFilter(){
		return pref.getString("filter", "");
	}
	public boolean setFilter(String value){
		edit.putString("filter", value);
		return edit.commit();
	}
	/**
	 * Reads auto_down_pic, the key setIsAutoDownPic writes; true when unset.
	 */
	public boolean getIsAutoDown(){
		return pref.getBoolean("auto_down_pic", true);
	}
	public boolean setIsAutoDownPic(boolean value){
		edit.putBoolean("auto_down_pic", value);
		return edit.commit();
	}
	public boolean getIsFirstLogin(){
		return pref.getBoolean("first_login", true);
	}
	public boolean setIsFirstLogin(boolean value){
		edit.putBoolean("first_login", value);
		return edit.commit();
	}
	public boolean getMoreAccountShow(){
		return pref.getBoolean("more_account_show", false);
	}
	public boolean setMoreAccountShow(boolean value){
		edit.putBoolean("more_account_show", value);
		return edit.commit();
	}
	public boolean setMorePointstatus(boolean value){
		edit.putBoolean("more_point_status", value);
		return edit.commit();
	}
	/**
	 * Reads first_lunch, the key setFirstLunch writes; true when unset.
	 */
	public boolean getPromptDesc(){
		return pref.getBoolean("first_lunch", true);
	}
	public boolean setFirstLunch(boolean value){
		edit.putBoolean("first_lunch", value);
		return edit.commit();
	}
	public boolean setIsFirstInstall(boolean value){
		edit.putBoolean("first_install", value);
		return edit.commit();
	}
	public String getPushMessageId(){
		// Defaults to the string "0".
		return pref.getString("push_message_id", "0");
	}
	public boolean setPushMessageId(String value){
		edit.putString("push_message_id", value);
		return edit.commit();
	}
	/** null while unbound: ShareSettingActivity and ShareDialog test the token against null. */
	public String getSinaAccessToken(){
		return pref.getString("sina_access_token", null);
	}
	public boolean setSinaAccessToken(String value){
		edit.putString("sina_access_token", value);
		return edit.commit();
	}
	/**
	 * Like the Sina token, null until a value is stored.
	 */
	public String getTencentToken(){
		return pref.getString("tencent_access_token", null);
	}
	public boolean setTencentAccessToken(String value){
		edit.putString("tencent_access_token", value);
		return edit.commit();
	}
	/**
	 * The share status and checked flags all default to false.
	 */
	public boolean getSinaShareStatus(){
		return pref.getBoolean("sina_share_status", false);
	}
	public boolean setSinaShareStatus(boolean value){
		edit.putBoolean("sina_share_status", value);
		return edit.commit();
	}
	public boolean getQQShareStatus(){
		return pref.getBoolean("qq_share_status", false);
	}
	public boolean setQQShareStatus(boolean value){
		edit.putBoolean("qq_share_status", value);
		return edit.commit();
	}
	public boolean setIsBindSinaClient(boolean value){
		edit.putBoolean("bind_sina_client", value);
		return edit.commit();
	}
	public boolean getSinaChecked(){
		return pref.getBoolean("sina_checked", false);
	}
	public boolean setSinaChecked(boolean value){
		edit.putBoolean("sina_checked", value);
		return edit.commit();
	}
	public boolean getQQchecked(){
		return pref.getBoolean("qq_checked", false);
	}
	public boolean setQQChecked(boolean value){
		edit.putBoolean("qq_checked", value);
		return edit.commit();
	}
	public boolean getQQZoneChecked(){
		return pref.getBoolean("qqzone_checked", false);
	}
	public boolean setQQZoneChecked(boolean value){
		edit.putBoolean("qqzone_checked", value);
		return edit.commit();
	}
}
