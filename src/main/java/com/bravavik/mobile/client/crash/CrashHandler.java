/*
 * Catches uncaught exceptions for the whole process once init has installed it, and keeps the
 * handler that was there before. On a crash it does several things in order. It starts a thread
 * that shows a toast, gathers app version and Build fields into deviceInfo, and logs the trace
 * through AppLog. It then writes a file holding the device info and stack traces, pauses two
 * seconds, and kills the process. init must run with a Context before any crash, because both the
 * toast and the file path read that context.
 */
package com.bravavik.mobile.client.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.bravavik.mobile.client.utils.ModelUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误日志.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "BRAVAVIK";

	/**
	 * Handler that was installed before init. It is used only when handleException declines the
	 * throwable.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	private static CrashHandler instance;

	/**
	 * Package-private so ToastThread can reach it to build its toast.
	 */
	Context context;

	// 用来存储设备信息
	private Map< String, String > deviceInfo = new HashMap< String, String >();

	// 用于格式化日期,作为日志文件名的一部分
	private DateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd-HH-mm-ss" );

	private CrashHandler()
	{} /* hide constructor */

	/**
	 * Lazily created singleton. The first call builds the instance and later calls return it.
	 */
	public static CrashHandler getInstance()
	{
		if ( instance == null ) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 初始化
	 */
	public void init( Context context )
	{
		this.context = context;
		// Read before installing this instance, so the saved handler is the previous one and not
		// this object.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler( this );
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		// handleException returns false only for a null throwable. Any real exception, or a
		// missing previous handler, leads to the kill path.
		if ( !handleException( ex ) && defaultHandler != null ) {
			defaultHandler.uncaughtException( thread, ex );
		} else {
			try {
				// The two-second pause gives the toast thread time to show its message before the
				// process dies.
				Thread.sleep( 2000 );
			} catch (InterruptedException e) {
				e.printStackTrace();
				AppLog.errorWithTrace(e, "error");
			}
			// killProcess ends the current process, and System.exit(1) follows as a second way
			// out.
			android.os.Process.killProcess( android.os.Process.myPid() );
			System.exit( 1 );
		}
	}

	/**
	 * 异常处理函数
	 */
	private boolean handleException( Throwable ex )
	{
		if ( ex == null ) {
			return false;
		}
		// The toast runs on its own thread, which prepares a Looper of its own. It does not depend
		// on the crashing thread.
		new ToastThread(this).start();
		// Runs before the report and file steps, because both read deviceInfo.
		collectDeviceInfo( context );

		buildCrashReport( ex );
		AppLog.errorWithTrace(ex, "error");
		saveCrashLog( ex );
		return true;
	}

	public void collectDeviceInfo( Context context )
	{
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES );
			if ( packageInfo != null ) {
				String versionName = packageInfo.versionName == null ? "null"
						: packageInfo.versionName;
				String versionCode = packageInfo.versionCode + "";
				deviceInfo.put( "versionName", versionName );
				deviceInfo.put( "versionCode", versionCode );
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			AppLog.errorWithTrace(e, "an error occured when collect package info");
		}
		// Collects every declared field of Build by reflection; get(null) reads them as statics. A
		// field that throws on read or toString, for example a null value, is logged and skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for ( Field field : fields ) {
			try {
				field.setAccessible( true );
				deviceInfo.put( field.getName(), field.get( null ).toString() );
			} catch (Exception e) {
				e.printStackTrace();
				AppLog.errorWithTrace(e, "an error occured when collect crash info");
			}
		}
	}

	/**
	 * Returns the generated file name, or null when writing throws. When storage is not mounted,
	 * the name is still returned but no file is written.
	 */
	private String saveCrashLog( Throwable ex )
	{
		StringBuffer sb = new StringBuffer();
		for ( Map.Entry< String, String > entry : deviceInfo.entrySet() ) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append( key + "=" + value + "\n" );
		}

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter( writer );

		ex.printStackTrace( printWriter );

		Throwable cause = ex.getCause();
		while ( cause != null ) {
			cause.printStackTrace( printWriter );
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append( result );
		String fileName = null;
		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// The name has second-precision local time plus epoch milliseconds. Two crashes within
			// the same second still get different names.
			fileName = "crash-" + time + "-" + timestamp + ".log";
			if ( Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED ) ) {
				String path = ModelUtil.getSaveFilePath(context) + File.separator + "LOG";
				File dir = new File( path );
				if ( !dir.exists() ) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream( path
						+ File.separator + fileName );
				// getBytes uses the platform default charset.
				fos.write( sb.toString().getBytes() );
				fos.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			AppLog.errorWithTrace(e, "an error occured while writing file ...");
			fileName = null;
		}

		return fileName;
	}

	public void buildCrashReport( Throwable ex )
	{

		// Builds the same text as saveCrashLog in memory: one key=value line per device field,
		// followed by the printed stack traces.
		StringBuffer sb = new StringBuffer();
		for ( Map.Entry< String, String > entry : deviceInfo.entrySet() ) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append( key + "=" + value + "\n" );
		}

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter( writer );
		ex.printStackTrace( printWriter );
		Throwable cause = ex.getCause();
		while ( cause != null ) {
			cause.printStackTrace( printWriter );
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append( result );
	}
}
