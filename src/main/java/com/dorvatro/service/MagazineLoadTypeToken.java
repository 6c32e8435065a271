/*
 * Carries BaseResponse<MagazineLoad> as a full generic type for Gson.
 */
package com.dorvatro.service;

import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.MagazineLoad;

class MagazineLoadTypeToken extends com.google.gson.reflect.TypeToken<BaseResponse<MagazineLoad>>{
	
}
