/*
 * Request callback for the splash configuration: on success it parses the JSON into
 * BaseResponse<SplashData>, caches the raw result, and preloads the image; failure and completion
 * do nothing.
 */
package com.dorvatro.activity;

import android.webkit.URLUtil;

import com.cng.core.net.RequestCallback;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.SplashData;
import com.dorvatro.cache.FrescoCache;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.SharedPreferencesUtil;

import java.lang.reflect.Type;

class SplashLoadCallback implements RequestCallback {

    final SplashActivity activity;

    SplashLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess(String result) {
        final Type typeToken = new SplashTypeToken(this).getType();
        final BaseResponse<SplashData> response = (BaseResponse<SplashData>) JsonUtils.fromJson(result, typeToken);
        if (response != null && response.isSuccess() && response.data != null) {
            // Responses without an http or https image URL are neither cached nor preloaded.
            if (!URLUtil.isNetworkUrl(response.data.imageUrl)) {
                return;
            }
            // Stores the whole raw JSON string, not just the parsed data.
            SharedPreferencesUtil.getInstance().setSplashCache(result);
            FrescoCache.loadImage(response.data.imageUrl, new SplashImageCallback(this));
        }
    }

}
