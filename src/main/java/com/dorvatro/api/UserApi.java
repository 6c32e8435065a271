/*
 * Sends account and app-service requests through BaseApi's shared flow: each method fills its own
 * fields, adds the common parameters, signs, and posts with the caller's tag and callback. Login,
 * logout, registration, password reset, third-party login and the address calls use userBaseUrl.
 * App recommendations and feedback use cngBaseUrl, and the area list is a plain GET of a fixed
 * URL. Because addCommonParams runs after the caller's fields, every user_id put here is replaced
 * by the stored user's id or "0".
 */
package com.dorvatro.api;

import android.text.TextUtils;

import com.cng.core.net.HttpUtil;
import com.cng.core.net.RequestCallback;
import com.cng.core.util.Logger;
import com.dorvatro.bean.UserInfo;
import com.dorvatro.utils.SharedPreferencesUtil;

import java.util.LinkedHashMap;

public class UserApi extends BaseApi {

    /**
     * 获取首页应用推荐数据
     * 
     * @param tag
     * @param callback
     */
    public static void getAppRecommend(String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        // Sends only the common parameters, so the result can vary only with the device, channel,
        // version and stored user.
        String url = cngBaseUrl + "cng/apprecomm";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 发送反馈
     * @param content
     * @param email
     * @param tag
     * @param callback
     */
    public static void sendFeedback(String content, String email, String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = cngBaseUrl + "cng/feedback";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("content", content);
        // A null or empty email is turned into "" so the key is always present and is signed as an
        // empty value.
        if(TextUtils.isEmpty(email))
            params.put("email", "");
        else
            params.put("email", email);
        //用户user_id
        params.put("user_id", "");
        // The empty user_id put just above is replaced here by the stored user's id, or "0".
        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 登录
     * @param user_name
     * @param password
     * @param tag
     * @param callback
     */
    public static void login(String user_name, String password, String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = userBaseUrl + "user/login";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("user_name", user_name);
        params.put("password", password);
        // The constant app value is part of the signed string, along with user_name and password.
        params.put("app", "cng");

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 登出接口user
     * @param user_id
     * @param tag
     * @param callback
     */
    public static void logout(String user_id, String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = userBaseUrl + "user/logout";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Replaced by addCommonParams, so the stored user's id is what goes out as user_id.
        params.put("user_id", user_id);

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 忘记密码
     * @param email
     * @param tag
     * @param callback
     */
    public static void sendPassword(String email, String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url =userBaseUrl + "user/doSendPassword";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("email", email);

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 注册
     * @param email
     * @param username
     * @param moblie
     * @param password
     * @param tag
     * @param callback
     */
    public static void register(String email,String username,String moblie,String password, String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = userBaseUrl + "user/register";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("user_name",username);
        params.put("email",email);
        // The key is spelled moblie; renaming it changes both the request and its signature.
        params.put("moblie",moblie);
        params.put("password",password);
        params.put("app", "cng");

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 第三方登录
     * @param type_uid
     * @param nickname
     * @param access_token
     * @param openid
     * @param expires_in
     * @param type
     * @param tag
     * @param callback
     */
    public static void clientLogin(String type_uid,String nickname,String access_token,String openid,String expires_in,String type, String tag, RequestCallback callback) {
        Logger.log("zhangsan","WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWtype_uid:"+type_uid+" nickname:"+nickname+" openid:"+openid+" expires_in:"+expires_in);
        HttpUtil.cancel(tag);
        String url = userBaseUrl + "user/clientAuthLogin";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Seven fields, including the constant app value, go into the signature; access_token is
        // signed and sent like the rest.
        params.put("type_uid",type_uid);
        params.put("nickname",nickname);
        params.put("openid",openid);
        params.put("access_token",access_token);
        params.put("expires_in",expires_in);
        params.put("type",type);
        params.put("app", "cng");

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 获取地址
     * @param userName
     * @param tag
     * @param callback
     */
    public static void getAddress(String userName,String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = userBaseUrl + "user/address";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // userName is sent under user_id and then replaced by addCommonParams with the stored
        // user's id.
        params.put("user_id",userName);

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 获取地址json数据
     * @param tag
     * @param callback
     */
    public static void getAreaJson(String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        // Fetched unsigned from a fixed URL outside both base URLs, so changing cngBaseUrl or
        // userBaseUrl does not move it.
        HttpUtil.get("http://user-web.example/Public/js/common/area.json" , tag , callback);
    }

    /**
     * 保存地址
     * @param info
     * @param tag
     * @param callback
     */
    public static void saveAddress(UserInfo info, String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = userBaseUrl + "user/saveaddress";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Reads the stored user directly; addCommonParams later writes user_id again from the same
        // stored user, or "0" if none is stored.
        params.put("user_id", SharedPreferencesUtil.getInstance().getUser().id);
        // Each empty field is set to "" on the caller's info.data itself, not only in the map, so
        // every address key is always sent and the object afterwards holds "" where it held null.
        // Example: a null mobile becomes "" both in the request and in info.data.mobile.
        if(TextUtils.isEmpty(info.data.addressId))
            info.data.addressId = "";
        params.put("address_id", info.data.addressId);
        if(TextUtils.isEmpty(info.data.fullname))
            info.data.fullname = "";
        params.put("fullname", info.data.fullname);
        if(TextUtils.isEmpty(info.data.mobile))
            info.data.mobile = "";
        params.put("mobile", info.data.mobile);
        if(TextUtils.isEmpty(info.data.postalcode))
            info.data.postalcode = "";
        params.put("postalcode", info.data.postalcode);
        if(TextUtils.isEmpty(info.data.province))
            info.data.province = "";
        params.put("province", info.data.province);
        if(TextUtils.isEmpty(info.data.city))
            info.data.city = "";
        params.put("city", info.data.city);
        if(TextUtils.isEmpty(info.data.county))
            info.data.county = "";
        params.put("county", info.data.county);
        if(TextUtils.isEmpty(info.data.address))
            info.data.address = "";
        params.put("address", info.data.address);
        if(TextUtils.isEmpty(info.data.email))
            info.data.email = "";
        params.put("email", info.data.email);

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }
}
