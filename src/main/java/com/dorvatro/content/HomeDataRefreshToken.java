/*
 * Gson TypeToken that captures BaseResponse<HomeData> for parsing; the HomePresenter owner is only
 * stored.
 */
package com.dorvatro.content;

import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.HomeData;
import com.google.gson.reflect.TypeToken;

class HomeDataRefreshToken extends TypeToken<BaseResponse<HomeData>>{
    final HomePresenter owner;

    HomeDataRefreshToken(HomePresenter owner) {
        this.owner = owner;
    }
}
