/*
 * Gives the app one shared entry point for shop calls, where each call fetches a raw JSON string
 * from the request object and hands it to the parser, which builds the matching bean. Both helpers
 * are created once, with the context of the first caller, and are reused by every later call.
 * Network, timeout and JSON errors are not caught here and reach the caller. Only the file-writing
 * helper catches its own errors, and the city list is stored to a file instead of being parsed.
 */
package com.zaltavio.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaltavio.bean.ExchangGoodsInfo;
import com.zaltavio.bean.ExchangeLogInfo;
import com.zaltavio.bean.GoodsDetailInfo;
import com.zaltavio.bean.GoodsInfo;
import com.zaltavio.bean.UserAddressInfo;
import com.zaltavio.bean.UserInfo;
import com.zaltavio.utils.ShopUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpException;
import org.json.JSONException;

public class LanbeliaNetLib {
	public static final String LOG_TAG = "zhangsan" + LanbeliaNetLib.class.getName();
	/**
	 * Holds the single shared instance, set by the first getInstance call and never cleared here.
	 */
	private static LanbeliaNetLib mLib;
	protected LanbeliaParse mParse;
	protected LanbeliaRequest mRequest;
	protected Context mContext;
	
	private LanbeliaNetLib(Context mContext) {
		mRequest = new LanbeliaRequest(mContext);
		mParse = new LanbeliaParse(mContext);
		this.mContext = mContext;
	}

	/**
	 * Synchronized so two threads arriving together cannot both see null and build two instances;
	 * after the first call the argument is ignored and the first context stays in use.
	 */
	public static synchronized LanbeliaNetLib getInstance(Context mContext) {
		if (mLib == null) {
			mLib = new LanbeliaNetLib(mContext);
		}
		return mLib;
	}
	
	/**
	 * Writes content to the app's private storage under filename, replacing any earlier file of
	 * that name since MODE_PRIVATE does not append; errors are printed and swallowed, so the
	 * caller gets no sign of failure.
	 */
	public void save(String filename, String content) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = mContext.openFileOutput(filename, Context.MODE_PRIVATE);
            // getBytes with no charset encodes with the platform default.
            fileOutputStream.write(content.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println(LOG_TAG + " save:" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(LOG_TAG + " save:" + e.getMessage());
        } finally {
            // The stream is still null when openFileOutput threw, so close is only attempted on a
            // stream that was opened.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
	
	public GoodsInfo getGoodsInfo() throws IOException, TimeoutException, JSONException {
		String result = mRequest.getGoodsInfo();
		Log.e("zhangsan   getGoodsInfo:", " json:  " + result);		
		return mParse.parseGoodsInfo(result);
	}

	public GoodsDetailInfo getGoodsDetailInfo(String goods_id) throws IOException, TimeoutException, JSONException {
		String result = mRequest.getGoodsDetailInfo(goods_id);
		Log.e("zhangsan   getGoodsDetailInfo:", " json:  " + result);		
		return mParse.parseGoodsDetailInfo(result);
	}
	
	public UserInfo getUserInfo(String user_id) throws IOException, TimeoutException, JSONException {
		String jsonString = mRequest.getUserInfo(user_id);
		return mParse.parseUserInfo(jsonString);
	}
	
	/**
	 * Returns nothing: the area JSON goes to a local file named area.json through ShopUtils, and a
	 * null or empty response writes nothing.
	 */
	public void getCityInfo() throws HttpException, IOException, JSONException {
		String jsonString = mRequest.getCityInfo();
		String fileName = "area.json";
		if (!TextUtils.isEmpty(jsonString)) {
			// The context is cast to Activity, so this path needs the singleton to have been
			// created from an Activity, or the cast throws ClassCastException.
			ShopUtils.saveDatatoLocalFile(jsonString, fileName, (Activity) mContext);
		}
	}
	
	public UserAddressInfo getUserAddressInfo(String user_id) throws IOException, TimeoutException, JSONException {
		String result = mRequest.getUserAddressInfo(user_id);
		return mParse.parseUserAddressInfo(result);
	}

	/**
	 * Every argument is passed through unchecked; the request side drops any that are null or
	 * empty.
	 */
	public UserAddressInfo addUserAddressInfo(String user_id, String address_id, String fullname, String mobile, String postalcode,
			String province, String city, String county, String address, String userEmail) throws IOException, TimeoutException, JSONException {
		Log.e("zhangsan   addUserAddressInfo:", " user_id: " + user_id + "  address_id: " + address_id);		
		String result = mRequest.addUserAddressInfo(user_id, address_id, fullname, mobile, postalcode, province, city, county, address, userEmail);
		return mParse.parseUserAddressInfo(result);
	}
	
	/**
	 * Yields null when the server body is empty, because the parser returns null for empty input.
	 */
	public ExchangGoodsInfo ExchangeGoodsInfo(String user_id, String address_id, String dilibi, String goods_id) throws IOException, TimeoutException, JSONException {
		Log.e("zhangsan   ExchangeGoodsInfo:", " user_id: " + user_id + "  address_id: " + address_id + " dilibi: " + dilibi + " goods_id: " + goods_id);
		String result = mRequest.exchangeGoodsInfo(user_id, address_id, dilibi, goods_id);
		Log.e("zhangsan   ExchangeGoodsInfo:", " json:  " + result);		
		return mParse.parseExchangeGoodsInfo(result);
	}
	
	/**
	 * The credit-exchange reply is read into a UserInfo bean, not a bean of its own.
	 */
	public UserInfo exchangeDilibiInfo(String user_id) throws IOException, TimeoutException, JSONException {
		Log.e("zhangsan   exchangeDilibiInfo:", " user_id: " + user_id);
		String result = mRequest.exchangeDilibiInfo(user_id);
		Log.e("zhangsan   exchangeDilibiInfo:", " json:  " + result);			
		return mParse.parseExchangeDilibiInfo(result);
	}

	public ExchangeLogInfo ExchangeLogInfo(String user_id) throws IOException, TimeoutException, JSONException {
		Log.e("zhangsan   ExchangeLogInfo:", " user_id: " + user_id);
		String result = mRequest.exchangeLogInfo(user_id);
		Log.e("zhangsan   ExchangeLogInfo:", " json:  " + result);				
		return mParse.parseExchangeLogInfo(result);
	}
	
}
