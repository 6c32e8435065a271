// Stand-in for the Umeng social SDK (not the SDK): the WeChat (or WeChat Moments) handler.
package com.umeng.socialize.weixin.controller;

import android.content.Context;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(5653);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }
}
