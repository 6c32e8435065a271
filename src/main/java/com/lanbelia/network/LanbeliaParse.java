/*
 * Turns raw server response strings into the app's bean objects, one method per response type.
 * Most methods build an org.json JSONObject from the string and pass it, together with the Context
 * in mContext, to the bean's own parseJSON, so the field mapping lives in the beans. UpdateInfo
 * and DiscountInfo go through JsonUtils.fromJson with the bean class instead. Methods guarded by
 * TextUtils.isEmpty return null for null or empty input, while the unguarded ones hand even empty
 * text to the JSONObject constructor. Malformed JSON raises JSONException, which propagates to the
 * caller.
 */
package com.lanbelia.network;

import android.content.Context;
import android.text.TextUtils;

import com.dorvatro.bean.ADInfo;
import com.dorvatro.bean.Ads;
import com.dorvatro.bean.BindResult;
import com.dorvatro.bean.BindState;
import com.dorvatro.bean.CollectInfo;
import com.dorvatro.bean.Css;
import com.dorvatro.bean.DiscountInfo;
import com.dorvatro.bean.HomeContentInfo;
import com.dorvatro.bean.LBSArticlePoint;
import com.dorvatro.bean.LoadTotalMagazineInfo;
import com.dorvatro.bean.LoginOutInfo;
import com.dorvatro.bean.Magazine;
import com.dorvatro.bean.MagazineArticleInfo;
import com.dorvatro.bean.MagazineInfo;
import com.dorvatro.bean.MyMagazineInfo;
import com.dorvatro.bean.NewMessageInfo;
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
import com.dorvatro.bean.Splash_AD;
import com.dorvatro.bean.TencentUserInfo;
import com.dorvatro.bean.TodayStartInfo;
import com.dorvatro.bean.UpdateInfo;
import com.dorvatro.bean.WeiboInfo;
import com.dorvatro.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回的各种结构类型的数据
 */
public class LanbeliaParse {
	/**
	 * Passed into each bean's parseJSON call and kept for the whole life of the parser.
	 */
	protected Context mContext;

	public LanbeliaParse(Context context) {
		mContext = context;
	}

	/**
	 * Builds an ADInfo whose Result code is "1" and whose Ads hold one Splash_AD with its detail
	 * link, image link and source text filled in; no JSON parsing takes place.
	 */
	public ADInfo parseADInfo(String url) {
		Ads ads = new Ads();

		Splash_AD splash_AD = new Splash_AD();
		splash_AD.detail_url = "http://www.baidu.com";
		splash_AD.image_url = "http://s.wiseks.net:88/2012/0810/20120810094616491.jpg";
		splash_AD.source = "选美中国十大名山@张三";

		ads.splash_ad = splash_AD;

		Result result = new Result();
		result.result_code = "1";

		ADInfo adInfo = new ADInfo();
		adInfo.result = result;
		adInfo.data = ads;

		return adInfo;
	}

	// 把url返回的字符串转为HomeContentInfo
	public HomeContentInfo parseHomeContentInfo(String urlString)
			throws JSONException {
		// Null or empty input returns null. Otherwise the bean filled by parseJSON is returned,
		// and any value parseJSON itself returns is ignored.
		HomeContentInfo bean = null;
		if (!TextUtils.isEmpty(urlString)) {
			JSONObject json = new JSONObject(urlString);
			bean = new HomeContentInfo();
			bean.parseJSON(json, mContext);
			if (bean != null) {
				return bean;
			}
		}
		return bean;
	}

	// 把url返回的字符串转为MagazineInfo
	public MagazineInfo parseMagazineInfo(String urlString) throws JSONException {
		// There is no empty check, so an empty string makes the JSONObject constructor throw. The
		// result is whatever MagazineInfo.parseJSON returns, not necessarily beanInfo.
		JSONObject json = new JSONObject(urlString);
		MagazineInfo beanInfo = new MagazineInfo();
		return beanInfo.parseJSON(json, mContext);
	}

