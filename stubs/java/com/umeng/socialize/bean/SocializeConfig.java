// Stand-in for the Umeng social SDK (not the SDK): the shared configuration keeping the registered SSO handlers.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;
import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {
    private static final SocializeConfig SHARED = new SocializeConfig();

    private final Map<Integer, UMSsoHandler> handlers = new HashMap<Integer, UMSsoHandler>();
    private String sinaCallbackUrl;

    public static SocializeConfig getSocializeConfig() {
        return SHARED;
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getRequestCode(), handler);
    }

    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        return handlers.get(requestCode);
    }

    public void setSinaCallbackUrl(String url) {
        sinaCallbackUrl = url;
    }
}
