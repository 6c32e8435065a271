// Stand-in for the Umeng social SDK (not the SDK): tells whether a platform holds an unexpired sign-in token.
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.SharedPreferences;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
    /** Reads the token that UMSocialService.doOauthVerify stored. */
    public static boolean isAuthenticatedAndTokenNotExpired(Context context, SHARE_MEDIA platform) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
        return prefs.getString(platform.name() + ".token", null) != null
                && prefs.getLong(platform.name() + ".expires", 0) > System.currentTimeMillis();
    }
}
