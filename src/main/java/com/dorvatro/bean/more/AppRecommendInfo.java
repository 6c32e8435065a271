/*
 * Response wrapper pairing recommended-app data with the shared BaseResponse result block.
 */
package com.dorvatro.bean.more;

import com.dorvatro.bean.BaseResponse;

public class AppRecommendInfo {
    public AppRecommend data;
    public BaseResponse.Result result;
}
