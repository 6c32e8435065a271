/*
 * Builds and sends the app's signed requests to the content server. Each endpoint method puts its
 * own fields in a map. addCommonParams then adds the device, channel, user and environment fields.
 * sign hashes the sorted values with a fixed key and stores the result under encryptedValue, and
 * the map goes to HttpUtil with the URL, tag and callback. The order matters: addCommonParams
 * replaces any same-named key written before it, and anything added after sign is outside the
 * signature. Subclasses such as UserApi share the static base URLs, key and devFlag.
 */
package com.dorvatro.api;

import android.text.TextUtils;

import com.cng.core.net.HttpUtil;
import com.cng.core.net.RequestCallback;
import com.cng.core.util.EncryptUtil;
import com.dorvatro.AppConfig;
import com.dorvatro.AppContext;
import com.dorvatro.bean.more.UserInfo;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class BaseApi {
    /**
     * Endpoint URLs are formed by plain concatenation, e.g. cngBaseUrl + "cng/index", so the base
     * must keep its trailing slash; userBaseUrl serves the account calls in UserApi.
     */
    protected static String cngBaseUrl = "http://content-api.example/";
    protected static String userBaseUrl = "http://user-api.example/";
    // cng数字杂志
    private static String signKey = "YOUR_SIGN_KEY";
    private static final boolean debugMode = AppConfig.debug;

    /**
     * Sent as the dev parameter on every request that goes through addCommonParams; the static
     * block below sets it once per process.
     */
    private static String devFlag;

    // dev 线下使用0，线上使用1
    static {
        // AppConfig.debug is read once at class load: "0" for debug builds, "1" otherwise.
        if (debugMode) {
            devFlag = "0";
        } else {
            devFlag = "1";
        }
    }

    protected static void addCommonParams(HashMap<String, String> params) {
        // Each put writes a fixed key, so any same-named entry the caller put earlier is replaced;
        // getStyle puts version after this call so that its own value is kept.
        params.put("version", AppContext.version);
        params.put("app_ver", AppContext.appVer);
        params.put("model", AppContext.model);
        params.put("macAddress", AppContext.macAddress);
        params.put("channelID", AppContext.channelId);
        params.put("scal_height", String.valueOf(AppContext.scalHeight));
        params.put("scal_width", String.valueOf(AppContext.scalWidth));
        // 用户id
        UserInfo.User user = SharedPreferencesUtil.getInstance().getUser();
        if(user == null){
            params.put("user_id", "0");
        }else{
            params.put("user_id", user.id);
        }
        // dev 线下使用0，线上使用1
        params.put("dev", devFlag);
    }

    /**
     * 签名的时候会对params进行排序，前提是先put了common参数
     * 
     * @param params
     * @return
     */
    public static String sign(HashMap<String, String> params) {
        // Signs by value only: keys are sorted lexicographically, their values are joined without
        // separators and lowercased, then signKey is appended and the string goes to
        // EncryptUtil.encrypt. Example: {page:"1", dev:"1", id:"AB"} sorts to dev, id, page and
        // gives "1ab1" + signKey. A null value appends "null". The signature covers everything put
        // so far, so this must be the last step before sending.
        ArrayList<String> keys = new ArrayList<String>();
        keys.addAll(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(params.get(key));
        }
        String str = sb.toString().toLowerCase();
        str = str + signKey;
        String signValue = EncryptUtil.encrypt(str);
        // Stored after the string is built, so encryptedValue is not part of its own input; the
        // value is also returned to the caller.
        params.put("encryptedValue", signValue);
        return signValue;
    }

    /**
     * 首页数据
     * 
     * @param tag
     * @param callback
     */
    public static void getIndex(String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = cngBaseUrl + "cng/index";

        // The LinkedHashMap keeps insertion order for HttpUtil, but the signature does not depend
        // on that order because sign sorts the keys.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 获取杂志分类
     * 
     * @param tag
     * @param callback
     */
    public static void getMagazineCategories(String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = cngBaseUrl + "cng/magcate";

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 获取全部杂志
     * 
     * @param rootid
     * @param childid
     * @param tag
     * @param callback
     */

    public static void getMagazines(String rootid, String childid, String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = cngBaseUrl + "cng/magazine";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        // Empty or null ids are left out entirely rather than sent blank, so they also stay out of
        // the signature.
        if (!TextUtils.isEmpty(rootid))
            params.put("root_id", rootid);
        if (!TextUtils.isEmpty(childid))
            params.put("child_id", childid);

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 获取文章目录接口
     * 
     * @param tag
     * @param callback
     */
    public static void getCatalog(String magazine_id, String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = cngBaseUrl + "cng/catalog";

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Validation runs after HttpUtil.cancel: an empty id throws RuntimeException to the
        // caller, nothing is posted and no callback is made.
        if(TextUtils.isEmpty(magazine_id)){
            throw new RuntimeException("magazine_id is necessary!");
        }
        params.put("magazine_id", magazine_id);

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 获取一篇内容接口
     * 
     * @param article_id
     * @param user_id
     * @param tag
     * @param callback
     */
    public static void getArticle(String article_id, String user_id, String tag, RequestCallback callback) {
        // Unlike most methods here, getArticle and getLbsArticle do not call HttpUtil.cancel
        // before posting.
        String url = cngBaseUrl + "cng/article";

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        if (TextUtils.isEmpty(article_id)) {
            throw new RuntimeException("article_id is necessary!");
        }
        params.put("article_id", article_id);

        // This user_id is overwritten by addCommonParams with the stored user's id, or "0" when
        // none is stored.
        if (!TextUtils.isEmpty(user_id)) {
            params.put("user_id", user_id);
        }

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * Same flow as getArticle, posted to cng/lbsarticle; cid is optional and is left out when
     * empty.
     */
    public static void getLbsArticle(String article_id, String cid, String tag, RequestCallback callback) {
        String url = cngBaseUrl + "cng/lbsarticle";

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        if (TextUtils.isEmpty(article_id)) {
            throw new RuntimeException("article_id is necessary!");
        }
        params.put("article_id", article_id);

        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 获取image列表
     * 
     * @param callback
     */
    public static void getPicList(int page, String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = cngBaseUrl + "cng/piclist";

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        params.put("page", String.valueOf(page));
        // Page size is fixed at 20; page is sent as its decimal string, e.g. 3 becomes "3".
        params.put("page_size", "20");

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 获取样式
     * 
     * @param callback
     */
    public static void getStyle(String version, String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = cngBaseUrl + "cng/style";

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        addCommonParams(params);
        // Put after addCommonParams, so a non-empty caller version replaces AppContext.version; an
        // empty one keeps the app version.
        if (!TextUtils.isEmpty(version))
            params.put("version", version);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 周边游景点列表
     * 
     * @param tag
     * @param callback
     */
    public static void getScenicArea(String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = cngBaseUrl + "cng/scenicArea";

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 周边游景点列表
     *
     * @param tag
     * @param callback
     */
    public static void getScenicList(String areaName ,String tag, RequestCallback callback) {
        // With an empty areaName nothing is cancelled or sent and the callback is never invoked;
        // getPicInfo does the same for an empty id.
        if(!TextUtils.isEmpty(areaName)) {
            HttpUtil.cancel(tag);
            String url = cngBaseUrl + "cng/scenicList";

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("areaName" , areaName);
            addCommonParams(params);
            sign(params);
            HttpUtil.post(params, url, tag, callback);
        }
    }

    /**
     * 直接请求指定url
     * 
     * @param tag
     * @param callback
     */
    public static void getScenicListDirect(String url, String tag, RequestCallback callback) {
        // The caller's url is fetched with a GET exactly as given: no common parameters and no
        // signature are added.
        HttpUtil.cancel(tag);

        HttpUtil.get(url, tag, callback);
    }

    /**
     * 获取周边景点列表
     * 
     * @param lng
     * @param lat
     * @param distance
     * @param tag
     * @param callback
     */
    public static void getNearbyLbs(double lng, double lat, int distance, String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = cngBaseUrl + "cng/lbs";

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Values use Java's default double and int strings, e.g. lng 116.4 gives "116.4" and
        // distance 500 gives "500"; these exact strings enter the signature.
        params.put("lng", lng + "");
        params.put("lat", lat + "");
        params.put("distance", distance + "");

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 获取图片详情
     * 
     * @param id
     * @param tag
     * @param callback
     */
    public static void getPicInfo(String id, String tag, RequestCallback callback) {
        if (!TextUtils.isEmpty(id)) {
            HttpUtil.cancel(tag);
            String url = cngBaseUrl + "cng/picinfo";

            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("id", id);

            addCommonParams(params);
            sign(params);
            HttpUtil.post(params, url, tag, callback);
        }
    }

    /**
     * 我的订阅列表
     * 
     * @param user_id
     * @param tag
     * @param callback
     */
    public static void getMyMagazines(String user_id, String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = cngBaseUrl + "cng/mymagazine";

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        // A missing user_id throws before posting; when present it is still replaced by
        // addCommonParams.
        if (TextUtils.isEmpty(user_id)) {
            throw new RuntimeException("user_id is necessary!");
        }
        params.put("user_id", user_id);

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 获取杂志优惠信息
     *
     * @param tag
     * @param callback
     */
    public static void getDiscount(String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = cngBaseUrl + "cng/discount";

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }


    /**
     * 创建订单
     * 
     * @param magazine_id
     * @param tag
     * @param callback
     */
    public static void makeOrder(String user_id, String magazine_id, double amount , String reverse , String pay , String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = cngBaseUrl + "cng/makeorder";

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("user_id", user_id);
        params.put("magazine_id", magazine_id);
        // amount uses Double's string form, so 12 is sent as "12.0" and 12.5 as "12.5"; the
        // reverse argument is sent under the key upmp.
        params.put("amount", amount + "");
        params.put("upmp", reverse);
        params.put("pay", pay);

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * Builds and signs the same way, but HttpUtil.postSync is called with a null second argument
     * and its Response is returned directly instead of through a callback, with IOException passed
     * on to the caller.
     */
    public static Response download(String magazine_id) throws IOException {
        String url = cngBaseUrl + "cng/download";

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("magazine_id", magazine_id);
        addCommonParams(params);
        sign(params);
        return HttpUtil.postSync(params, null, url);
    }

    /**
     * 收藏图片
     * 
     * @param id
     * @param tag
     * @param callback
     */
    public static void favoritePic(String id, String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = cngBaseUrl + "cng/picfav";

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("id", id);

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 获取杂志简介
     * 
     * @param tag
     * @param callback
     */
    public static void getMagazineInfo(String magazine_id, String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = cngBaseUrl + "cng/maginfo";

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        params.put("magazine_id", magazine_id);
        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 启动页数据
     * 
     * @param tag
     * @param callback
     */
    public static void getStart(String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        String url = cngBaseUrl + "cng/start";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

    /**
     * 检测更新
     * 
     * @param tag
     * @param callback
     */
    public static void getEdition(String tag, RequestCallback callback) {
        HttpUtil.cancel(tag);
        // Carries no request-specific fields; only the common parameters are signed and posted.
        String url = cngBaseUrl + "cng/edition";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        addCommonParams(params);
        sign(params);
        HttpUtil.post(params, url, tag, callback);
    }

}
