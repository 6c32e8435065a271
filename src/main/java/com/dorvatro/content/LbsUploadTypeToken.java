/*
 * Gson TypeToken that captures BaseResponse<LBSData> for LbsUploadCallback's parsing; owner is
 * only stored.
 */
package com.dorvatro.content;

import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.LBSData;
import com.google.gson.reflect.TypeToken;

class LbsUploadTypeToken extends TypeToken<BaseResponse<LBSData>>{
    final LbsUploadCallback owner;

    LbsUploadTypeToken(LbsUploadCallback owner) {
        this.owner = owner;
    }
}
