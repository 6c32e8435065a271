// Stand-in for the Umeng social SDK (not the SDK): content shared to QQ.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
