/*
 * Handles the style response requested by SyncDataService.requestStyleData, writing the day and
 * night CSS and optional JavaScript to AppContext's paths and then storing the new style version.
 */
package com.dorvatro.service;

import android.text.TextUtils;

import com.cng.core.util.FileUtils;
import com.dorvatro.AppContext;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.StyleData;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.SharedPreferencesUtil;

import java.io.IOException;

class StyleCallback implements com.cng.core.net.RequestCallback{
	
    final SyncDataService service;

    StyleCallback(SyncDataService service) {
    	this.service = service;
    }
    
	@Override
	public void onStart() {
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(String response) {
		BaseResponse<StyleData> baseResponse= JsonUtils.fromJson(response,new StyleTypeToken().getType());
		// An unparsed or unsuccessful response leaves the files and the stored version untouched.
		if(baseResponse != null && baseResponse.isSuccess()){
			try {
				FileUtils.writeFile(baseResponse.data.css, AppContext.styleCssPath);
				FileUtils.writeFile(baseResponse.data.cssNight, AppContext.styleNightCssPath);
				
				if(!TextUtils.isEmpty( baseResponse.data.js)){
					FileUtils.writeFile(baseResponse.data.js, AppContext.styleJsPath);
				}
				// The version is saved only after the writes; an IOException skips it, so the next
				// request sends the old version again.
				SharedPreferencesUtil.getInstance().setStyleVersion( baseResponse.data.version);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
