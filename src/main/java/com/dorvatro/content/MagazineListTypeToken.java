/*
 * Gson type token for BaseResponse<MagazineListData>, so MagazineCallback can parse a response
 * without losing the generic payload type.
 */
package com.dorvatro.content;

import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.MagazineListData;
import com.google.gson.reflect.TypeToken;

class MagazineListTypeToken
        extends TypeToken<BaseResponse<MagazineListData>> {

    final MagazineCallback parent;

    MagazineListTypeToken(MagazineCallback parent) {
        super();
        this.parent = parent;
    }
}
