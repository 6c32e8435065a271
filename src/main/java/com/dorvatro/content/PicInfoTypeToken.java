/*
 * Gson type token for BaseResponse<PicData.ImageList>, so PicInfoCallback can parse the response
 * with its generic payload type intact.
 */
package com.dorvatro.content;

import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.PicData;
import com.google.gson.reflect.TypeToken;

class PicInfoTypeToken
        extends TypeToken<BaseResponse<PicData.ImageList>> {
    final PicInfoCallback parent;

    PicInfoTypeToken(PicInfoCallback parent) {
        super();
        this.parent = parent;
    }

}
