/*
 * Wraps the throwing writer in com.cng.core.util.FileUtils, swallowing IOException and logging
 * only the path, so callers cannot detect failure.
 */
package com.cng.core.io;

import java.io.IOException;

/**
 * 写入文本文件，失败时只记录日志。
 */
public class FileUtils {

    public static void writeString(String content, String path) {
        try {
            com.cng.core.util.FileUtils.writeFile(content, path);
        } catch (IOException e) {
            com.cng.core.util.Logger.log("FileUtils", "write failed: " + path);
        }
    }
}
