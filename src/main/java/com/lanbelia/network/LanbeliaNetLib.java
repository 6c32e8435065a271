/*
 * Gives the app one shared gateway to its web API: each public call asks LanbeliaRequest for a raw
 * JSON string and passes it to the matching LanbeliaParse method (or a bean's own parseJSON) to
 * build a result object. Most calls let IOException, TimeoutException and JSONException reach the
 * caller, but getPageADInfo, getFilters and getRecommendApp catch them and return null instead. A
 * few calls also cache what they fetch. The magazine list and the filters go to shared
 * preferences, articles and news go to the local database through DBUtil, with that copy used when
 * the server sends no content, and up to 18 images from the picture feed go to a content provider
 * on a background thread. Callers get the instance through getInstance, and each network call
 * returns only after its request finishes.
 */
package com.lanbelia.network;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dorvatro.bean.ADInfo;
import com.dorvatro.bean.BindResult;
import com.dorvatro.bean.BindState;
import com.dorvatro.bean.CollectInfo;
import com.dorvatro.bean.Css;
import com.dorvatro.bean.DiscountInfo;
import com.dorvatro.bean.FilterInfo;
import com.dorvatro.bean.HomeContentInfo;
import com.dorvatro.bean.Image;
import com.dorvatro.bean.LBSArticlePoint;
import com.dorvatro.bean.LoadTotalMagazineInfo;
import com.dorvatro.bean.LoginOutInfo;
import com.dorvatro.bean.Magazine;
import com.dorvatro.bean.MagazineArticleInfo;
import com.dorvatro.bean.MagazineDirectoryInfo;
import com.dorvatro.bean.MagazineInfo;
import com.dorvatro.bean.MyMagazineInfo;
import com.dorvatro.bean.NewMessageInfo;
import com.dorvatro.bean.PageAD;
import com.dorvatro.bean.PayInfo;
import com.dorvatro.bean.PerfectInfo;
import com.dorvatro.bean.PictureInfo;
import com.dorvatro.bean.PushInfo;
import com.dorvatro.bean.RecommendAppInfo;
import com.dorvatro.bean.RegisterInfo;
import com.dorvatro.bean.Result;
import com.dorvatro.bean.ScanningResultInfo;
import com.dorvatro.bean.ScenicAreaInfo;
import com.dorvatro.bean.SendWeiboState;
import com.dorvatro.bean.SomePictureInfo;
import com.dorvatro.bean.SplashAdInfo;
import com.dorvatro.bean.TencentUserInfo;
import com.dorvatro.bean.TodayStartInfo;
import com.dorvatro.bean.UpdateInfo;
import com.dorvatro.bean.WeiboInfo;
import com.dorvatro.utils.PublicUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.lanbelia.db.BaseDBUtil;
import com.lanbelia.db.DBUtil;
import com.lanbelia.db.PictureIDB;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求网络的类
 */
public class LanbeliaNetLib {
	/**
	 * Turns an Image bean into ContentValues for the background picture-cache inserts in
	 * getPictureInfo.
	 */
	private PictureIDB pictureIDB;

	/**
	 * Taken from the context passed at construction; used only for the picture-cache inserts.
	 */
	private ContentResolver myResolver;

	/**
	 * Prefix for console output: a fixed string joined to the fully qualified class name.
	 */
	public static final String LOG_TAG = "chenmingyu"
			+ LanbeliaNetLib.class.getName();

	/**
	 * request class
	 */
	protected LanbeliaRequest mRequest;

	/**
	 * parse class
	 */
	protected LanbeliaParse mParse;

	/**
	 * context
	 */
	protected Context mContext;

	/**
	 * point to the singleton instance
	 */
	private static LanbeliaNetLib mLib;

	/**
	 * Holds the running picture-cache count and the cached magazine list JSON; the count is read
	 * and updated under a lock on this instance.
	 */
	private SharedPreferencesUtil shareUtil;

	/**
	 * Private, so getInstance is the only way in; the request and parse helpers and the preference
	 * helper are all built from the same context.
	 */
	private LanbeliaNetLib(Context mContext) {
		mRequest = new LanbeliaRequest(mContext);
		mParse = new LanbeliaParse(mContext);
		this.mContext = mContext;
		pictureIDB = new PictureIDB();
		myResolver = this.mContext.getContentResolver();
		shareUtil = SharedPreferencesUtil.getinstance(mContext);
	}

	/**
	 * get singleton instance
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized LanbeliaNetLib getInstance(Context context) {
		// Synchronized check-then-create, so concurrent first calls cannot build two instances;
		// only the context from the very first call is kept, and later arguments are ignored.
		if (mLib == null) {
			mLib = new LanbeliaNetLib(context);
		}

		return mLib;
	}

	/**
	 * 调 用 ad 接 口 获 取 广 告 数 据
	 * 
	 * @return
	 */
	public ADInfo getADInfo() throws JSONException {
		String json = "";
		return mParse.parseADInfo(json);
	}

