// Stand-in for the Umeng social SDK (not the SDK): content shared to Sina Weibo.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
