/*
 * post and get both go through enqueue, which fires onStart, queues the call on one shared client,
 * and routes every outcome through deliver onto the main looper. deliver drops the result if the
 * call was cancelled by tag in the meantime. As a result, cancel suppresses onSuccess, onFailure
 * and onComplete alike. postSync skips callbacks entirely and blocks the calling thread until the
 * response arrives.
 */
package com.cng.core.net;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 基于 okhttp 的 HTTP 工具：表单 POST、GET，按 tag 取消，回调在主线程。
 */
public class HttpUtil {

    /**
     * One client serves every call, so the timeouts and tag cancellation apply across all
     * requests.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static {
        // Connecting times out after 20 seconds and each read after 30; an async timeout surfaces
        // as onFailure.
        client.setConnectTimeout(20, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
    }

    public static void post(Map<String, String> params, String url, String tag, RequestCallback callback) {
        enqueue(new Request.Builder().url(url).post(form(params)).tag(tag).build(), callback);
    }

    public static void get(String url, String tag, RequestCallback callback) {
        enqueue(new Request.Builder().url(url).tag(tag).build(), callback);
    }

    /**
     * 同步 POST，在调用线程执行。
     */
    public static Response postSync(Map<String, String> params, Map<String, String> headers, String url) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).post(form(params));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return client.newCall(builder.build()).execute();
    }

    public static void cancel(String tag) {
        client.cancel(tag);
    }

    private static RequestBody form(Map<String, String> params) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // params must be non-null; a null value is sent as an empty string, so {name=null}
            // encodes as name=.
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return form.build();
    }

    private static void enqueue(Request request, final RequestCallback callback) {
        // Runs synchronously on the thread that called post or get, before the request is queued.
        callback.onStart();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliver(call, callback, false, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body;
                try {
                    // Reads the whole body into memory; a read error is reported as a failure, the
                    // same as a network error.
                    body = response.body().string();
                } catch (IOException e) {
                    deliver(call, callback, false, null);
                    return;
                }
                // Non-2xx responses go to onFailure, and their body is discarded.
                deliver(call, callback, response.isSuccessful(), body);
            }
        });
    }

    private static void deliver(final Call call, final RequestCallback callback, final boolean success, final String body) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread at delivery time, so a cancel issued after the
                // response arrived but before this runs still suppresses all callbacks.
                if (call.isCanceled()) {
                    return;
                }
                if (success) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure();
                }
                callback.onComplete();
            }
        });
    }
}
