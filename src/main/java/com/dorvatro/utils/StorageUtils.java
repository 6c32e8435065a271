/*
 * Handles local image storage. It builds paths under a fixed app folder, writes bitmaps to files,
 * and reports free space on external storage. It also inserts bitmaps into the MediaStore image
 * collection along with a scaled micro thumbnail. insertImage first inserts a row to get a content
 * URI, then streams JPEG data into it and reads the system mini thumbnail back for saveThumbnail.
 * When the bitmap is null or an exception is thrown, it deletes that row and returns null.
 */
package com.dorvatro.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StorageUtils {
	
	/**
	 * 获取本地文件路径。
	 * 
	 * 如果SDcard已挂载，以SDcard路径为前缀，否则前缀为空；若目录不存在，则创建文件夹；
	 * 截取fileName最后一段作为文件名，与该目录拼接。
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getFilePath(String fileName) {

		String filePath = "";
		// Without mounted external storage the prefix stays empty, so the folder path starts at
		// the filesystem root.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			filePath = Environment.getExternalStorageDirectory().getPath();
		}
		filePath += "/" + "示例杂志" + "/";
		File file = new File(filePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		// Only the last path segment is kept, so "images/2/b.jpg" becomes "b.jpg". Trailing empty
		// segments are dropped, so "a/b/" gives "b". A null fileName is appended as the text
		// "null".
		if(!TextUtils.isEmpty(fileName) && fileName.contains("/")) {
			String[] arr = fileName.split("/");
			if(arr != null && arr.length > 0) {
				fileName = arr[arr.length - 1];
			}
		}
		
		filePath = filePath + fileName;
		
		 return filePath;
	}
	

	/**
	 * 保存bitmap至指定文件。
	 * 
	 * @param bmp 位图
	 * @param filePath 本地文件全路径
	 * @return true保存成功，false保存失败
	 */
	public static boolean saveBitmap(Bitmap bmp, String filePath) {
		boolean result = false;
		FileOutputStream fout = null;
		try {
			File file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			fout = new FileOutputStream(file);

			// The bitmap is written as JPEG at quality 100. The finally block flushes and closes
			// the stream whether or not compress succeeds.
			result = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);

			return result;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.flush();
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// This line is reached only after an IOException, with result still false.
		return result;
	}

	/**
	 * A null query cursor throws IllegalArgumentException. A path is returned only when exactly
	 * one row matches. Inside insertImage, that exception is caught by the outer handler, which
	 * deletes the inserted row.
	 */
	private static String getRealPathFromUri(Context context, Uri uri) {
		
		String path = null;
		
		if (uri != null) {
			Cursor cursor = context.getContentResolver().query(uri, null, null,
					null, null);

			if (cursor == null) {
				throw new IllegalArgumentException("Query on " + uri
						+ " returns null result.");
			}
			try {
				if ((cursor.getCount() == 1) && cursor.moveToFirst()) {
					path = cursor
							.getString(cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				}
			} finally {
				cursor.close();
			}
		}
		return path;
	}

	public final static String insertImage(Context context, ContentResolver cr,
			Bitmap source, String title, String description) {

		String stringUrl = null; 
		Uri url = null; 

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, title);
		values.put(MediaStore.Images.Media.DESCRIPTION, description);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		try {
			// If insert returns null, the next stream call throws. The catch block then finds url
			// null and returns null.
			url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					values);

			if (source != null) {
				getRealPathFromUri(context, url);
				OutputStream outputStream = cr.openOutputStream(url);
				try {
					source.compress(Bitmap.CompressFormat.JPEG, 50,
							outputStream);
				} finally {
					outputStream.close();
				}

				// The row id is the trailing number of the content URI, and it links the
				// thumbnails to the image.
				long id = ContentUris.parseId(url);

				Bitmap miniThuma = MediaStore.Images.Thumbnails.getThumbnail(
						cr, id, MediaStore.Images.Thumbnails.MINI_KIND, null);

				// Without a mini thumbnail no micro thumbnail is stored, and the inserted image
				// is kept.
				Bitmap micrThumb = miniThuma == null ? null : saveThumbnail(cr, miniThuma, id, 50f, 50f,
						MediaStore.Images.Thumbnails.MICRO_KIND);

				if (miniThuma != null && !miniThuma.isRecycled()) {
					miniThuma.recycle();
					System.gc();
				}
				if (micrThumb != null && !micrThumb.isRecycled()) {
					micrThumb.recycle();
					System.gc();
				}

			} else {
				// A null source deletes the row that was just inserted, so the method returns
				// null.
				Log.e("StorageUtils", "Failed to create thumbnail, removing original");
				cr.delete(url, null, null);
				url = null;
			}
		} catch (Exception e) {
			if (url != null) {
				cr.delete(url, null, null);
				url = null;
			}
		}

		if (url != null) {
			stringUrl = url.toString();
		}

		return stringUrl;
	}

	private final static Bitmap saveThumbnail(ContentResolver cr,
			Bitmap source, long id, float width, float height, int kind) {

		Matrix matrix = new Matrix();
		// Each axis is scaled to 50 independently. For example, a 512×384 mini thumbnail is scaled
		// by about 0.098 and 0.130 to about 50×50, so the aspect ratio is not kept.
		matrix.setScale(width / source.getWidth(), height / source.getHeight());
		Bitmap thumb = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);

		ContentValues values = new ContentValues(4);
		values.put(MediaStore.Images.Thumbnails.KIND, kind);
		values.put(MediaStore.Images.Thumbnails.IMAGE_ID, (int) id);
		values.put(MediaStore.Images.Thumbnails.HEIGHT, thumb.getHeight());
		values.put(MediaStore.Images.Thumbnails.WIDTH, thumb.getWidth());

		Uri url = cr.insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				values);

		try {
			OutputStream thumbOut = cr.openOutputStream(url);
			thumb.compress(Bitmap.CompressFormat.JPEG, 100, thumbOut);
			thumbOut.close();
			// The caller recycles the returned bitmap. Stream errors return null instead.
			return thumb;
		} catch (FileNotFoundException ex) {
			return null;
		} catch (IOException ex) {
			return null;
		}
	}

	/**
	 * @return true，SDCard已挂载且可用空间大于1M
	 */
	public static boolean isExternalStorageAvailable() {
		// The free-space threshold is 1 * 1024 * 1024 = 1,048,576 bytes.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				&& getAvailableBytes(Environment.getExternalStorageDirectory()
						.getPath()) > 1 * 1024 * 1024;
	}

	public static long getAvailableBytes(String path) {
		StatFs stat = new StatFs(path);
		// The int block values are widened to long before multiplying. For example, 4096 ×
		// 2,000,000 blocks gives 8,192,000,000 bytes, which is larger than an int can hold.
		long blockSize = stat.getBlockSize();
		long blockCount = stat.getBlockCount();
		long availableBlocks = stat.getAvailableBlocks();
		long totalSize = blockSize * blockCount;
		long availableSize = blockSize * availableBlocks;
		return availableSize;
	}
}
