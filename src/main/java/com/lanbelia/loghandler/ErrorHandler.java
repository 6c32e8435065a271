/*
 * Records uncaught exceptions as text files in the app's private files directory and offers them
 * by email later. registerNewErrorHandler installs a single process-wide handler that chains to
 * the previous default handler. uncaughtException writes the thread name and stack trace, then
 * passes the exception on. enableEmailReports joins every saved report into one mail body and
 * deletes the reports only after a mail app is started.
 */
package com.lanbelia.loghandler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import com.cng.core.util.FileUtils;

/**
 * 未捕获异常的记录: 把异常写入文件, 下次启动时可通过邮件发送
 */
public class ErrorHandler implements Thread.UncaughtExceptionHandler {

	private static ErrorHandler handler;
	private static String email;
	private static String subject;

	private final Context context;
	private final Thread.UncaughtExceptionHandler previous;

	private ErrorHandler(Context context, Thread.UncaughtExceptionHandler previous) {
		this.context = context;
		this.previous = previous;
	}

	public static synchronized void registerNewErrorHandler(Context context) {
		if (handler == null) {
			// Holds the application context rather than the caller's context, and keeps the
			// previous default handler so crashes still reach it.
			handler = new ErrorHandler(context.getApplicationContext(),
					Thread.getDefaultUncaughtExceptionHandler());
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}

	/**
	 * 设置收件地址与主题; 有上次留下的异常记录时打开邮件发送
	 */
	public static synchronized void enableEmailReports(String address, String title) {
		email = address;
		subject = title;
		// The address and subject are stored even before registration, but reports are read only
		// once a handler exists.
		if (handler == null) {
			return;
		}
		File[] reports = handler.reportDir().listFiles();
		if (reports == null || reports.length == 0) {
			return;
		}
		StringBuilder body = new StringBuilder();
		for (File report : reports) {
			body.append(FileUtils.readFile(report.getPath())).append('\n');
		}
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body.toString());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Reports are deleted only when some app can handle the mailto intent; otherwise they stay
		// for the next call.
		if (intent.resolveActivity(handler.context.getPackageManager()) != null) {
			handler.context.startActivity(intent);
			for (File report : reports) {
				report.delete();
			}
		}
	}

	private File reportDir() {
		File dir = new File(context.getFilesDir(), "error_reports");
		dir.mkdirs();
		return dir;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// Writes one file per crash, named by the millisecond timestamp.
			PrintWriter writer = new PrintWriter(new FileWriter(new File(reportDir(),
					System.currentTimeMillis() + ".txt")));
			writer.println(thread.getName());
			ex.printStackTrace(writer);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The report is written before the exception is handed on, so the file exists before the
		// previous handler runs.
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
