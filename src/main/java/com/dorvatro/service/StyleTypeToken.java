/*
 * Carries BaseResponse<StyleData> as a full generic type for Gson.
 */
package com.dorvatro.service;

import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.StyleData;

class StyleTypeToken extends com.google.gson.reflect.TypeToken<BaseResponse<StyleData>>{
	
}