	/**
	 * Any I/O, timeout or JSON failure is printed and swallowed, so a null return covers both "no
	 * ad" and "request failed".
	 */
	public PageAD getPageADInfo() {
		PageAD pageAD = null;
		String json;
		try {
			json = mRequest.getPageAdInfo();
			// A null or empty body skips parsing and leaves the result null rather than feeding ""
			// to JSONObject, which would throw.
			if (json != null && !json.equals("")) {
				JSONObject job = new JSONObject(json);
				pageAD = new PageAD().parseJSON(job, null);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pageAD;

	}

	/**
	 * 调用杂志列表接口获取杂志列表数据
	 * 
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public MagazineInfo getMagazineList(String rootId, String childId)
			throws IOException, TimeoutException, JSONException {

		// The raw body is stored before parsing, so the preference copy is updated even if
		// parseMagazineInfo later throws on malformed JSON.
		String json = mRequest.getMagazines(rootId, childId);
		// Only a non-empty reply replaces the stored copy, so a failed or empty fetch keeps the
		// last good list.
		if (json != null && !json.equals(""))
			shareUtil.setMagazine(json);
		return mParse.parseMagazineInfo(json);
	}

	/**
	 * 获取本地杂志数据
	 * 
	 */
	private List<Magazine> getLocal() throws JSONException {
		String s = shareUtil.getMagazine();
		List<Magazine> mgeList;
		if (s != null) {
			JSONObject job = new JSONObject(s);
			mgeList = new Magazine().getList(job);
		} else {
			mgeList = new ArrayList<Magazine>();
		}
		return mgeList;
	}

	/**
	 * 获取首页筛选列表数据
	 * 
	 * @return
	 */
	public FilterInfo getFilters() {
		// Network errors are caught by the first try only, so a failed request falls through to
		// the cached copy instead of ending the call.
		FilterInfo filterInfo = null;
		String json = null;
		try {
			json = mRequest.getFilters();
			Log.e("chenmingyu", "筛选信息：" + json);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
		try {
			// TextUtils.isEmpty covers both null (request threw) and "" (empty reply); in either
			// case the last stored filter JSON is used.
			if (TextUtils.isEmpty(json)) {
				json = SharedPreferencesUtil.getInstance().getFilter();
			}
			if (json != null && !json.equals("")) {
				// Writes back whatever is about to be parsed, which for a cache hit is the same
				// value it was read from; a JSON parse error still returns null.
				SharedPreferencesUtil.getInstance().setFilter(json);
				JSONObject job = new JSONObject(json);
				filterInfo = new FilterInfo().parseJSON(job, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return filterInfo;
	}

	/**
	 * 调用杂志目录列表接口获取目录列表数据
	 * 
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public MagazineDirectoryInfo getMagazineDrectory(String magazine_id)
			throws IOException, TimeoutException, JSONException {

		// Unlike most calls here, the reply is parsed directly into a bean built with the magazine
		// id, and an empty reply gives null rather than reaching the parser.
		String json = mRequest.getMagazineDirectory(magazine_id);
		MagazineDirectoryInfo magazineDirectoryInfo = null;
		if (json != null && !json.equals("")) {
			JSONObject job = new JSONObject(json);
			magazineDirectoryInfo = new MagazineDirectoryInfo(magazine_id)
					.parseJSON(job, null);
		}
		return magazineDirectoryInfo;
	}

	/**
	 * 获取注册的Info
	 * 
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 * @throws TimeoutException
	 */
	public RegisterInfo getRegisterInfo(String email, String user_name,
			String moblie, String password, String app) throws JSONException,
			IOException, TimeoutException {
		System.out
				.println(LOG_TAG + " email:" + email + " user_name:" + user_name
						+ " moblie:" + moblie + " app:" + app);
		// The password goes into the request but is left out of the console line above.
		String json = mRequest.getRegisterInfoRequest(email, user_name, moblie,
				password, app); // 获取 RegisterInfo 的 json 格式数据
		RegisterInfo registerInfo = mParse.parseRegisterInfo(json); // 解析
		return registerInfo;
	}

	/**
	 * 获取登录的Info
	 * 
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 * @throws TimeoutException
	 */

	public RegisterInfo getLoginInfo(String user_name, String password,
			String app) throws JSONException, IOException, TimeoutException {
		System.out.println(LOG_TAG + "getLoginInfo:" + " user_name:"
				+ user_name + " app:" + app);
		String json = mRequest.getLoginInfoRequest(user_name, password, app); // 获取
																				// RegisterInfo
																				// 的
																				// json
																				// 格式数据
		RegisterInfo registerInfo = mParse.parseRegisterInfo(json); // 解析
		return registerInfo;
	}

	/**
	 * 获取第三方登录的Info
	 * 
	 * @param cng
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public RegisterInfo getOtherLoginInfo(String cng) throws IOException,
			TimeoutException, JSONException {

		// Shares parseRegisterInfo with register and login, so all account entry points return the
		// same RegisterInfo shape.
		String json = mRequest.getOtherLoginInfo(cng);
		return mParse.parseRegisterInfo(json);
	}

	/***
	 * 获取首页内容infor
	 * 
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 * @throws TimeoutException
	 */
	public HomeContentInfo getHomeContentInfo() throws JSONException,
			IOException, TimeoutException {
		// Exceptions from either the request or parseHomeContentInfo reach the caller unchanged.
		String json = mRequest.getHomeContentInfo(); // 获取 HomeContentInfo 的 json 格式数据
		HomeContentInfo homeContentInfo = mParse.parseHomeContentInfo(json); // 解析
		return homeContentInfo;
	}

	/**
	 * 调用获取杂志文章接口获取文章详细内容
	 * 
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 * @throws TimeoutException
	 */
	public MagazineArticleInfo getMagazineAticle(Context context,
			String article_id) throws IOException, TimeoutException,
			JSONException {
		// Looks up the local copy with the "F" flag, the same flag used for the fallback below, so
		// normal articles and news (flag "Y") are kept apart.
		MagazineArticleInfo articleInfo = DBUtil.getArticle(context,
				article_id, "F");
		// Sent to the server when nothing is stored yet; otherwise the stored article's version is
		// sent with the request.
		String version = "1";
		if (articleInfo != null) {
			version = articleInfo.version;
		}
		// The current user id comes from the SharedPreferencesUtil singleton, not from the
		// shareUtil field.
		String responseData = mRequest.getMagazineArticle(article_id, version,
				SharedPreferencesUtil.getInstance().getUserID());
		// Writes the raw response to article.txt on external storage before parsing, whatever the
		// parse outcome.
		PublicUtils.saveDatatoLocalFile(responseData, Environment
				.getExternalStorageDirectory() + "/article.txt");
		MagazineArticleInfo mxArticleInfo = mParse.parseMagazineAticle(
				responseData, article_id);
		// Null or empty content is treated as "nothing new from the server", and the stored copy
		// is used; if none exists the method returns null.
		if (mxArticleInfo == null
				|| TextUtils.isEmpty(mxArticleInfo.getmContent())) {
			mxArticleInfo = getLocalArticle(context, article_id,
					"F");
		} else {
			// The article row, its images and its locations are each written keyed by the parsed
			// article_id, so a later getLocalArticle can rebuild the whole object.
			DBUtil.addArticle(context, mxArticleInfo);
			DBUtil.addArticleImages(context, mxArticleInfo,
					mxArticleInfo.article_id);
			DBUtil.addArticleLocations(context, mxArticleInfo.getLocation(),
					mxArticleInfo.article_id);
		}
		return mxArticleInfo;
	}

	/**
	 * Static, so it can be used without the singleton; returns null when no stored row matches
	 * both the id and the isNews flag.
	 */
	public static MagazineArticleInfo getLocalArticle(Context context,
			String article_id, String isNews) {
		MagazineArticleInfo magazineArticleInfo = null;
		MagazineArticleInfo articleInfo = DBUtil.getArticle(context, article_id,
				isNews);
		// The article row does not carry images or locations, so both are loaded from their own
		// tables and attached here.
		if (articleInfo != null) {
			articleInfo.setImgs(DBUtil.getArticleImages(context, article_id));
			articleInfo.article_id = article_id;
			articleInfo.setLocation(DBUtil
					.getLocations(context, articleInfo.article_id));
			// Fakes a success result code of "1" so callers that check result_code treat the
			// stored copy like a good server reply.
			Result result = new Result();
			result.result_code = "1";
			articleInfo.result = result;
			// Marks the object so callers can tell it came from local storage rather than the
			// server.
			articleInfo.isLocal = true;
			return articleInfo;
		}
		return magazineArticleInfo;
	}

	/**
	 * 扫描获取 ScanningResultInfo 的 json 格式数据
	 * 
	 * @param scanUrl
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 * @throws HttpException
	 */
	public ScanningResultInfo getScanningResultInfo(String scanUrl)
			throws JSONException, IOException, HttpException {
		System.out.println(LOG_TAG + " ScanningResultInfo:" + " scanUrl:"
				+ scanUrl);
		// HttpException from the request reaches the caller, unlike most calls here that only
		// throw I/O and timeout errors.
		String json = mRequest.getScanningResultInfoRequest(scanUrl);
		System.out.println(LOG_TAG + " ScanningResultInfo:" + " json:" + json);
		ScanningResultInfo scanningResultInfo = mParse
				.parseScanningResultInfo(json); // 解析
		return scanningResultInfo;
	}

	/**
	 * 调用更多里荐相关应用接口获取说有的轮播图list列表
	 * 
	 * @return
	 */
	public RecommendAppInfo getRecommendApp() {
		RecommendAppInfo appInfo = null;
		String json;
		try {
			// Failures are swallowed and give null; getRecommendAppInfo below uses a different
			// request and parser and throws instead.
			json = mRequest.getRecommendApp();
			if (json != null && !json.equals("")) {
				JSONObject job = new JSONObject(json);
				appInfo = new RecommendAppInfo().parseJSON(job, null);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return appInfo;
	}

	/**
	 * @param version
	 * @param page
	 * @param page_size
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 * @throws TimeoutException
	 *             获取PictureInfo的json格式数据
	 */
	public PictureInfo getPictureInfo(final String version, String page,
			String page_size) throws JSONException, IOException,
			TimeoutException {
		// The version is final because the anonymous Runnable below may read captured locals;
		// pictureInfo is final for the same reason.
		System.out.println(LOG_TAG + " getPictureInfo:" + " version:" + version
				+ " page:" + page + " page_size:" + page_size);
		String json = mRequest.getPictureInfoRequest(version, page, page_size); // 获取
																				// PictureInfo
																				// 的
																				// json
																				// 格式数据
		System.out.println(LOG_TAG + " getPictureInfo:" + " json:" + json);
		// The list is returned to the caller at once; any local caching happens afterwards on its
		// own thread and does not delay this return.
		final PictureInfo pictureInfo = mParse.parsePictureInfo(json); // 解析
		if (pictureInfo != null && pictureInfo.data != null) {
			// A quick unlocked check so no thread is started once the cache already holds 18
			// images; the exact count is read again under the lock.
			final int piccancheNum = shareUtil.getPiccancheNum();
			// 最多缓存 18 张图片到本地
			if (piccancheNum < 18) {
				// Runs the content-provider inserts off the calling thread, so the caller gets the
				// list without waiting for them.
				new Thread(new Runnable() {
					@Override
					public void run() {
						List<Image> image_list = pictureInfo.data.image_list;
						if (image_list != null && image_list.size() > 0) {
							int cancheItemSum;
							// Locks on the singleton so two feed pages cached at once cannot both
							// read the same count and overshoot 18; only the count update is
							// locked, not the inserts.
							synchronized (LanbeliaNetLib.this) {
								int cancheNum = shareUtil.getPiccancheNum();
								cancheItemSum = 18 - cancheNum;
								// Example: count 12 and 10 images gives room 6 < 10, so the count
								// jumps to 18 and only the first 6 images are inserted.
								if (cancheItemSum < image_list.size()) {
									shareUtil.setPiccancheNum(18);
								} else {
									// Example: count 12 and 4 images gives room 6, not below 4, so
									// all 4 are inserted and the count becomes 16.
									cancheItemSum = image_list.size();
									shareUtil.setPiccancheNum(cancheNum
											+ cancheItemSum);
								}
							}
							// Always takes images from the front of the list, up to the room
							// reserved above; null entries use up a slot without being inserted.
							for (int i = 0; i < cancheItemSum; i++) {
								Image image = image_list.get(i);
								if (image != null) {
									ContentValues values = pictureIDB
											.beanToValues(image);
									// Each image becomes one row at PICTURE_TODAY_URI; the
									// returned uri is only printed.
									Uri uri = myResolver.insert(
											BaseDBUtil.PICTURE_TODAY_URI,
											values);
									System.out
											.println(LOG_TAG
													+ " BaseDBUtil.PICTURE_TODAY_URI:"
													+ BaseDBUtil.PICTURE_TODAY_URI
													+ " uri:" + uri);
								}
							}
						}
					}
				}).start();
			}
		}
		return pictureInfo;
	}

	/**
	 * 获取完善资料的Info
	 * 
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 * @throws TimeoutException
	 */
	public PerfectInfo getPerfectInfo(String id)
			throws JSONException, IOException, TimeoutException {
		// Exceptions from the request or from parsePerfectInfo go to the caller.
		String json = mRequest.getPerfectInfoRequest(id); // 获取
																// PerfectInfo
																// 的
																// json
																// 格式数据
		PerfectInfo perfectInfo = mParse.parsePerfectInfo(json); // 解析
		return perfectInfo;
	}

	/**
	 * 获取软件更新info
	 * 
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 * @throws TimeoutException
	 */
	public UpdateInfo getUpdateInfo() throws JSONException, IOException,
			TimeoutException {
		// The raw reply is printed before parsing, so it is visible even when parseUpdateInfo
		// throws.
		String json = mRequest.getUpdateInfoRequest(); // 获取 UpdateInfo 的 json
														// 格式数据
		System.out.println(LOG_TAG + " getUpdateInfo:" + " json: " + json);
		UpdateInfo updateInfo = mParse.parseUpdateInfo(json); // 解析
		return updateInfo;
	}

	/**
	 * 提交意见反馈
	 * 
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 * @throws TimeoutException
	 */
	public Result feedbackinfo(String content, String email, String user_id)
			throws JSONException, IOException, TimeoutException {
		System.out.println(LOG_TAG + "feedbackinfo:" + " content:" + content
				+ " email:" + email + " user_id:" + user_id);
		// Content, email and user id are sent as given; the reply is read into a plain Result by
		// parsefeedbackinfo.
		String json = mRequest.feedbackinfoRequest(content, email, user_id); // 获取
		System.out.println(LOG_TAG + " feedbackinfo:" + " json: " + json);
		Result result = mParse.parsefeedbackinfo(json); // 解析
		return result;
	}

	/**
	 * 获取推荐应用info
	 * 
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 * @throws TimeoutException
	 */
	public RecommendAppInfo getRecommendAppInfo() throws JSONException,
			IOException, TimeoutException {
		// The console label above reads "feedbackinfo", so these lines cannot be told apart from
		// feedback output by label alone.
		String json = mRequest.getRecommendAppInfoRequest(); // 获取 RecommendAppInfo
																// 的 json 格式数据
		System.out.println(LOG_TAG + " feedbackinfo:" + " json: " + json);
		RecommendAppInfo recommendAppInfo = mParse
				.parsegetRecommendAppInfo(json); // 解析
		return recommendAppInfo;
	}

	/**
	 * Writes the value to an app-private internal file named by the key; MODE_PRIVATE replaces any
	 * earlier contents rather than appending.
	 */
	public void save(String key, String value) {
		FileOutputStream apkfile = null;
		try {
			// The stream is declared outside the try so the finally block can close it even when
			// write fails.
			apkfile = mContext.openFileOutput(key, Context.MODE_PRIVATE);
			// getBytes uses the platform default charset, so whatever reads the file must decode
			// it the same way.
			apkfile.write(value.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.out.println(LOG_TAG + " save:" + e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(LOG_TAG + " save:" + e.getMessage());
		} finally {
			// Null when openFileOutput itself failed, in which case there is nothing to close.
			if (apkfile != null) {
				try {
					apkfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public SplashAdInfo getSplashAdInfo() throws IOException, TimeoutException,
			JSONException {
		// Exceptions from the request or parseSplashAdInfo reach the caller.
		String json = mRequest.getSplashAdInfoRequest(); // 获取 SplashAdInfo 的
															// json 格式数据
		System.out.println(LOG_TAG + " getSplashAdInfo:" + " json: " + json);
		SplashAdInfo splashAdInfo = mParse.parseSplashAdInfo(json); // 解析
		return splashAdInfo;
	}

	public NewMessageInfo getNewMessageInfo(String user_id, String querytime)
			throws IOException, TimeoutException, JSONException {
		System.out.println(LOG_TAG + " user_id:" + user_id + " querytime:"
				+ querytime);
		// The query time is passed through as a string; what range it selects is decided by the
		// server and the parser.
		String json = mRequest.getNewMessageInfoRequest(user_id, querytime); // 获取
																				// NewMessageInfo
																				// 的
																				// json
																				// 格式数据
		System.out.println(LOG_TAG + " getNewMessageInfo:" + " json: " + json);
		NewMessageInfo newMessageInfo = mParse.parseNewMessageInfo(json); // 解析
		return newMessageInfo;
	}

	public PayInfo getPayInfo(String user_id, String magazine_id,
			String amount, String upmp, String pay) throws IOException,
			TimeoutException, JSONException {
		System.out.println(LOG_TAG + " user_id:" + user_id + " magazine_id:"
				+ magazine_id + " amount:" + amount + "upmp:" + upmp);
		// The pay argument goes to the request but is not included in the console line above.
		String json = mRequest.getPayInfoRequest(user_id, magazine_id, amount,
				upmp, pay); // 获取 PayInfo 的 json 格式数据
		System.out.println(LOG_TAG + " getPayInfo:" + " json: " + json);
		PayInfo payInfo = mParse.parsePayInfo(json); // 解析
		return payInfo;
	}

	public LoginOutInfo getLoginOutInfo(String user_id) throws IOException,
			TimeoutException, JSONException {
		System.out.println(LOG_TAG + " user_id:" + user_id);
		// Only the user id is sent; the reply is read into a LoginOutInfo.
		String json = mRequest.getLoginOutInfoRequest(user_id); // 获取
																// LoginOutInfo
																// 的 json
																// 格式数据
		System.out.println(LOG_TAG + " getLoginOutInfo:" + " json: " + json);
		LoginOutInfo loginOutInfo = mParse.parseLoginOutInfo(json); // 解析
		return loginOutInfo;
	}

	public MyMagazineInfo getShelfMagazineInfo(String user_id)
			throws JSONException, IOException, TimeoutException {
		// Fetches the user's shelf and prints the raw reply before parsing.
		String json = mRequest.getShelfMagazineInfoRequest(user_id); // 获取
																		// MyMagazineInfo
																		// 的
																		// json
																		// 格式数据
		System.out.println(LOG_TAG + " MyMagazineInfo:" + " json: " + json);
		MyMagazineInfo myMagainfo = mParse.parseShelfMagazineInfo(json); // 解析
		return myMagainfo;
	}

	public MagazineArticleInfo getNews(String article_id) throws IOException,
			TimeoutException, JSONException {
		// News is looked up with the "Y" flag, and getLocalArticle also attaches images and
		// locations, which the article lookup in getMagazineAticle does not need.
		MagazineArticleInfo articleInfo = getLocalArticle(mContext,
				article_id, "Y");
		// The default version here is "0", not the "1" used for magazine articles.
		String version = "0";
		if (articleInfo != null) {
			version = articleInfo.version;
		}
		String responseData = mRequest.getNews(article_id, version);
		MagazineArticleInfo mxArticleInfo = mParse.parseNewsAticle(
				responseData, article_id);
		// As with articles, a missing or empty body falls back to the stored news item, which may
		// be null.
		if (mxArticleInfo == null
				|| TextUtils.isEmpty(mxArticleInfo.getmContent())) {
			mxArticleInfo = getLocalArticle(mContext, article_id,
					"Y");
		} else {
			// Sets the same "Y" flag used for the local lookups above before storing, so the saved
			// news item is found again by getLocalArticle(..., "Y").
			mxArticleInfo.isNews = "Y";
			DBUtil.addArticle(mContext, mxArticleInfo);
			DBUtil.addArticleImages(mContext, mxArticleInfo,
					mxArticleInfo.article_id);
			DBUtil.addArticleLocations(mContext, mxArticleInfo.getLocation(),
					mxArticleInfo.article_id);
		}
		return mxArticleInfo;
	}

	/**
	 * 调用获取单篇杂志信息
	 * 
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 * @throws TimeoutException
	 */
	public Magazine getMagazine(String magazine_id) throws JSONException,
			IOException, TimeoutException {
		// The reply is parsed into a single Magazine; exceptions reach the caller.
		String responseData = mRequest.getMagazine(magazine_id); // 获取
																	// Magazine
																	// 的 json
																	// 格式数据
		Magazine magazine = mParse.parseMazine(responseData); // 解析
		return magazine;
	}

	/**
	 * 获取找回密码的Info
	 * 
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 * @throws TimeoutException
	 */
	public Result getFindPasswordInfo(String email) throws JSONException,
			IOException, TimeoutException {
		System.out.println(LOG_TAG + "getFindPasswordInfo:" + " email:" + email);
		// Only the email is sent; parseFindPasswordInfo turns the reply into a Result.
		String json = mRequest.getFindPasswordInfoRequest(email);
		System.out.println(LOG_TAG + " getFindPasswordInfo:" + " json: " + json);
		Result info = mParse.parseFindPasswordInfo(json);
		return info;
	}

	/**
	 * 获取收藏的Info
	 * 
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 * @throws TimeoutException
	 */
	public Result getAddCollectInfo(String article_id, String user_id)
			throws JSONException, IOException, TimeoutException {
		// Adds the article to the user's favourites on the server; nothing is cached locally.
		String json = mRequest.getAddCollectInfoRequest(article_id, user_id);
		Result info = mParse.parseAddCollectInfoInfo(json);
		return info;
	}

	/**
	 * 获取第三方登录返回的数据
	 * 
	 * @param type
	 * @param userid
	 * @param isbind
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public WeiboInfo getWeiboResponse(String type, String userid, String isbind)
			throws IOException, TimeoutException, JSONException {
		// The type, user id and bind flag are sent as given, and parseWeibo builds the WeiboInfo.
		String json = mRequest.getWeiboResponse(type, userid, isbind);
		return mParse.parseWeibo(json);
	}

	/**
	 * 获取优惠的数据
	 * 
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public DiscountInfo getDiscountInfo() throws IOException,
			TimeoutException, JSONException {
		// Takes no arguments; the reply goes straight to parseDiscountInfo.
		String json = mRequest.getDiscountInfo();
		return mParse.parseDiscountInfo(json);
	}

	/**
	 * 调用css 接 口 获 取 css 数 据
	 * 
	 * @return
	 */
	public Css getUpdateCss(String version) throws IOException,
			TimeoutException, JSONException {
		// The caller's current style version is passed so the server can answer for that version;
		// parseCss builds the result.
		String json = mRequest
				.getCss(version); // 获取 Css 的 json 格式数据
		return mParse.parseCss(json);
	}

	/**
	 * 获取收藏的Info
	 * 
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 * @throws TimeoutException
	 */
	public CollectInfo getCollectInfo(String user_id, String page,
			String page_size) throws JSONException, IOException,
			TimeoutException {
		System.out.println(LOG_TAG + "getCollectInfo:" + " user_id:" + user_id
				+ " page:" + page + " page_size:" + page_size);
		// Paging values are strings and are passed through unchanged, so validating them is left
		// to the server.
		String json = mRequest.getCollectInfoRequest(user_id, page, page_size); // 获取
																				// CollectInfo
																				// 的
																				// json
																				// 格式数据
		System.out.println(LOG_TAG + " getCollectInfo:" + " json: " + json);
		CollectInfo collectInfo = mParse.parseCollectInfo(json); // 解析
		return collectInfo;
	}

	/**
	 * 获取设置微博账号的信息
	 * 
	 * @param params
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public BindResult getWeiboLoginInfo(String params) throws IOException,
			TimeoutException, JSONException {
		// The params string is forwarded as one value, and the result is a BindResult.
		String json = mRequest.getWeiboLoginInfo(params);
		return mParse.getWeiboLoginInfo(json);
	}

	/**
	 * 获取微博的状态
	 * 
	 * @param userId
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public BindState getWeiboLoginState(String userId) throws IOException,
			TimeoutException, JSONException {
		// Asks the server which accounts are bound for this user; the reply becomes a BindState.
		String json = mRequest.getWeiboLoginState(userId);
		return mParse.getWeiboBindState(json);
	}

	/**
	 * 优惠页面发送微博的状态
	 * 
	 * @param userID
	 * @param text
	 * @param url
	 * @param type
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public SendWeiboState sendWeibo(String userID, String text, String url,
			String type, String id, String title, String shareclass)
			throws IOException, TimeoutException, JSONException {
		Log.e("chenmingyu", "sendWeibo userID:" + userID + " text:" + text
				+ " url" + url + " type:" + type + "id:" + id + " title:"
				+ title + "shareclass:" + shareclass);
		// All seven values are forwarded in this order; the raw reply is logged before
		// getWeiboSendState reads it.
		String json = mRequest.getSendWeiboResult(userID, text, url, type,
				id, title, shareclass);
		Log.e("chenmingyu", "sendWeibo json:" + json);
		return mParse.getWeiboSendState(json);
	}

	/**
	 * 删除指定的收藏
	 * 
	 * @param article_id
	 * @param user_id
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public Result deletCollect(String article_id, String user_id)
			throws IOException, TimeoutException, JSONException {
		// Removes one favourite by article and user id; the reply is read by
		// getDeletCollectResult.
		String json = mRequest.deleteCollect(article_id, user_id);
		return mParse.getDeletCollectResult(json);
	}

	/**
	 * 发送统计数据
	 * 
	 */
	public String sendData() throws IOException, TimeoutException {
		// Returns the raw reply string unparsed, and it throws no JSONException because nothing is
		// parsed here.
		return mRequest.sendDataRequest();
	}

	/**
	 * 获取页面上传的图片的信息
	 * 
	 * @param image_id
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public SomePictureInfo getSomePictureInfo(String image_id)
			throws IOException, TimeoutException, JSONException {
		System.out.println(LOG_TAG + " getSomePictureInfo:" + " id:" + image_id);
		// The reply is printed before parseSomePictureInfo reads it, so bad JSON is still visible
		// in the output.
		String json = mRequest.getSomePictureInfoRequest(image_id);
		System.out.println(LOG_TAG + " getSomePictureInfo:" + " json:" + json);
		return mParse.parseSomePictureInfo(json);
	}

	/**
	 * 获取第三方登录成功后登录时返回的信息
	 * 
	 * @param type
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public WeiboInfo getOtherLoginResponse(String type) throws IOException,
			TimeoutException, JSONException {
		// The second argument is always the fixed string "cng"; only the type varies between
		// calls.
		String json = mRequest.getOtherLoginCallback(type, "cng");
		return mParse.parseWeibo(json);
	}

	/**
	 * 获取今日开启信息 TodayStartInfo
	 * 
	 * @param login
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public TodayStartInfo getTodayStartInfo(String user_id, String app,
			String login) throws IOException, TimeoutException, JSONException {
		// The three arguments are forwarded unchanged and parseTodayStartInfo builds the result.
		String json = mRequest.getTodayStartInfoRequest(user_id, app, login);
		return mParse.parseTodayStartInfo(json);
	}

	/**
	 * Android PUSH接口 AndroidPush
	 * 
	 * @param msg_id
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public PushInfo getAndroidPush(String msg_id) throws IOException,
			TimeoutException, JSONException {
		// Fetches the push message for one id and parses it into a PushInfo.
		String json = mRequest.getAndroidPush(msg_id);
		return mParse.parseAndroidPush(json);
	}
	
	/**
	 * 最美图文列表
	 * @param lat2
	 * @param lng2
	 * @param distance
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public LBSArticlePoint getLBSArticleList(String lat2, String lng2, String distance)throws IOException, TimeoutException, JSONException {
		// Coordinates and distance are strings and are forwarded unchanged; getMoreBeautifulShot
		// below uses the same parser.
		String json = mRequest.getLBSArticles(lat2,lng2, distance);
		return mParse.parseLBSArticlePiont(json);
	}
	
	/**
	 * 同步用户第三方的信息至服务器获取info
	 * @param uid
	 * @param type_uid     第三方用户 ID
	 * @param nickname     第三方的登录名称
	 * @param access_token 第三方的 Api 令牌
	 * @param openid       openid, qq 登录使用
	 * @param expires_in   过期时间
	 * @param type         第三方的 Auth 类型
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public Result SynchroUserTokenInfo(String uid, String type_uid, String nickname,String access_token,
			String openid, String expires_in, String type) throws IOException, TimeoutException, JSONException {
		// Sends the third-party account details to the server; only a generic Result comes back.
		String json = mRequest.getSynchroUserTokenInfo(uid, type_uid, nickname, access_token, openid, expires_in, type);
		return mParse.parseResult(json);
	}
	
	/**
	 * 获取腾讯用户信息
	 * @param oauth_consumer_key
	 * @param access_token
	 * @param openid
	 * @param format
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 * @throws JSONException
	 */
	public TencentUserInfo getTencentUserInfo(String oauth_consumer_key, String access_token,String openid,
			String format)throws HttpException, IOException, JSONException {
		Log.e("chenmingyugetTencentUserInfo", "oauth_consumer_key: " +oauth_consumer_key + 
				" openid:" + openid);
		 // The access token is sent but is left out of the log line above.
		 String json = mRequest.getTencentUserInfo(oauth_consumer_key, access_token, openid, format);
		return mParse.parseTencentUserResult(json);
		
	}
	
	/**
	 * 将第三方用户信息发送服务器之后返回登陆信息  同步之后用户信息返回
	 * @param type_uid
	 * @param nickname
	 * @param access_token
	 * @param openid
	 * @param expires_in
	 * @param type
	 * @param app
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public RegisterInfo getClientAuthLoginInfo(String type_uid, String nickname,String access_token,
			String openid, String expires_in, String type, String app) throws IOException, TimeoutException, JSONException {
		Log.e("chenmingyu", "getClientAuthLoginInfo:type_uid:" + type_uid + " nickname:" + nickname +
				" openid:" + openid + " expires_in:" + expires_in + "type:" + type + " app:" + app);
		// Unlike SynchroUserTokenInfo, the reply is read as a RegisterInfo, the same shape
		// returned by normal login.
		String json = mRequest.getClientAuthLoginInfo(type_uid, nickname, access_token, openid, expires_in, type, app);
		return mParse.parseRegisterInfo(json);
	}
	
	
	/**
	 * 将分享的状态返回给服务器:为了加分
	 * @param type
	 * @param userid
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 */
	public Result UpdateSendWeibo(String type, String userid)
			throws IOException, TimeoutException, JSONException {
		Log.e("chenmingyu", "UpdateSendWeibo:type:" + type + " userid:" + userid);
		// The raw reply is logged both before and after this request so the result can be checked
		// from the log.
		String json = mRequest.UpdateSendWeibo(type, userid);
		Log.e("chenmingyu", "UpdateSendWeibo: json:" + json);
		// Reads the reply with the same parser as the password-reset call, which yields a plain
		// Result.
		return mParse.parseFindPasswordInfo(json);
	}
	
	/**
	 * 加载之前的所有文章信息
	 * @throws JSONException 
	 * @throws TimeoutException 
	 * @throws IOException 
	 */
	public LoadTotalMagazineInfo getTotalMagazine(String magazine_id, String userid) throws IOException, TimeoutException, JSONException  {
		Log.e("chenmingyu", "getTotalMagazine:magazine_id:" + magazine_id);
		// The magazine id is passed to the parser too, so the result can be tied to the magazine
		// that was asked for.
		String json = mRequest.getTotalMagazineRequest(magazine_id, userid);
		Log.e("chenmingyu", "getTotalMagazine: json:" + json);
		return mParse.parseLoadTotalMagazineInfo(json, magazine_id);
	}
	
	/**
	 * Follows the same local-version, fetch, fall-back-or-store steps as getMagazineAticle, but
	 * adds the lbs_id to the request and does not write the raw reply to a file.
	 */
	public MagazineArticleInfo getLBSMagazineAticle(Context context,
			String article_id, String lbs_id) throws IOException,
			TimeoutException, JSONException {
		// The "F" flag matches the fallback lookup below, so a normal stored article is reused
		// here as well.
		MagazineArticleInfo articleInfo = DBUtil.getArticle(context,
				article_id, "F");
		String version = "1";
		if (articleInfo != null) {
			version = articleInfo.version;
		}
		// The user id is read from the SharedPreferencesUtil singleton at call time, as in
		// getMagazineAticle.
		String responseData = mRequest.getLBSMagazineArticle(article_id, version,
				SharedPreferencesUtil.getInstance().getUserID(),lbs_id);
		MagazineArticleInfo mxArticleInfo = mParse.parseMagazineAticle(
				responseData, article_id);
		// An empty body means the stored copy is returned, or null if there is none.
		if (mxArticleInfo == null
				|| TextUtils.isEmpty(mxArticleInfo.getmContent())) {
			mxArticleInfo = getLocalArticle(context, article_id,
					"F");
		} else {
			DBUtil.addArticle(context, mxArticleInfo);
			DBUtil.addArticleImages(context, mxArticleInfo,
					mxArticleInfo.article_id);
			DBUtil.addArticleLocations(context, mxArticleInfo.getLocation(),
					mxArticleInfo.article_id);
		}
		return mxArticleInfo;
	}
	
	/**
	 * 更多美图列表显示
	 * @param areaName
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 * @throws HttpException
	 */
	public LBSArticlePoint getMoreBeautifulShot(String areaName) throws IOException, TimeoutException, JSONException, HttpException {
		// The area name is forwarded as given, and parseLBSArticlePiont builds the same point list
		// as getLBSArticleList.
		String json = mRequest.getMoreBeautifulShot(areaName);
		return mParse.parseLBSArticlePiont(json);
	}
	
	/**
	 * 最美图文省份的显示
	 * @return
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws JSONException
	 * @throws HttpException
	 */
	public ScenicAreaInfo getMoreBeautifulShotProvince() throws IOException, TimeoutException, JSONException, HttpException {
		// Takes no arguments; the raw reply is logged and then parsed into a ScenicAreaInfo.
		String json = mRequest.getMoreBeautifulShotProvince();
		Log.e("chenmingyu", "LBSArticlePoint:getMoreBeautifulShotProvince:json:"+ json);
		return mParse.parseScenicAreaInfo(json);
	}
}
