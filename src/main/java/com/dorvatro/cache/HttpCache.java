/*
 * Downloads network URLs into the shared file cache with a single OkHttp client. download answers
 * from a non-empty cache file, or else enqueues a call whose HttpDownloadCallback writes the body
 * with progress through writeResponseToFileWithProgress. downloadBlocking executes the call on the
 * calling thread, writes the body without progress and returns whether the file was written. Cache
 * files use the same hash and directory as FileCache, so both caches produce the same file name
 * for a given URL.
 */
package com.dorvatro.cache;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class HttpCache
{
    /**
     * This is the chunk size and the output buffer size for file writes, 32768 bytes.
     */
    protected static int BUFFER_SIZE = 8192 * 4;

    /**
     * Every call shares this client. The static block sets a 20-second connect timeout and turns
     * off redirects between HTTP and HTTPS.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    static
    {
        CLIENT.setConnectTimeout(20, TimeUnit.SECONDS);
        CLIENT.setFollowSslRedirects(false);
    }

    // 根据URL返回缓冲文件
    public static File getCacheFile(String url)
    {
        String key = CacheKey.hashKey(url);
        File dirFile = FileCache.getCacheDirectory(true);
        return new File(dirFile, key);
    }

    // 判断URL是否已经缓存好
    public static File getCachedFile(String url)
    {
        File cacheFile = getCacheFile(url);
        // Returns null rather than an empty file, so callers treat a zero-length leftover as a
        // miss.
        if (cacheFile != null && cacheFile.exists() && cacheFile.length() > 0)
        {
            return cacheFile;
        } else
            return null;
    }

    public static void copyWithProgress(InputStream source, OutputStream dest, CacheCallback callback, int bufferSize) throws IOException
    {
        // When available() gives zero or less, progress is reported against an assumed 512000
        // bytes, so currentSize may pass fullSize.
        int totalSize = source.available();
        if (totalSize <= 0)
            totalSize = 500 * 1024;

        byte[] buf = new byte[bufferSize];
        callback.onProgress(0, totalSize);

        int totalWriten = 0;
        int count = 0;
        while ((count = source.read(buf, 0, bufferSize)) != -1)
        {
            dest.write(buf, 0, count);

            // 写进度
            totalWriten += count;
            callback.onProgress(totalWriten, totalSize);
        }
        dest.flush();
    }

    /**
     * Copies until read returns -1 and then flushes, without reporting progress.
     */
    public static void copyStream(InputStream source, OutputStream dest, int bufferSize) throws IOException
    {
        int totalSize = source.available();
        if (totalSize <= 0)
        {
        }

        byte[] buf = new byte[bufferSize];
        int count;
        while ((count = source.read(buf, 0, bufferSize)) != -1)
        {
            dest.write(buf, 0, count);
        }
        dest.flush();
    }

    static void writeResponseToFileWithProgress(File file, Response response, CacheCallback callback)
    {
        // The body is written only when response.isSuccessful() holds. Otherwise the listener gets onFailure
        // and any existing file is deleted.
        if (response.isSuccessful())
        {
            InputStream is = null;
            OutputStream outputStream = null;
            try
            {
                is = response.body().byteStream();
                if (!file.exists())
                    file.createNewFile();

                outputStream = new BufferedOutputStream(new FileOutputStream(file), BUFFER_SIZE);
                copyWithProgress(is, outputStream, callback, BUFFER_SIZE);

                // onSuccess is called only after the whole body has been copied and flushed.
                callback.onSuccess(file);
            } catch (IOException e)
            {
                cancelAndDelete(file, callback);
            } finally
            {
                closeQuietly(is);
                closeQuietly(outputStream);
            }
        } else
        {
            // The body is closed on this path too, since it is never read here.
            closeQuietly(response.body());
            cancelAndDelete(file, callback);
        }
    }

    /**
     * Returns false for a null response, when response.isSuccessful() is false, or on an I/O error.
     */
    private static boolean writeResponseToFile(File file, Response response)
    {
        boolean writeSucc = false;
        if (response != null && response.isSuccessful())
        {
            InputStream is = null;
            OutputStream outputStream = null;
            try
            {
                is = response.body().byteStream();
                if (!file.exists())
                    file.createNewFile();

                outputStream = new BufferedOutputStream(new FileOutputStream(file), BUFFER_SIZE);
                copyStream(is, outputStream, BUFFER_SIZE);
                // This is set only after the copy and flush finish without an IOException.
                writeSucc = true;
            } catch (IOException e)
            {
                e.printStackTrace();
                writeSucc = false;
                // The partial file is removed so that a later lookup does not treat it as cached.
                if (file.exists())
                    file.delete();
            } finally
            {
                closeQuietly(is);
                closeQuietly(outputStream);
            }
        } else
        {
            // response may be null here, so its body is closed only when the response exists.
            closeQuietly(response != null ? response.body() : null);
            writeSucc = false;
        }
        return writeSucc;
    }

    static void cancelAndDelete(File file, CacheCallback callback)
    {
        callback.onFailure();
        if (file.exists())
            file.delete();
    }

    public static void closeQuietly(Closeable closeable)
    {
        try
        {
            if (closeable != null)
                closeable.close();
        } catch (Exception e)
        {
        }
    }

    public static void download(String url, CacheCallback callback)
    {
        // Empty or non-network URLs and a null callback return silently, with no callback at all.
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url) || callback == null)
            return;

        File file = getCacheFile(url);
        // A cache hit calls onSuccess synchronously on the caller's thread. Otherwise the listener
        // is invoked later from OkHttp's background thread.
        if (file != null && file.exists() && file.length() > 0)
        {
            callback.onSuccess(file);
        } else
        {
            Request req = new Request.Builder().url(url).build();
            Call call = CLIENT.newCall(req);
            call.enqueue(new HttpDownloadCallback(file, callback));
        }
    }

    /*
     * param url 网络图片地址
     * return 下载文件是否成功，成功失败分为两种情况：
     * 1. 下载的图片已经存在于缓存中，认为成功
     * 2.下载成功，返回true,否则返回false
     */
    public static boolean downloadBlocking(String url){
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)){
            return false;
        }
        File file = getCacheFile(url);
        if (file != null && file.exists() && file.length() > 0)
        {
            return true;
        }
        else
        {
            Request req = new Request.Builder().url(url).build();
            try
            {
                // execute blocks this thread, and the body is then streamed to the file on the
                // same thread.
                Response response = CLIENT.newCall(req).execute();
                return writeResponseToFile(file, response);
            }catch (IOException e)
            {
                // A network error only prints the trace and falls through to false.
                e.printStackTrace();
            }
            return false;
        }

    }

    public static void removeCache(String url)
    {
        if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url))
        {
            File file = getCacheFile(url);
            // Empty files are left in place, and only non-empty cache files are deleted.
            if (file != null && file.exists() && file.length() > 0)
            {
                file.delete();
            }
        }
    }

}
