/*
 * Response holding only a BaseResponse result block, with no data payload.
 */
package com.dorvatro.bean.more;

import com.dorvatro.bean.BaseResponse;

public class ResultInfo {
    public BaseResponse.Result result;
}
