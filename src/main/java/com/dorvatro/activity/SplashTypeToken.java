/*
 * Gson type token for BaseResponse<SplashData>, created by the splash load callback to parse its
 * result.
 */
package com.dorvatro.activity;

import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.SplashData;

class SplashTypeToken extends com.google.gson.reflect.TypeToken<BaseResponse<SplashData>> {

    final SplashLoadCallback owner;

    SplashTypeToken(SplashLoadCallback owner) {
        this.owner = owner;
    }

}
