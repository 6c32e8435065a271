// Stand-in for the Tencent Weibo SDK (not the SDK): only the type, which the app names for a field it never uses.
package com.tencent.weibo.oauthv2;

public class OAuthV2 {
}
