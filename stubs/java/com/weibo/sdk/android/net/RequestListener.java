// Stand-in for the Sina Weibo SDK (not the SDK): the callbacks of a Weibo API call.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;
import java.io.IOException;

public interface RequestListener {
    void onComplete(String response);

    void onIOException(IOException e);

    void onError(WeiboException e);
}
