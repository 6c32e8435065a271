/*
 * Sends form POST, signed POST and GET requests through one static DefaultHttpClient and returns
 * the response body as a UTF-8 string. postSignRequest appends an encryptedValue parameter
 * computed by BaseApi.sign over the other parameters, then takes the postRequest path. All three
 * paths end in execute, which applies the instance timeout and any system proxy, reads the body,
 * and turns any status other than 200 into an IOException. POST converts connect and socket
 * timeouts to TimeoutException, while GET lets them through as IOException.
 */
package com.lanbelia.network;

import com.dorvatro.api.BaseApi;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求基类: 签名POST, 普通POST, GET
 */
public class BaseRequest {

	private static final String CHARSET = "UTF-8";

	/** 所有请求共用, 保存服务端的cookie */
	public static DefaultHttpClient client;

	static {
		// 经代理时所有请求同一路由, 连接池要容得下同时进行的任务
		PoolingClientConnectionManager manager = new PoolingClientConnectionManager();
		manager.setDefaultMaxPerRoute(10);
		manager.setMaxTotal(20);
		client = new DefaultHttpClient(manager);
	}

	private int timeout;

	public BaseRequest() {
		// The default timeout of 10 seconds is applied to both connecting and reading.
		this(10 * 1000);
	}

	public BaseRequest(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * 签名与新接口相同 (BaseApi.sign): 参数按名称排序, 值依次连接, 转小写, 加密钥后加密, 作为encryptedValue提交
	 */
	private static String sign(ArrayList<NameValuePair> params) {
		// Copying into a map means a repeated parameter name contributes only its last value to
		// the signature.
		HashMap<String, String> values = new HashMap<String, String>();
		for (NameValuePair pair : params) {
			values.put(pair.getName(), pair.getValue());
		}
		return BaseApi.sign(values);
	}

	public String postSignRequest(ArrayList<NameValuePair> params, String url)
			throws IOException, TimeoutException {
		// Changes the caller's list, so passing the same list again puts the earlier
		// encryptedValue into the new signature.
		params.add(new BasicNameValuePair("encryptedValue", sign(params)));
		return postRequest(params, url);
	}

	public String postRequest(ArrayList<NameValuePair> params, String url)
			throws IOException, TimeoutException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, CHARSET));
		try {
			return execute(post);
		} catch (ConnectTimeoutException e) {
			throw new TimeoutException(e.getMessage());
		} catch (SocketTimeoutException e) {
			throw new TimeoutException(e.getMessage());
		}
	}

	public String getRequest(ArrayList<NameValuePair> params, String url)
			throws HttpException, IOException {
		// A null or empty list leaves the URL unchanged. Otherwise the query is joined with & when
		// the URL already has one, e.g. a?x=1 plus y=2 becomes a?x=1&y=2.
		if (params != null && !params.isEmpty()) {
			url = url + (url.contains("?") ? "&" : "?")
					+ URLEncodedUtils.format(params, CHARSET);
		}
		return execute(new HttpGet(url));
	}

	private String execute(HttpRequestBase request) throws IOException {
		HttpConnectionParams.setConnectionTimeout(request.getParams(), timeout);
		HttpConnectionParams.setSoTimeout(request.getParams(), timeout);
		// DefaultHttpClient不读系统代理设置, 这里按 http.proxyHost/http.proxyPort 设置
		String proxyHost = System.getProperty("http.proxyHost");
		if (proxyHost != null && proxyHost.length() > 0) {
			// The port defaults to 80 when only the host is set, and a non-numeric port throws
			// NumberFormatException.
			int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
			ConnRouteParams.setDefaultProxy(request.getParams(), new HttpHost(
					proxyHost, port));
		}
		HttpResponse response = client.execute(request);
		// The body is read before the status is checked, so the entity is consumed even when the
		// response is an error.
		String body = EntityUtils.toString(response.getEntity(), CHARSET);
		int code = response.getStatusLine().getStatusCode();
		if (code != HttpStatus.SC_OK) {
			throw new IOException("HTTP " + code + " " + request.getURI());
		}
		return body;
	}
}
