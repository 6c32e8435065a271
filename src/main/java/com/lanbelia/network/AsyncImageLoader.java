/*
 * Makes sure a remote image is cached locally. It first asks DBUtil for a bitmap stored under the
 * URL, and only when none is found does it download and decode the image, pick a
 * dili360/imag_cache directory and hand the bitmap, URL and chosen file path to
 * DBUtil.addSDPicture. All of this, including the network read, blocks the calling thread. Every
 * exception is printed and swallowed, so the caller gets no signal of success or failure.
 */
package com.lanbelia.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.lanbelia.db.DBUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AsyncImageLoader {

	public static void loadBitmapToSD(final Context context, final String urlS) {

		Bitmap bitmap = DBUtil.getSDPicture(context, urlS);
		if (null == bitmap) {
			InputStream is = null;
			try {
				is = new URL(urlS).openStream();
				bitmap = BitmapFactory.decodeStream(is);
				// Prefers external storage when it is mounted, and otherwise uses the app's
				// files directory. Both use the same dili360/imag_cache layout.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {// 优先设置为sd存储
					String pathDiLi360 = Environment
							.getExternalStorageDirectory().getPath();

					// 第一步创建dili360文件夹

					pathDiLi360 = pathDiLi360 + "/dili360";
					File dir = new File(pathDiLi360);
					if (!dir.exists() || !dir.isDirectory()) {
						// mkdir creates a single level only, so dili360 must exist before
						// imag_cache can be made inside it; the same order is repeated in the
						// internal-storage branch.
						dir.mkdir();
					}
					pathDiLi360 = pathDiLi360 + "/imag_cache";

					dir = new File(pathDiLi360);
					if (!dir.exists() || !dir.isDirectory()) {
						dir.mkdir();
					}
					// 以当前时间命名图片文件
					File filePhoto = new File(dir, System.currentTimeMillis()
							+ ".jpg");
					// The path comes from the current time in milliseconds, so a download at
					// millis 12345 is recorded as .../dili360/imag_cache/12345.jpg.
					String pathPhoto = filePhoto.getPath();
					DBUtil.addSDPicture(context, bitmap, urlS, pathPhoto);
				} else {
					String pathDiLi360 = context.getFilesDir()
							.getPath();

					pathDiLi360 = pathDiLi360 + "/dili360";
					File dir = new File(pathDiLi360);
					if (!dir.exists() || !dir.isDirectory()) {
						dir.mkdir();
					}
					pathDiLi360 = pathDiLi360 + "/imag_cache";

					dir = new File(pathDiLi360);
					if (!dir.exists() || !dir.isDirectory()) {
						dir.mkdir();
					}
					File file = new File(dir, System.currentTimeMillis()
							+ ".jpg");
					String path = file.getPath();
					DBUtil.addSDPicture(context, bitmap, urlS, path);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
