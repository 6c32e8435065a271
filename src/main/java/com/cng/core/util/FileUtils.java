/*
 * UTF-8 text file helpers. writeFile throws on failure, while readFile and readAsset turn any
 * IOException into an empty string, so an empty file and a failed read look the same. Both readers
 * share read, which closes the stream it is given.
 */
package com.cng.core.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文本文件的读写。
 */
public class FileUtils {

    public static void writeFile(String content, String path) throws IOException {
        File file = new File(path);
        // A bare file name has no parent; otherwise missing directories are created first. An
        // existing file is overwritten, not appended to.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /**
     * 读取文本文件，文件不存在或读取失败时返回空字符串。
     */
    public static String readFile(String path) {
        try {
            return read(new FileInputStream(path));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 读取 assets 中的文本，失败时返回空字符串。
     */
    public static String readAsset(Context context, String name) {
        try {
            return read(context.getAssets().open(name));
        } catch (IOException e) {
            return "";
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoding once at the end keeps multi-byte characters intact even when they are split
            // across 4096-byte chunks.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
