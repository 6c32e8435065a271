/*
 * Receives download progress, the finished cached file, or a failure.
 */
package com.dorvatro.cache;

import java.io.File;

public interface CacheCallback
{
    public void onProgress(int currentSize, int fullSize);

    public void onSuccess(File file);

    public void onFailure();
}
