/*
 * Gson type token for BaseResponse<PicData>, so PicListCallback can parse a list page with its
 * generic type intact.
 */
package com.dorvatro.content;

import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.PicData;
import com.google.gson.reflect.TypeToken;

class PicListTypeToken extends TypeToken<BaseResponse<PicData>> {

    final PicListCallback parent;

    PicListTypeToken(PicListCallback parent) {
        super();
        this.parent = parent;
    }

}
