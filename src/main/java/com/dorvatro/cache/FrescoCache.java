/*
 * Fetches images into the file cache through the Fresco image pipeline. loadImageWithCallerContext
 * answers from an existing non-empty cache file, or else asks the pipeline for the encoded bytes
 * and subscribes a CacheSubscriber on the UI-thread executor. That subscriber calls
 * writeImageToFile, which streams the pooled buffer into the file with progress reports, or it
 * calls cancelAndDelete when the fetch fails.
 */
package com.dorvatro.cache;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferInputStream;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FrescoCache
{

    /**
     * This is used both as the copy chunk size and as the output buffer size, 32768 bytes.
     */
    protected static int BUFFER_SIZE = 8192 * 4;

    public static void loadImage(String uri, CacheCallback callback)
    {
        loadImageWithCallerContext(uri, callback, null);
    }

    public static void loadImageWithCallerContext(String uri, CacheCallback callback, Object callerContext)
    {
        // A null callback makes the call a no-op, since nothing could receive the result.
        if (callback != null)
        {
            File file = FileCache.getCacheFile(uri);
            // A zero-length file counts as not cached and is fetched again.
            if (file != null && file.exists() && file.length() > 0)
            {
                callback.onSuccess(file);
            } else
            {
                ImageRequest imageRequest = ImageRequest.fromUri(uri);
                DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline().fetchEncodedImage(
                        imageRequest, callerContext);
                CacheSubscriber subscriber = new CacheSubscriber(file, callback);
                dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
            }
        }
    }

    public static void copyWithProgress(InputStream source, OutputStream dest, CacheCallback callback) throws IOException
    {
        // available() is only an estimate. When it is zero or less, the total is assumed to be 500
        // KiB (512000 bytes), so currentSize can exceed fullSize.
        int totalSize = source.available();
        if (totalSize <= 0)
            totalSize = 500 * 1024;
        callback.onProgress(0, totalSize);

        int totalWriten = 0;
        byte[] buf = new byte[BUFFER_SIZE];
        int count;
        while ((count = source.read(buf, 0, BUFFER_SIZE)) != -1)
        {
            dest.write(buf, 0, count);

            // 写进度
            totalWriten += count;
            callback.onProgress(totalWriten, totalSize);
        }
        dest.flush();
    }

    static void writeImageToFile(File file, CloseableReference<PooledByteBuffer> result, CacheCallback callback)
    {
        if (result != null)
        {
            PooledByteBufferInputStream is = new PooledByteBufferInputStream(result.get());

            OutputStream outputStream = null;
            try
            {
                if (!file.exists())
                    file.createNewFile();

                outputStream = new BufferedOutputStream(new FileOutputStream(file), BUFFER_SIZE);
                copyWithProgress(is, outputStream, callback);

                callback.onSuccess(file);
            } catch (IOException e)
            {
                cancelAndDelete(file, callback);
            } finally
            {
                closeQuietly(is);
                closeQuietly(outputStream);
                // The pooled reference is released here whether or not the copy succeeded, after
                // the stream over it is closed.
                CloseableReference.closeSafely(result);
            }
        } else
        {
            cancelAndDelete(file, callback);
        }
    }

    static void cancelAndDelete(File file, CacheCallback callback)
    {
        callback.onFailure();
        // The listener is notified before the partial or stale file is removed.
        if (file.exists())
            file.delete();
    }

    public static void closeQuietly(Closeable closeable)
    {
        try
        {
            if (closeable != null)
            {
                closeable.close();
            }
        } catch (Exception e)
        {
        }
    }
}
