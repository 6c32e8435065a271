// Stand-in for the Umeng social SDK (not the SDK): a platform sign-in handler; the stand-in signs in without leaving the app.
package com.umeng.socialize.sso;

import android.content.Intent;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    /** Stand-in glue (not SDK API): the activity request code this handler answers to. */
    public int getRequestCode() {
        return requestCode;
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /** Nothing comes back through activity results in the stand-in, so there is nothing to finish. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
