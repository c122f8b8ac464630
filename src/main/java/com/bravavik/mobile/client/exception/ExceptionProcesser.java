/*
 * Lazily created singleton crash handler. init stores a Context and registers the instance as the
 * default uncaught-exception handler. On a crash, it writes the stack trace and app version code
 * into errorInfo. It then starts the activity for the "bravavik.message.dialog" action with that
 * text as the "error" extra, and ends the process.
 */
package com.bravavik.mobile.client.exception;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.bravavik.mobile.client.utils.GetConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 
 * 
 * <p>
 * Title:异常处理器.
 * 
 */
@SuppressWarnings("all")
public class ExceptionProcesser implements Thread.UncaughtExceptionHandler {
	private static ExceptionProcesser INSTANCE;
	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private static final String TAG = "ExceptionProcess";
	private String errorInfo;

	/**
	 * 处理异常
	 * 
	 * @see java.lang.Thread.UncaughtExceptionHandler#uncaughtException(java.lang.Thread,
	 *      java.lang.Throwable)
	 */
	public void uncaughtException(Thread thread, Throwable ex) {
		// Must run before handleException, which reads the errorInfo set here.
		getErrorMessage(ex);
		handleException(ex);
		Process.killProcess(Process.myTid());
		System.exit(0);
	}

	/**
	 * Must be called before any crash, because handleException uses mContext to start the
	 * activity.
	 */
	public void init(Context context) {
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public static ExceptionProcesser getInstance() {
		if (INSTANCE == null)
			INSTANCE = new ExceptionProcesser();
		return INSTANCE;
	}

	private boolean handleException(Throwable ex) {
		Intent dialog = new Intent("bravavik.message.dialog");
		// Android needs this flag to start an activity from a context that may not be an Activity.
		dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		dialog.putExtra("error", errorInfo);
		mContext.startActivity(dialog);
		return true;
	}

	private void getErrorMessage(Throwable ex) {
		StringBuffer errorMessage = new StringBuffer();
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// Renders the full stack trace, including causes, into sw.
		ex.printStackTrace(pw);
		// 1、错误信息（必有）
		errorMessage.append("stackTrace:").append(sw.toString()).append("\n");
		// 2、应用版本信息（必有）
		errorMessage.append("versionCode:")
				.append(GetConfig.getVerCode(mContext));
		errorInfo = errorMessage.toString();
	}
}
