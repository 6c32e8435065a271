/*
 * Builds and sends the app's HTTP requests to the content and user services, and returns each
 * response body as a String. Almost every public method starts a new NameValuePair list and fills
 * it through addShareParams with the device and app values held in AppContext. It then appends its
 * own fields and hands the list, with one of the endpoint fields, to a BaseRequest, usually
 * through postSignRequest. One BaseRequest instance serves most calls, but the article and
 * whole-magazine methods build their own with a larger constructor value. The static cookie field
 * is the only state written here that outlives a call; it is set from the shared client's cookie
 * store after the Weibo binding request.
 */
package com.lanbelia.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorvatro.AppContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicNameValuePair;

public class LanbeliaRequest {

	/**
	 * Base of the content service, which the later url_ fields built with + depend on. Java
	 * rejects an initializer that names a field declared below it by simple name, so this field
	 * and url_user must stay above those fields.
	 */
	private String url_content = "http://content.api.example/cng/";
	private String url_user = "http://user.api.example/user/";
	private String url_get_magazines = "http://content.api.example/cng/magazine"; // 获取期刊列表
	private String url_get_filters = "http://content.api.example/cng/magcate"; // 返回分类信息
	private String url_magazine_directory = "http://content.api.example/cng/catalog";
	private String url_magazine_article = "http://content.api.example/cng/article";
	private String url_magazine_article_LBS = "http://content.api.example/cng/lbsarticle"; //lbs独立文章
	private String url_getmorebeautifulshot = "http://content.api.example/cng/scenicList";
	private String url_getmorebeautifulshotprovince = "http://content.api.example/cng/scenicArea";
	private String url_new = "http://content.api.example/cng/news";
	/**
	 * Derived when the object is built, so url_register is url_user followed by "register".
	 * Changing url_user moves every endpoint derived from it, while the user endpoints written out
	 * in full, such as url_weibo or url_bind_state, do not follow.
	 */
	private String url_register = url_user + "register"; // 注册
	private String url_login = url_user + "login"; // 登陆
	private String url_findpass = url_user + "doSendPassword";// 忘记密码
	/**
	 * Same scheme on the content side: url_appupdate is url_content followed by "edition", and the
	 * fields below it follow the same rule.
	 */
	private String url_appupdate = url_content + "edition"; // 应用更新
	private String url_feedback = url_content + "feedback"; // 意见反馈
	private String url_recommendapp = url_content + "apprecomm"; // 应用推荐
	private String url_start = url_content + "start"; // 开机广告
	private String url_homepageContent = url_content + "index"; // 首页信息
	private String url_picture = url_content + "piclist"; // 图片库
	private String url_picperfect = url_content + "picfav"; // 图片库喜欢、不喜欢
	private String url_newmessage = url_content + "newmessage"; // 新消息提示
	private String url_pay = url_content + "makeorder"; // 支付
	private String url_loginout = url_user + "logout"; // 注销
	private String url_mymagazine = url_content + "mymagazine"; // 我的书架
	private String url_addcollect = "http://content.api.example/cng/addcollect"; // 添加收藏
	private String url_getcollect = url_content + "collectlist"; // 获取收藏
	private String url_somepicture = url_content + "picinfo"; // 单张图片数据
	private String url_today_login = url_user + "addcredit"; // 今天登入
	private String url_synchrotoken = url_user + "saveToken"; // 向服务器同步token
	private String url_clientauthlogin = url_user + "clientAuthLogin"; // 授权登陆
	/**
	 * Only endpoint on another host. getTencentUserInfo reaches it with getRequest rather than
	 * postSignRequest.
	 */
	private String url_tencentUser = "https://openmobile.qq.com/user/get_simple_userinfo";
	private String url_mgazine = "http://content.api.example/cng/maginfo"; // 获取单本期刊:
	private String url_weibo = "http://user.api.example/user/bind"; // 绑定新浪微博账户
	private String url_discount_info = "http://content.api.example/cng/discount"; // 获取折扣信息
	private String url_get_css = "http://content.api.example/cng/style"; // 获取css信息;
	private String url_bind_state = "http://user.api.example/user/bindStatus"; // 获取绑定状态
	private String url_send_weio = "http://user.api.example/user/share"; // 发送微博
	private String url_deletCollect = "http://content.api.example/cng/delcollect"; // 删除图片收藏
	private String url_send_data = "http://content.api.example/cng/activate"; // 发送数据到后台
	private String url_other_login = "http://user.api.example/user/otherlogin";// 获取其他登陆
																					// 回调
																					// 地址
	private String url_android_push = "http://content.api.example/cng/androidpush";// android
																					// 消息推送
	private String url_getLBSArticles = "http://content.api.example/cng/lbs";// 获取附近的信息

