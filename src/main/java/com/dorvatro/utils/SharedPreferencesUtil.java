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

/**
 * Static wrapper over the "cng_sp" preferences file. setContext must run before getInstance, which
 * otherwise throws IllegalArgumentException.
 */
public class SharedPreferencesUtil implements Serializable{

	private static final long serialVersionUID = 1L;

	private static Context appContext;

	public static void setContext(Context context){
		appContext=context;
		pref=null; // 换了上下文，偏好设置随之重新取得
	}
	
	/**
	 * pref and one shared editor are created on the first getInstance and used by every caller.
	 * Each setter commits synchronously on the calling thread, which also writes any other pending
	 * puts.
	 */
	private static SharedPreferences pref;
	private static SharedPreferences.Editor edit;

	private static SharedPreferencesUtil instance =new SharedPreferencesUtil();
	
	public static SharedPreferencesUtil getInstance(){
		if(appContext==null){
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
		return  pref.getBoolean("hdimageonlywifi", true);
	}
	
	public boolean setShowLbsPrompt(boolean show){
		edit.putBoolean("showlbsprompt", show);
		return edit.commit();
	}
	public boolean isShowLbsPrompt(){
		return  pref.getBoolean("showlbsprompt", false);
	}

    /**
     * Region, update and magazine-check JSON are URL-encoded as UTF-8 on write and decoded on
     * read. Anything else writing these keys must use the same encoding.
     */
    public boolean setRegionInfo(String regionInfo) {
        try {
            edit.putString("regioninfo", URLEncoder.encode(regionInfo,"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return edit.commit();
    }

    public RegionInfo getRegionInfo(Context context) {
        RegionInfo regionInfo=null;
        try {
            String json=URLDecoder.decode(pref.getString("regioninfo", ""),"utf-8");
            // An empty stored value, including one never set, falls back to the localregion.txt
            // asset.
            if(TextUtils.isEmpty(json)){
                //如果本地没有。那就用assets里面的json替代
                json=FileUtils.readAsset(context, "localregion.txt");
            }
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
			String json=URLDecoder.decode(pref.getString("magazinecheck", ""),"utf-8");
			// Returns null when nothing is stored or decoding fails.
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
		// Returns -10 when no version has been stored.
		return  pref.getInt("magazinecheckversion", -10);
	}
	
	
	public boolean clearUser(){
		// The user entries are stored under names passed through KeyUtils.encode, not the plain
		// key.
		edit.putString(KeyUtils.encode("userjson"), "");
		return edit.commit();
	}



	public boolean setUser(UserInfo.User userInfo) {
		try {
			String userJson=new com.google.gson.Gson().toJson(userInfo);
			// The hash is committed before the JSON. If the second commit fails, the two no longer
			// match and getUser returns null.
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
        edit.putInt(KeyUtils.encode("userhashcode"), hashCode);
        return edit.commit();
    }
    public int getUserHashCode(){
        return pref.getInt( KeyUtils.encode("userhashcode"), 0);
    }
	
	
	/**
	 * The cache strings are stored as given, without URL encoding.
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
            String json=URLDecoder.decode(pref.getString("updateinfo", ""),"utf-8");
            // Unlike getRegionInfo, there is no asset fallback here.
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

}
