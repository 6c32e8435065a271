/*
 * Routes an enqueued OkHttp call back into HttpCache. A transport failure reports onFailure and
 * removes the target file, and any response, successful or not, goes to
 * writeResponseToFileWithProgress.
 */
package com.dorvatro.cache;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

final class HttpDownloadCallback implements Callback {
    final File file;
    final CacheCallback listener;

    HttpDownloadCallback(File file, CacheCallback listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override public void onFailure(Request request, IOException e) {
        HttpCache.cancelAndDelete(file, listener);
    }

    @Override public void onResponse(Response response) throws IOException {
        HttpCache.writeResponseToFileWithProgress(file, response, listener);
    }
}
