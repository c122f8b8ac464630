/*
 * Installs itself as the default uncaught-exception handler. On any crash it builds a text report
 * of the stack trace and version code, starts an activity by the action "bravavik.message.dialog"
 * with that report as the "error" extra, and then ends the process. init must run before any
 * crash, because both the report and the launch use the stored Context.
 */
package com.bravavik.mobile.client.crash2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bravavik.mobile.client.utils.DeviceInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 自定义异常处理器
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "ExceptionProcess";

	/** 单例实例 */
	private static CrashHandler instance;

	private String errorMessage;
	/** 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	/** 程序的Context对象 */
	private Context context;

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 获取CrashHandler实例
	 */
	public static CrashHandler getInstance() {
		// Created lazily on the first call, without locking.
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// The report must be built first, because showErrorDialog reads errorMessage rather than
		// the throwable.
		buildErrorReport(throwable);
		showErrorDialog(throwable);

		android.os.Process.killProcess(android.os.Process.myTid());
		System.exit(0);
	}

	private void buildErrorReport(Throwable throwable) {
		StringBuffer errorInfo = new StringBuffer();
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		errorInfo.append("stackTrace:").append(writer.toString()).append("\n");
		errorInfo.append("versionCode:").append(DeviceInfo.getVersionCode(context));
		errorMessage = errorInfo.toString();
	}

	private boolean showErrorDialog(Throwable throwable) {
		// The action string must match an activity's intent filter, or startActivity finds no
		// target.
		Intent intent = new Intent("bravavik.message.dialog");
		// LOG进该Activity中要设置这个flag属性，否则将无法启动
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		intent.putExtra("error", errorMessage);
		context.startActivity(intent);
		return true;
	}
}
