/*
 * Gson TypeToken that captures BaseResponse<ScenicAreaData> for ScenicAreaCallback's parsing;
 * owner is only stored.
 */
package com.dorvatro.content;

import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.ScenicAreaData;
import com.google.gson.reflect.TypeToken;

class ScenicAreaTypeToken extends TypeToken<BaseResponse<ScenicAreaData>>{
    final ScenicAreaCallback owner;

    ScenicAreaTypeToken(ScenicAreaCallback owner) {
        this.owner = owner;
    }
}