	private String url_updatesendweibo = "http://user.api.example/user/weiboNotify";// 设置是否可以分享了
	private String url_uploadmagazine = "http://content.api.example/cng/download";// 上传整期文章
																					// 判断是否可以阅读

	protected Context mContext;// 上下文
	/**
	 * Created from DESKEY in the constructor. The shown code calls its encrypt method only from
	 * the register and login methods.
	 */
	private DESUtil desUtil;
	/**
	 * Shared by most requests. getMagazineArticle, getTotalMagazineRequest and
	 * getLBSMagazineArticle each declare a local baseRequest that shadows this field, so edits
	 * there must keep using the local one to keep its constructor argument.
	 */
	private BaseRequest baseRequest = new BaseRequest();

	/**
	 * Concatenated once when the class loads: "devtag" followed by the fully qualified class name.
	 */
	public static final String LOG_TAG = "devtag"
			+ LanbeliaRequest.class.getName();
	private static final String DESKEY = "DES_KEY_PLACEHOLDER";

	/**
	 * Static, so every LanbeliaRequest instance shares one value. It stays null until
	 * getWeiboResponse finds at least one cookie in BaseRequest.client's store, and after that it
	 * holds the last cookie listed.
	 */
	public static Cookie cookie = null;

	/**
	 * Stores the context and creates the DES helper, so desUtil is non-null for every method
	 * called afterwards.
	 */
	public LanbeliaRequest(Context context) {
		mContext = context;
		desUtil = new DESUtil(DESKEY);

	}

	/**
	 * Appends the shared device and app parameters to the caller's list in a fixed order; a null
	 * list is ignored. Each AppContext value is skipped when TextUtils.isEmpty reports it null or
	 * empty, and dev=0 is always appended last. Example: with only version "2.0" and model "X1"
	 * set, a new list becomes version=2.0, model=X1, dev=0. Because version is checked first, on a
	 * fresh list it sits at index 0 exactly when AppContext.version is non-empty.
	 */
	public void addShareParams(ArrayList<NameValuePair> strParams) {

		if (strParams == null) {
			return;
		}

		// app版本号
		if (!TextUtils.isEmpty(AppContext.version)) {
			strParams.add(new BasicNameValuePair("version", AppContext.version));
		}

		// 程序版本号
		if (!TextUtils.isEmpty(AppContext.app_ver)) {
			strParams
					.add(new BasicNameValuePair("app_ver", AppContext.app_ver));
		}

		// 手机型号
		if (!TextUtils.isEmpty(AppContext.model)) {

			strParams.add(new BasicNameValuePair("model", AppContext.model));
		}

		// macAddress
		if (!TextUtils.isEmpty(AppContext.macAddress)) {

			strParams.add(new BasicNameValuePair("macAddress",
					AppContext.macAddress));
		}

		// appChannel
		if (!TextUtils.isEmpty(AppContext.channelID)) {

			strParams.add(new BasicNameValuePair("channelID",
					AppContext.channelID));
		}

		// scal_height
		if (!TextUtils.isEmpty(AppContext.scal_height)) {

			strParams.add(new BasicNameValuePair("scal_height",
					AppContext.scal_height));
		}

		// scal_width
		if (!TextUtils.isEmpty(AppContext.scal_width)) {

			strParams.add(new BasicNameValuePair("scal_width",
					AppContext.scal_width));
		}

		// Added unconditionally, so even with every AppContext value empty the list holds this one
		// pair.
		strParams.add(new BasicNameValuePair("dev", "0"));

	}

	/**
	 * 获取广告信息
	 * 
	 * @param pid
	 * @throws TimeoutException
	 */
	public String getAdInfo(String pid) throws IOException, TimeoutException {
		// Posts to the bare url_content base rather than a named endpoint; pid is sent only when
		// non-empty.
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);

		if (!TextUtils.isEmpty(pid)) {

			strParams.add(new BasicNameValuePair("pid", pid));
		}

