// Stand-in for the Umeng social SDK (not the SDK): content shared to QZone.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