	// 把url返回的字符串转为ScanningResultInfo
	public ScanningResultInfo parseScanningResultInfo(String urlString)
			throws JSONException {
		// Empty input gives null; otherwise the bean filled by parseJSON is returned.
		// parsePerfectInfo below follows the same steps.
		if (!TextUtils.isEmpty(urlString)) {
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				ScanningResultInfo bean = new ScanningResultInfo();
				bean.parseJSON(json, mContext);
				if (bean != null) {
					return bean;
				}
			}
		}
		return null;
	}

	// 把url返回的字符串转为PictureInfo
	public PictureInfo parsePictureInfo(String urlString) throws JSONException {
		PictureInfo bean = null;
		if (!TextUtils.isEmpty(urlString)) {
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				bean = new PictureInfo();
				bean.parseJSON(json, mContext);
				if (bean != null) {
					return bean;
				}
			}
		}
		return bean;
	}

	// 把url返回的字符串转为PerfectInfo（完美识别）
	public PerfectInfo parsePerfectInfo(String urlString) throws JSONException {
		if (!TextUtils.isEmpty(urlString)) {
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				PerfectInfo bean = new PerfectInfo();
				bean.parseJSON(json, mContext);
				if (bean != null) {
					return bean;
				}
			}
		}
		return null;
	}

	// 把url返回的字符串转为UpdateInfo（检查升级）
	public UpdateInfo parseUpdateInfo(String urlString) throws JSONException {
		UpdateInfo bean = null;
		if (!TextUtils.isEmpty(urlString)) {
			// This JSONObject only checks that the text is valid JSON and throws JSONException if
			// it is not. The bean itself is built by JsonUtils.fromJson from the raw string, so
			// UpdateInfo fields follow JsonUtils' mapping rather than a parseJSON method.
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				bean = JsonUtils.fromJson(urlString, UpdateInfo.class);
			}
		}
		return bean;
	}

	// 把url返回的字符串转为Result（反馈）
	public Result parsefeedbackinfo(String urlString) throws JSONException {
		Result bean = null;
		if (!TextUtils.isEmpty(urlString)) {
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				// getString throws when "result" is missing. When "result" holds a nested object,
				// org.json returns that object's JSON text, which the next step parses again, so
				// both an object and a string containing JSON are accepted. An empty "result"
				// string makes the method return null.
				String string = json.getString("result");
				if (!TextUtils.isEmpty(string)) {
					json = new JSONObject(string);
					if (json != null) {
						bean = new Result();
						bean.parseJSON(json, mContext);
					}
				}
			}
		}
		return bean;
	}

	// 把url返回的字符串转为RegisterInfo
	public RegisterInfo parseRegisterInfo(String urlString) throws JSONException {
		// Registration, recommended-app, splash-ad, new-message, pay, logout, collect and
		// some-picture parsing all share this shape: null for empty input, otherwise a bean
		// populated from the whole top-level object.
		RegisterInfo bean = null;
		if (!TextUtils.isEmpty(urlString)) {
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				bean = new RegisterInfo();
				bean.parseJSON(json, mContext);
			}
		}
		return bean;
	}

	// 把url返回的字符串转为RecommendAppInfo
	public RecommendAppInfo parsegetRecommendAppInfo(String urlString)
			throws JSONException {
		RecommendAppInfo bean = null;
		if (!TextUtils.isEmpty(urlString)) {
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				bean = new RecommendAppInfo();
				bean.parseJSON(json, mContext);
			}
		}
		return bean;
	}

	// 把url返回的字符串转为SplashAdInfo（闪屏广告）
	public SplashAdInfo parseSplashAdInfo(String urlString) throws JSONException {
		SplashAdInfo bean = null;
		if (!TextUtils.isEmpty(urlString)) {
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				bean = new SplashAdInfo();
				bean.parseJSON(json, mContext);
			}
		}
		return bean;
	}

	// 把url返回的字符串转为NewMessageInfo（新消息）
	public NewMessageInfo parseNewMessageInfo(String urlString)
			throws JSONException {
		NewMessageInfo bean = null;
		if (!TextUtils.isEmpty(urlString)) {
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				bean = new NewMessageInfo();
				bean.parseJSON(json, mContext);
			}
		}
		return bean;
	}

	// 把url返回的字符串转为PayInfo
	public PayInfo parsePayInfo(String urlString) throws JSONException {
		PayInfo bean = null;
		if (!TextUtils.isEmpty(urlString)) {
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				bean = new PayInfo();
				bean.parseJSON(json, mContext);
			}
		}
		return bean;
	}

	// 把url返回的字符串转为LoginOutInfo（用户登出动作）
	public LoginOutInfo parseLoginOutInfo(String urlString) throws JSONException {
		LoginOutInfo bean = null;
		if (!TextUtils.isEmpty(urlString)) {
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				bean = new LoginOutInfo();
				bean.parseJSON(json, mContext);
			}
		}
		return bean;
	}

	// 把url返回的字符串转为MagazineArticleInfo（某一篇杂志的所有详细文章）
	public MagazineArticleInfo parseMagazineAticle(String urlString,
			String magazine_id) throws JSONException {
		JSONObject json = new JSONObject(urlString);
		// The id is passed through the constructor, so it is set before parseJSON runs.
		// parseNewsAticle below performs exactly the same steps.
		MagazineArticleInfo beanInfo = new MagazineArticleInfo(magazine_id);
		return beanInfo.parseJSON(json, mContext);
	}

	// 把url返回的字符串转为MyMagazineInfo（用户的杂志信息）
	public MyMagazineInfo parseShelfMagazineInfo(String urlString)
			throws JSONException {
		// Unguarded like parseMagazineInfo: empty input throws, and the returned value comes from
		// MyMagazineInfo.parseJSON.
		JSONObject json = new JSONObject(urlString);
		MyMagazineInfo beanInfo = new MyMagazineInfo();
		return beanInfo.parseJSON(json, mContext);
	}

	// 把url返回的字符串转为Magazine
	public Magazine parseMazine(String urlString) throws JSONException {
		JSONObject json = new JSONObject(urlString);
		// getJSONObject throws JSONException when "data" is missing or is not an object. Without
		// "magazine_info", optJSONObject returns null and
		// Magazine.parseJSON receives null.
		json = json.getJSONObject("data").optJSONObject("magazine_info");
		// Magazine.parseJSON receives only the nested magazine_info object, not the whole response
		// as most methods here pass.
		Magazine beanInfo = new Magazine();
		return beanInfo.parseJSON(json, mContext);
	}

	// 把url返回的字符串转为MagazineArticleInfo
	public MagazineArticleInfo parseNewsAticle(String urlString,
			String magazine_id) throws JSONException {
		JSONObject json = new JSONObject(urlString);
		MagazineArticleInfo beanInfo = new MagazineArticleInfo(magazine_id);
		return beanInfo.parseJSON(json, mContext);
	}

	// 把url返回的字符串找回密码行
	public Result parseFindPasswordInfo(String urlString) throws JSONException {
		Result findPasswordInfo = null;
		if (!TextUtils.isEmpty(urlString)) {
			JSONObject json2 = new JSONObject(urlString);
			// A response without "result" returns null, while a "result" that is not an object
			// makes getJSONObject throw JSONException. parseAddCollectInfoInfo below repeats these
			// steps exactly.
			if (json2.has("result")) {
				json2 = json2.getJSONObject("result");
				if (json2 != null) {
					findPasswordInfo = new Result();
					findPasswordInfo.parseJSON(json2, mContext);
				}

			}
		}
		return findPasswordInfo;
	}

	// 把url返回的字符串添加收藏
	public Result parseAddCollectInfoInfo(String urlString)
			throws JSONException {
		Result findPasswordInfo = null;
		if (!TextUtils.isEmpty(urlString)) {
			JSONObject json2 = new JSONObject(urlString);
			if (json2.has("result")) {
				json2 = json2.getJSONObject("result");
				if (json2 != null) {
					findPasswordInfo = new Result();
					findPasswordInfo.parseJSON(json2, mContext);
				}

			}
		}
		return findPasswordInfo;
	}

	// 把url返回的字符串转为DiscountInfo
	public DiscountInfo parseDiscountInfo(String urlString) throws JSONException {
		// DiscountInfo is a Gson bean, so it is read with JsonUtils; empty input yields null.
		return TextUtils.isEmpty(urlString) ? null : JsonUtils.fromJson(urlString, DiscountInfo.class);
	}

	public Css parseCss(String urlString) throws JSONException {
		// This is the ternary form of the empty check: null for empty input, otherwise whatever
		// Css.parseJSON returns for the whole object. parseWeibo, the three Weibo binding methods,
		// parseAndroidPush and parseLBSArticlePiont follow the same form.
		return TextUtils.isEmpty(urlString) ? null : new Css().parseJSON(
				new JSONObject(urlString), mContext);
	}

	// 把url返回的字符收藏内容
	public CollectInfo parseCollectInfo(String urlString) throws JSONException {
		CollectInfo bean = null;
		if (!TextUtils.isEmpty(urlString)) {
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				bean = new CollectInfo();
				bean.parseJSON(json, mContext);
			}
		}
		return bean;
	}

	// 把url返回的分享行
	public WeiboInfo parseWeibo(String urlString) throws JSONException {
		return TextUtils.isEmpty(urlString) ? null : new WeiboInfo()
				.parseJSON(new JSONObject(urlString), mContext);
	}

	public BindResult getWeiboLoginInfo(String urlString) throws JSONException {
		return TextUtils.isEmpty(urlString) ? null : new BindResult()
				.parseJSON(new JSONObject(urlString), mContext);

	}

	public BindState getWeiboBindState(String urlString) throws JSONException {
		return TextUtils.isEmpty(urlString) ? null : new BindState()
				.parseJSON(new JSONObject(urlString), mContext);
	}

	public SendWeiboState getWeiboSendState(String urlString)
			throws JSONException {
		return TextUtils.isEmpty(urlString) ? null : new SendWeiboState()
				.parseJSON(new JSONObject(urlString), mContext);
	}

	public Result getDeletCollectResult(String urlString) throws JSONException {
		// optJSONObject yields null when "result" is absent or is not an object, and that null is
		// what Result.parseJSON receives. The returned value is parseJSON's own result.
		return TextUtils.isEmpty(urlString) ? null : new Result()
				.parseJSON(new JSONObject(urlString).optJSONObject("result"),
						mContext);
	}

	// 把url返回的字符串转为SomePictureInfo
	public SomePictureInfo parseSomePictureInfo(String urlString)
			throws JSONException {
		SomePictureInfo bean = null;
		if (!TextUtils.isEmpty(urlString)) {
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				bean = new SomePictureInfo();
				bean.parseJSON(json, mContext);
			}
		}
		return bean;
	}

	// 把url返回的字符串转为TodayStartInfo
	public TodayStartInfo parseTodayStartInfo(String urlString)
			throws JSONException {
		TodayStartInfo todayStartInfo = null;
		if (!TextUtils.isEmpty(urlString)) {
			// The bean is created before the string is parsed, but if the constructor throws, the
			// exception propagates and the bean is never returned. parseTencentUserResult and
			// parseScenicAreaInfo work the same way.
			todayStartInfo = new TodayStartInfo();
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				todayStartInfo.parseJSON(json, mContext);
			}
		}

		return todayStartInfo;
	}

	// 把url返回的推送信息
	public PushInfo parseAndroidPush(String urlString) throws JSONException {
		return TextUtils.isEmpty(urlString) ? null : new PushInfo()
				.parseJSON(new JSONObject(urlString), mContext);
	}

	// 把url返回的字符串转为LBSArticlePoint
	public LBSArticlePoint parseLBSArticlePiont(String urlString)
			throws JSONException {
		return TextUtils.isEmpty(urlString) ? null : new LBSArticlePoint()
				.parseJSON(new JSONObject(urlString), mContext);
	}

	public Result parseResult(String urlString) throws JSONException{
		Result bean = null;
		if (!TextUtils.isEmpty(urlString)) {
			JSONObject json = new JSONObject(urlString);
			// Unlike parseFindPasswordInfo, a missing "result" does not lead to null here. A
			// Result is still created, and its parseJSON receives null.
			json = json.optJSONObject("result");
			bean = new Result();
			bean.parseJSON(json, mContext);
		}
		return bean;
	}
	public TencentUserInfo parseTencentUserResult(String urlString)
			throws JSONException {
		TencentUserInfo tencentUserInfo = null;
		if (!TextUtils.isEmpty(urlString)) {
			tencentUserInfo = new TencentUserInfo();
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				tencentUserInfo.parseJSON(json, mContext);
			}
		}

		return tencentUserInfo;

	}

	public LoadTotalMagazineInfo parseLoadTotalMagazineInfo(String urlString,
			String magazine_id) throws JSONException {
		LoadTotalMagazineInfo loadTotalMagazineInfo = null;
		if (!TextUtils.isEmpty(urlString)) {
			loadTotalMagazineInfo = new LoadTotalMagazineInfo();
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				// magazine_id is stored before parseJSON, so the value is already on the bean
				// while parsing runs. An empty urlString skips both steps and returns null.
				loadTotalMagazineInfo.setMagazine_id(magazine_id);
				loadTotalMagazineInfo.parseJSON(json, mContext);
			}
		}
		return loadTotalMagazineInfo;
	}

	public ScenicAreaInfo parseScenicAreaInfo(String urlString)
			throws JSONException {
		ScenicAreaInfo scenicAreaInfo = null;
		if (!TextUtils.isEmpty(urlString)) {
			scenicAreaInfo = new ScenicAreaInfo();
			JSONObject json = new JSONObject(urlString);
			if (json != null) {
				// The bean is returned even if parseJSON fills nothing, so a non-null result only
				// shows that the string was non-empty, valid JSON.
				scenicAreaInfo.parseJSON(json, mContext);
			}
		}
		return scenicAreaInfo;
	}
}
