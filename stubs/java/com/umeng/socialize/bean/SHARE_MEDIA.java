// Stand-in for the Umeng social SDK (not the SDK): the platforms the app signs in with or registers handlers for.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
