/*
 * Subclassing TypeToken captures BaseResponse<ArticleData>, so getType() gives Gson the full
 * generic type instead of a raw BaseResponse.
 */
package com.dorvatro.content;

import com.dorvatro.bean.ArticleData;
import com.dorvatro.bean.BaseResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for BaseResponse<ArticleData>.
 */
class ArticleTypeToken extends TypeToken<BaseResponse<ArticleData>> {
    final ArticlePresenterImpl presenter;

    ArticleTypeToken(ArticlePresenterImpl presenter) {
        this.presenter = presenter;
    }
}