		return baseRequest.postSignRequest(strParams, url_content);
	}

	/**
	 * Returns a string literal built into the method and makes no network request.
	 */
	public String getPageAdInfo() throws IOException, TimeoutException {
		return "{\"result\": {\"result_code\": \"200\", \"result_msg\": \"\"},\"data\":{\"records_count\": \"20\",\"duration\": \"20\",\t\"records\": [{\t\"record_id\": \"1\",\"record_image_url\": \"http:\",\"record_gotoUrl\": \"跳转的url\",\t}]\"version\": \"1\",}}";
	}

	/**
	 * 获取期刊列表信息
	 * 
	 * @param rootId
	 * @param childId
	 */
	public String getMagazines(String rootId, String childId)
			throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		// 添加分享参数
		addShareParams(strParams);

		// root_id and child_id are added without an emptiness check, unlike the optional fields in
		// most other methods, so both pairs are always present.
		strParams.add(new BasicNameValuePair("root_id", rootId));
		strParams.add(new BasicNameValuePair("child_id", childId));

		return baseRequest.postSignRequest(strParams, url_get_magazines);
	}

	/**
	 * 获取期刊分类信息
	 */
	public String getFilters() throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		// 添加分享参数
		addShareParams(strParams);

		// Sends only the shared parameters; the category request takes no fields of its own.
		return baseRequest.postSignRequest(strParams, url_get_filters);
	}

	/**
	 * 获取首页内容
	 */
	public String getHomeContentInfo() throws IOException, TimeoutException {

		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		// 添加分享参数
		addShareParams(strParams);

		return baseRequest.postSignRequest(strParams, url_homepageContent);
	}

	/**
	 * 获取杂志目录
	 * 
	 * @param id
	 */
	public String getMagazineDirectory(String id) throws IOException,
			TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		// 添加分享参数
		addShareParams(strParams);

		// The magazine id is added unchecked under the name magazine_id, the same name getMagazine
		// and getTotalMagazineRequest use.
		strParams.add(new BasicNameValuePair("magazine_id", id));

		return baseRequest.postSignRequest(strParams, url_magazine_directory);
	}

	/**
	 * 获取单篇报刊内容
	 * 
	 * @param id
	 */
	public String getMagazineArticle(String id, String version, String user_id) throws IOException,
			TimeoutException {

		// This local BaseRequest, built with 20 * 1000 = 20000, shadows the shared field for this
		// call only, and the postSignRequest below goes through it.
		BaseRequest baseRequest = new BaseRequest(20 * 1000);// 声明时间
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		// 添加分享参数
		addShareParams(strParams);

		// Uses the same condition addShareParams uses to add version, so index 0 holds that pair
		// exactly when this line removes it. Example: with AppContext.version "2.0" and argument
		// "5", version=2.0 is dropped and version=5 is appended below. Without the guard, an empty
		// AppContext.version would make remove(0) drop app_ver or whatever pair came first.
		if (!TextUtils.isEmpty(AppContext.version)) strParams.remove(0);
		strParams.add(new BasicNameValuePair("article_id", id));
		strParams.add(new BasicNameValuePair("version", version));
		
		// A null or empty user_id is sent as "0", so the user_id pair is always present.
		if (TextUtils.isEmpty(user_id)) { 
			user_id = "0";
		}
		
		strParams.add(new BasicNameValuePair("user_id", user_id));

		return baseRequest.postSignRequest(strParams, url_magazine_article);
	}

	/**
	 * 扫一扫网络请求
	 * 
	 * @param scanUrl
	 * @throws HttpException
	 * @throws IOException
	 */
	public String getScanningResultInfoRequest(String scanUrl)
			throws HttpException, IOException {

		// Passes null instead of a parameter list, so no shared parameters are added, and the
		// scanned URL itself is the request target.
		return baseRequest.getRequest(null, scanUrl);
	}

	/**
	 * 应用推荐
	 */
	public String getRecommendApp() throws IOException, TimeoutException {

		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		// Sends an empty list through postRequest rather than postSignRequest, with no shared
		// parameters. getRecommendAppInfoRequest reaches the same url_recommendapp with shared
		// parameters through postSignRequest.
		return baseRequest.postRequest(strParams, url_recommendapp);

	}

	/**
	 * 获取图片信息
	 * 
	 * @param version
	 * @param page
	 * @param page_size
	 */
	public String getPictureInfoRequest(String version, String page,
			String page_size) throws IOException, TimeoutException {

		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		// 公共参数
		addShareParams(strParams);

		// page and page_size are optional; each pair is added only when non-empty.
		if (!TextUtils.isEmpty(page)) {

			strParams.add(new BasicNameValuePair("page", page));
		}

		if (!TextUtils.isEmpty(page_size)) {
			strParams.add(new BasicNameValuePair("page_size", page_size));
		}

		return this.baseRequest.postSignRequest(strParams, url_picture);

	}

	/**
	 * 图片调解
	 * 
	 * @param id
	 */
	public String getPerfectInfoRequest(String id) throws IOException,
			TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		// 公共参数
		addShareParams(strParams);

		if (!TextUtils.isEmpty(id)) {
			strParams.add(new BasicNameValuePair("id", id));
		}

		return this.baseRequest.postSignRequest(strParams, url_picperfect);
	}

	/**
	 * 获取注册信息
	 * 
	 * @param email
	 * @param user_name
	 * @param moblie
	 * @param password
	 * @param app
	 */
	public String getRegisterInfoRequest(String email, String user_name,
			String moblie, String password, String app) throws IOException,
			TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		this.addShareParams(strParams);

		this.desUtil.encrypt(password);
		// Each registration field is added only when non-empty, so a missing field is left out of
		// the request rather than sent blank.
		if (!TextUtils.isEmpty(email)) {

			strParams.add(new BasicNameValuePair("email", email));
		}

		if (!TextUtils.isEmpty(user_name)) {
			strParams.add(new BasicNameValuePair("user_name", user_name));
		}

		if (!TextUtils.isEmpty(moblie)) {
			strParams.add(new BasicNameValuePair("moblie", moblie));
		}

		if (!TextUtils.isEmpty(password)) {
			strParams.add(new BasicNameValuePair("password", password));
		}

		if (!TextUtils.isEmpty(app)) {
			strParams.add(new BasicNameValuePair("app", app));
		}

		return this.baseRequest.postSignRequest(strParams, url_register);
	}

	/**
	 * 获取登陆信息
	 * 
	 * @param user_name
	 * @param password
	 * @param app
	 */
	public String getLoginInfoRequest(String user_name, String password,
			String app) throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);

		this.desUtil.encrypt(password);

		// app, user_name and password are each optional; with all three empty, the login request
		// carries only the shared parameters.
		if (!TextUtils.isEmpty(app)) {

			strParams.add(new BasicNameValuePair("app", app));
		}

		if (!TextUtils.isEmpty(user_name)) {
			strParams.add(new BasicNameValuePair("user_name", user_name));
		}
		if (!TextUtils.isEmpty(password)) {
			strParams.add(new BasicNameValuePair("password", password));
		}

		return this.baseRequest.postSignRequest(strParams, url_login);
	}

	/**
	 * 获取版本更新信息
	 */
	public String getUpdateInfoRequest() throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);

		// Carries only the shared parameters, so what the server sees is the AppContext version,
		// channel and device values.
		return this.baseRequest.postSignRequest(strParams, url_appupdate);
	}

	/**
	 * 意见反馈
	 * 
	 * @param content
	 * @param email
	 * @param user_id
	 */
	public String feedbackinfoRequest(String content, String email,
			String user_id) throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		this.addShareParams(strParams);

		// content, email and user_id are each optional; the feedback request is sent even when all
		// three are empty.
		if (!TextUtils.isEmpty(content)) {
			strParams.add(new BasicNameValuePair("content", content));
		}
		if (!TextUtils.isEmpty(email)) {
			strParams.add(new BasicNameValuePair("email", email));
		}
		if (!TextUtils.isEmpty(user_id)) {

			strParams.add(new BasicNameValuePair("user_id", user_id));
		}

		return this.baseRequest.postSignRequest(strParams, url_feedback);
	}

	/**
	 * 获取应用推荐信息
	 */
	public String getRecommendAppInfoRequest() throws IOException,
			TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		this.addShareParams(strParams);

		return this.baseRequest.postSignRequest(strParams, url_recommendapp);
	}

	/**
	 * 获取开机广告
	 */
	public String getSplashAdInfoRequest() throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		this.addShareParams(strParams);

		return this.baseRequest.postSignRequest(strParams, url_start);
	}

	/**
	 * 获取消息新信息
	 * 
	 * @param user_id
	 * @param querytime
	 */
	public String getNewMessageInfoRequest(String user_id, String querytime)
			throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		this.addShareParams(strParams);

		// user_id and querytime are each added only when non-empty.
		if (!TextUtils.isEmpty(user_id)) {

			strParams.add(new BasicNameValuePair("user_id", user_id));
		}

		if (!TextUtils.isEmpty(querytime)) {

			strParams.add(new BasicNameValuePair("querytime", querytime));
		}

		return this.baseRequest.postSignRequest(strParams, url_newmessage);
	}

	/**
	 * 支付
	 * 
	 * @param user_id
	 * @param magazine_id
	 * @param amount
	 * @param upmp
	 * @param pay
	 */
	public String getPayInfoRequest(String user_id, String magazine_id,
			String amount, String upmp, String pay) throws IOException,
			TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		// 公共部分
		this.addShareParams(strParams);

		// Each payment field is optional. An empty amount or magazine_id leaves the pair out, and
		// the request is still sent.
		if (!TextUtils.isEmpty(user_id)) {
			strParams.add(new BasicNameValuePair("user_id", user_id));
		}

		if (!TextUtils.isEmpty(magazine_id)) {
			strParams.add(new BasicNameValuePair("magazine_id", magazine_id));
		}

		if (!TextUtils.isEmpty(amount)) {

			strParams.add(new BasicNameValuePair("amount", amount));
		}

		if (!TextUtils.isEmpty(upmp)) {
			strParams.add(new BasicNameValuePair("upmp", upmp));
		}

		if (!TextUtils.isEmpty(pay)) {

			strParams.add(new BasicNameValuePair("pay", pay));
		}

		return this.baseRequest.postSignRequest(strParams, url_pay);
	}

	/**
	 * 注销登陆
	 * 
	 * @param user_id
	 */
	public String getLoginOutInfoRequest(String user_id) throws IOException,
			TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		// 公共部分
		this.addShareParams(strParams);

		// With an empty user_id, the logout request carries only the shared parameters.
		if (!TextUtils.isEmpty(user_id)) {

			strParams.add(new BasicNameValuePair("user_id", user_id));
		}

		return this.baseRequest.postSignRequest(strParams, url_loginout);
	}

	/**
	 * 我的书架
	 * 
	 * @param user_id
	 */
	public String getShelfMagazineInfoRequest(String user_id)
			throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		// 公共部分
		this.addShareParams(strParams);

		if (!TextUtils.isEmpty(user_id)) {

			strParams.add(new BasicNameValuePair("user_id", user_id));
		}

		return this.baseRequest.postSignRequest(strParams, url_mymagazine);
	}

	/**
	 * 获取新闻信息
	 * 
	 * @param id
	 * @param version
	 */
	public String getNews(String id, String version) throws IOException,
			TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		// 公共部分
		this.addShareParams(strParams);

		// Only news_id is added, and only when id is non-empty.
		if (!TextUtils.isEmpty(id)) {
			strParams.add(new BasicNameValuePair("news_id", id));
		}

		return this.baseRequest.postSignRequest(strParams, url_new);
	}

	/**
	 * 获取某一期期刊信息
	 * 
	 * @param magazineId
	 */
	public String getMagazine(String magazineId) throws IOException,
			TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		this.addShareParams(strParams);

		// Without a magazine id, only the shared parameters reach url_mgazine.
		if (!TextUtils.isEmpty(magazineId)) {
			strParams.add(new BasicNameValuePair("magazine_id", magazineId));
		}

		return this.baseRequest.postSignRequest(strParams, url_mgazine);
	}

	/**
	 * 忘记密码
	 * 
	 * @param email
	 */
	public String getFindPasswordInfoRequest(String email) throws IOException,
			TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		this.addShareParams(strParams);

		if (!TextUtils.isEmpty(email)) {

			strParams.add(new BasicNameValuePair("email", email));
		}

		// The email is the only field this request adds, and only when it is non-empty.
		return this.baseRequest.postSignRequest(strParams, url_findpass);
	}

	/**
	 * 添加收藏
	 * 
	 * @param article
	 * @param user_id
	 */
	public String getAddCollectInfoRequest(String article, String user_id)
			throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		this.addShareParams(strParams);

		// article and user_id are each optional here, while deleteCollect adds the same two names
		// unchecked.
		if (!TextUtils.isEmpty(article)) {
			strParams.add(new BasicNameValuePair("article", article));
		}

		if (!TextUtils.isEmpty(user_id)) {
			strParams.add(new BasicNameValuePair("user_id", user_id));
		}

		return this.baseRequest.postSignRequest(strParams, url_addcollect);
	}

	/**
	 * 获取微博服务端响应
	 * 
	 * @param type
	 * @param userId
	 * @param isBind
	 */
	public String getWeiboResponse(String type, String userId, String isBind)
			throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);

		strParams.add(new BasicNameValuePair("type", type));
		strParams.add(new BasicNameValuePair("user_id", userId));
		strParams.add(new BasicNameValuePair("isbind", isBind));
		// app is always the fixed value "cng" in this request.
		strParams.add(new BasicNameValuePair("app", "cng"));

		// The cookie store is read only after this request returns.
		String postSignRequest = this.baseRequest.postSignRequest(strParams,
				url_weibo);

		// client is reached through the class name, so it is a static field of BaseRequest, and
		// this store is not tied to this one call.
		List<Cookie> cookies = BaseRequest.client.getCookieStore().getCookies();
		if (!cookies.isEmpty()) {
			// Each pass overwrites the static cookie, so after the loop it holds the last element;
			// with cookies A, B and C it ends as C. An empty store leaves the previous value
			// untouched, and both branches return the same response string.
			for (int i = 0; i < cookies.size(); i++) {

				cookie = cookies.get(i);
			}
			return postSignRequest;
		}

		return postSignRequest;
	}

	/**
	 * 获取折扣信息
	 */
	public String getDiscountInfo() throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		this.addShareParams(strParams);
		// Carries only the shared parameters.
		return this.baseRequest.postSignRequest(strParams, url_discount_info);
	}

	/**
	 * 获取css数据信息
	 * 
	 * @param version
	 */
	public String getCss(String version) throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);

		// Finds the first pair named version, which addShareParams adds when AppContext.version is
		// non-empty, and removes it so only the caller's version is sent. The break right after
		// the removal stops the iterator from being advanced over the changed list, which would
		// throw ConcurrentModificationException. Unlike remove(0) in the article methods, this
		// search does not depend on the pair's position.
		ListIterator<NameValuePair> iterator = strParams.listIterator();
		if (iterator != null) {
			while (iterator.hasNext()) {
				NameValuePair nextPair = iterator.next();
				if (nextPair.getName().equals("version")) {
					strParams.remove(nextPair);
					break;
				}
			}
		}

		// Appended without an emptiness check, so a version pair is always present.
		strParams.add(new BasicNameValuePair("version", version));
		return this.baseRequest.postSignRequest(strParams, url_get_css);
	}

	/**
	 * 获取收藏信息
	 * 
	 * @param user_id
	 * @param page
	 * @param page_size
	 */
	public String getCollectInfoRequest(String user_id, String page,
			String page_size) throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);

		// user_id, page and page_size are each optional; a page without page_size is sent as is.
		if (!TextUtils.isEmpty(user_id)) {
			strParams.add(new BasicNameValuePair("user_id", user_id));
		}

		if (!TextUtils.isEmpty(page)) {
			strParams.add(new BasicNameValuePair("page", page));
		}

		if (!TextUtils.isEmpty(page_size)) {

			strParams.add(new BasicNameValuePair("page_size", page_size));
		}

		return this.baseRequest.postSignRequest(strParams, url_getcollect);
	}

	/**
	 * 获取新浪微博信息
	 * 
	 * @param params
	 */
	public String getWeiboLoginInfo(String params) throws IOException,
			TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		// The list stays empty, so no shared parameters are sent, and the target URL comes
		// straight from the argument.
		return this.baseRequest.postSignRequest(strParams, params);
	}

	/**
	 * 获取绑定状态
	 * 
	 * @param userId
	 */
	public String getWeiboLoginState(String userId) throws IOException,
			TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);

		// user_id is added unchecked.
		strParams.add(new BasicNameValuePair("user_id", userId));

		return this.baseRequest.postSignRequest(strParams, url_bind_state);
	}

	/**
	 * 发送微博
	 * 
	 * @param userID
	 * @param text
	 * @param url
	 * @param type
	 * @param id
	 * @param title
	 * @param shareclass
	 */
	public String getSendWeiboResult(String userID, String text, String url,
			String type, String id, String title, String shareclass)
			throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);

		// user_id, type, text and title are passed through unchecked, and the url argument travels
		// under the name pic.
		strParams.add(new BasicNameValuePair("user_id", userID));
		strParams.add(new BasicNameValuePair("type", type));
		strParams.add(new BasicNameValuePair("text", text));
		strParams.add(new BasicNameValuePair("pic", url));

		// id and shareclass become "" when null or empty, so both pairs are always sent with a
		// non-null value.
		if (TextUtils.isEmpty(id)) {
			id = "";
		}
		strParams.add(new BasicNameValuePair("id", id));
		strParams.add(new BasicNameValuePair("title", title));
		if (TextUtils.isEmpty(shareclass)) {

			shareclass = "";
		}

		// The parameter is named class on the wire.
		strParams.add(new BasicNameValuePair("class", shareclass));
		strParams.add(new BasicNameValuePair("app", "cng"));

		return this.baseRequest.postSignRequest(strParams, url_send_weio);
	}

	/**
	 * 删除收藏
	 * 
	 * @param article_id
	 * @param user_id
	 */
	public String deleteCollect(String article_id, String user_id)
			throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);

		// Sent under the name article, as in getAddCollectInfoRequest, with both values added
		// unchecked.
		strParams.add(new BasicNameValuePair("article", article_id));
		strParams.add(new BasicNameValuePair("user_id", user_id));

		return this.baseRequest.postSignRequest(strParams, url_deletCollect);
	}

	/**
	 * 发送数据到服务器
	 */
	public String sendDataRequest() throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		this.addShareParams(strParams);

		// Carries only the shared parameters to url_send_data.
		return this.baseRequest.postSignRequest(strParams, url_send_data);
	}

	/**
	 * 获取单张图片信息
	 * 
	 * @param id
	 */
	public String getSomePictureInfoRequest(String id) throws IOException,
			TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		this.addShareParams(strParams);

		// id is optional; without it, the request carries only the shared parameters.
		if (!TextUtils.isEmpty(id)) {

			strParams.add(new BasicNameValuePair("id", id));
		}

		return this.baseRequest.postSignRequest(strParams, url_somepicture);
	}

	public String getOtherLoginCallback(String type, String app)
			throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);

		// type is added only when non-empty, while app is always added as passed.
		if (!TextUtils.isEmpty(type)) {

			strParams.add(new BasicNameValuePair("type", type));

		}

		strParams.add(new BasicNameValuePair("app", app));

		return this.baseRequest.postSignRequest(strParams, url_other_login);

	}

	/**
	 * 获取其他登陆信息
	 * 
	 * @param url
	 */
	public String getOtherLoginInfo(String url) throws IOException,
			TimeoutException {

		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		// Same pattern as getWeiboLoginInfo: an empty list and a URL supplied by the caller.
		return this.baseRequest.postSignRequest(strParams, url);
	}

	/**
	 * 今天开始状态
	 * 
	 * @param user_id
	 * @param app
	 * @param login
	 */
	public String getTodayStartInfoRequest(String user_id, String app,
			String login) throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		this.addShareParams(strParams);

		// user_id, app and login are each added only when non-empty.
		if (!TextUtils.isEmpty(user_id)) {
			strParams.add(new BasicNameValuePair("user_id", user_id));
		}

		if (!TextUtils.isEmpty(app)) {
			strParams.add(new BasicNameValuePair("app", app));
		}
		if (!TextUtils.isEmpty(login)) {

			strParams.add(new BasicNameValuePair("login", login));

		}

		return this.baseRequest.postSignRequest(strParams, url_today_login);
	}

	/**
	 * 
	 * @param msgId
	 */
	public String getAndroidPush(String msgId) throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		this.addShareParams(strParams);

		// msg_id is sent only when non-empty.
		if (!TextUtils.isEmpty(msgId)) {
			strParams.add(new BasicNameValuePair("msg_id", msgId));
		}

		return this.baseRequest.postSignRequest(strParams, url_android_push);
	}

	/**
	 * 获取lbs信息
	 * 
	 * @param geoLat2
	 * @param geoLng2
	 * @param distance
	 */
	public String getLBSArticles(String geoLat2, String geoLng2,
			String distance) throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		// 公共参数
		this.addShareParams(strParams);

		// "" + value turns a null argument into the text "null" instead of leaving the pair out.
		// lng is added before lat, the reverse of the argument order.
		strParams.add(new BasicNameValuePair("lng", "" + geoLng2));
		strParams.add(new BasicNameValuePair("lat", "" + geoLat2));
		strParams.add(new BasicNameValuePair("distance", "" + distance));
		return this.baseRequest.postSignRequest(strParams, url_getLBSArticles);
	}

	/**
	 * 向服务器同步token
	 * 
	 * @param uid
	 * @param type_uid
	 * @param nickname
	 * @param access_token
	 * @param openid
	 * @param expires_in
	 * @param type
	 */
	public String getSynchroUserTokenInfo(String uid, String type_uid,
			String nickname, String access_token, String openid,
			String expires_in, String type) throws IOException,
			TimeoutException {

		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		// 公共参数
		this.addShareParams(strParams);

		// All seven pairs are added as passed, with no emptiness check.
		strParams.add(new BasicNameValuePair("uid", uid));
		strParams.add(new BasicNameValuePair("type_uid", type_uid));
		strParams.add(new BasicNameValuePair("nickname", nickname));
		strParams.add(new BasicNameValuePair("access_token", access_token));
		strParams.add(new BasicNameValuePair("openid", openid));
		strParams.add(new BasicNameValuePair("expires_in", expires_in));
		strParams.add(new BasicNameValuePair("type", type));

		return this.baseRequest.postSignRequest(strParams, url_synchrotoken);
	}

	/**
	 * 获取腾讯用户信息
	 * 
	 * @param oauth_consumer_key
	 * @param access_token
	 * @param openid
	 * @param format
	 * @throws HttpException
	 * @throws IOException
	 */
	public String getTencentUserInfo(String oauth_consumer_key,
			String access_token, String openid, String format)
			throws HttpException, IOException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		// The shared parameters go to the other host together with the four token fields, through
		// getRequest rather than postSignRequest.
		addShareParams(strParams);

		strParams.add(new BasicNameValuePair("oauth_consumer_key",
				oauth_consumer_key));
		strParams.add(new BasicNameValuePair("access_token", access_token));
		strParams.add(new BasicNameValuePair("openid", openid));
		strParams.add(new BasicNameValuePair("format", format));

		return this.baseRequest.getRequest(strParams, url_tencentUser);

	}

	/**
	 * 授权登陆
	 * 
	 * @param type_uid
	 * @param nickname
	 * @param access_token
	 * @param openid
	 * @param expires_in
	 * @param type
	 * @param app
	 */
	public String getClientAuthLoginInfo(String type_uid, String nickname,
			String access_token, String openid, String expires_in, String type,
			String app) throws IOException, TimeoutException {

		// Logs every argument at error level under the literal tag "devtag" rather than LOG_TAG,
		// with the access token written as asterisks.
		Log.e("devtag", "getClientAuthLoginInfoddd:" + "type_uid:" + type_uid
				+ " nickname:" + nickname + " access_token:***"
				+ " openid:" + openid + " expires_in:" + expires_in + "type:"
				+ type + " app:" + app);

		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		// 更新分享参数
		this.addShareParams(strParams);

		strParams.add(new BasicNameValuePair("type_uid", type_uid));
		strParams.add(new BasicNameValuePair("nickname", nickname));
		strParams.add(new BasicNameValuePair("access_token", access_token));
		strParams.add(new BasicNameValuePair("openid", openid));
		strParams.add(new BasicNameValuePair("expires_in", expires_in));
		strParams.add(new BasicNameValuePair("type", type));
		// app is always the fixed value "cng" in this request.
		strParams.add(new BasicNameValuePair("app", "cng"));

		return this.baseRequest.postSignRequest(strParams, url_clientauthlogin);

	}

	/**
	 * 更新微博发送
	 * 
	 * @param type
	 * @param userid
	 */
	public String UpdateSendWeibo(String type, String userid)
			throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);

		// Both pairs are added unchecked.
		strParams.add(new BasicNameValuePair("type", type));
		strParams.add(new BasicNameValuePair("user_id", userid));

		return this.baseRequest.postSignRequest(strParams,
				url_updatesendweibo);
	}
	/**
	 * Posts magazine_id and user_id to url_uploadmagazine through a local BaseRequest built with
	 * 120 * 1000 = 120000. That is six times the value the article methods use, and the local
	 * variable shadows the shared field.
	 */
	public String getTotalMagazineRequest(String magazine_id,String userid) throws IOException,
			TimeoutException {
		//设置网络请求超时时间
		BaseRequest baseRequest=new BaseRequest(120*1000);
		
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		
		addShareParams(strParams);
		
		strParams.add(new BasicNameValuePair("magazine_id", magazine_id));
		strParams.add(new BasicNameValuePair("user_id", userid));
		
		
		return baseRequest.postSignRequest(strParams, url_uploadmagazine);
	}
	/**
	 * 获取lbs独立文章
	 */
	public String getLBSMagazineArticle(String id, String version,String userID,String cid) throws IOException,
			TimeoutException {
		BaseRequest baseRequest = new BaseRequest(20 * 1000);// 声明时间
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();

		// 添加分享参数
		addShareParams(strParams);

		// Same guard as in getMagazineArticle: remove(0) drops the shared version pair only when
		// addShareParams put it at index 0.
		if (!TextUtils.isEmpty(AppContext.version)) strParams.remove(0);
		strParams.add(new BasicNameValuePair("article_id", id));
		strParams.add(new BasicNameValuePair("version", version));
		
		if (TextUtils.isEmpty(userID)) { 
			userID = "0";
		}
		strParams.add(new BasicNameValuePair("user_id", userID));
		// This cid pair and the url_magazine_article_LBS endpoint are the only differences from
		// getMagazineArticle.
		strParams.add(new BasicNameValuePair("cid", cid));

		return baseRequest.postSignRequest(strParams, url_magazine_article_LBS);
	}
	//周边更多美景
	public String getMoreBeautifulShot(String areaName) throws IOException,
			TimeoutException, HttpException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);
		// areaName is added unchecked after the shared parameters.
		strParams.add(new BasicNameValuePair("areaName", areaName));
		return baseRequest.postSignRequest(strParams, url_getmorebeautifulshot);
	}
	//周边更多美景省市区
	public String getMoreBeautifulShotProvince() throws IOException, TimeoutException {
		ArrayList<NameValuePair> strParams = new ArrayList<NameValuePair>();
		addShareParams(strParams);
		// Carries only the shared parameters, through the shared BaseRequest.
		return baseRequest.postSignRequest(strParams, url_getmorebeautifulshotprovince);
	}
	
}
