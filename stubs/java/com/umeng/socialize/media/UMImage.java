// Stand-in for the Umeng social SDK (not the SDK): an image to share, given by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    /** Stand-in glue (not SDK API): the image's URL. */
    public String getUrl() {
        return url;
    }
}
