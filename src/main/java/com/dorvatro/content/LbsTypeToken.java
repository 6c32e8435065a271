/*
 * Gson TypeToken that captures BaseResponse<LBSData> for LbsCallback's parsing; owner is only
 * stored.
 */
package com.dorvatro.content;

import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.LBSData;
import com.google.gson.reflect.TypeToken;

class LbsTypeToken extends TypeToken<BaseResponse<LBSData>>{
    final LbsCallback owner;

    LbsTypeToken(LbsCallback owner) {
        this.owner = owner;
    }
}
