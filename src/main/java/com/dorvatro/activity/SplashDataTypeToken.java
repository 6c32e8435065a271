/*
 * Gson type token that captures BaseResponse<SplashData> so the generic response type survives
 * erasure for parsing.
 */
package com.dorvatro.activity;

import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.SplashData;

class SplashDataTypeToken extends com.google.gson.reflect.TypeToken<BaseResponse<SplashData>> {

    final SplashActivity activity;

    SplashDataTypeToken(SplashActivity activity) {
        this.activity = activity;
    }

}
