// Stand-in for the Umeng social SDK (not the SDK): content shared to WeChat.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
