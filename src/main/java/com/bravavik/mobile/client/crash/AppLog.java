/*
 * Wraps android.util.Log behind a global enabled switch and copies each message to a daily log
 * file on external storage. The *WithTrace methods log an optional message and then every frame of
 * a throwable's stack trace at one priority, and return a status or line number. The plain methods
 * log one message at a priority, under either the caller's tag or the shared default tag. Every
 * path ends in writeLogFile. It appends a time-stamped line to a file named for the current day
 * under cdma/LOG, and it never throws to the caller.
 */
package com.bravavik.mobile.client.crash;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * log工具类，同时写入外部存储上的日志文件
 */
public class AppLog
{
	/**
	 * Default tag for the one-argument overloads, all *WithTrace methods, and the file writer's
	 * own error report.
	 */
	private static String TAG = "BRAVAVIK";
	/**
	 * AppLog开关，默认关闭
	 */
	public static boolean enabled = false;

	/**
	 * 带跟踪路径的debug方式输出
	 * 
	 * @param errmsg
	 *            错误文本
	 * @param tag
	 *            异常抛出错误
	 * @return int 有异常抛出显示所在行 否则返回-1,Log关闭返回0
	 */
	public static int debugWithTrace(Throwable tag, String errmsg)
	{
		// When logging is off, nothing is written and 0 is returned. This keeps "disabled" (0)
		// apart from "enabled but no usable trace" (-1).
		if (enabled)
		{
			// 如果传递了错误文本，则显示
			if (!TextUtils.isEmpty(errmsg))
			{
				android.util.Log.d(TAG, errmsg);
				writeLogFile(errmsg);
			}

			// 如果有异常，则显示异常所在行
			if (tag != null)
			{
				StackTraceElement[] stack = tag.getStackTrace();
				// A throwable with an empty stack trace returns -1. Its message has already been
				// logged by this point.
				if ((stack == null) || (stack.length == 0) || !enabled)
				{
					return -1;
				}

				// Each frame goes to logcat and to the file as its own line, innermost frame
				// first.
				for (StackTraceElement temp : stack)
				{
					android.util.Log.d(TAG, temp.toString());
					writeLogFile(temp.toString());
				}

				// stack[0] is the frame where the throwable was created, so this returns its
				// source line. StackTraceElement reports a negative number when the line is
				// unknown.
				return stack[0].getLineNumber();

			}

			return -1;

		}
		return 0;

	}

	/**
	 * 带跟踪路径的Warn方式输出
	 * 
	 * 的方式为wraning类型
	 * 
	 * @param errmsg
	 *            错误文本
	 * @param tag
	 *            异常抛出错误
	 * @return int 有异常抛出显示所在行 否则返回-1,Log关闭返回0
	 */
	public static int warnWithTrace(Throwable tag, String errmsg)
	{
		// Same contract as debugWithTrace, at warning priority: 0 when disabled, -1 without a
		// usable trace, otherwise the top frame's line.
		if (enabled)
		{
			if (!TextUtils.isEmpty(errmsg))
			{
				android.util.Log.w(TAG, errmsg);
				writeLogFile(errmsg);
			}

			if (tag != null)
			{
				StackTraceElement[] stack = tag.getStackTrace();
				if ((stack == null) || (stack.length == 0) || !enabled)
				{
					return -1;
				}

				for (StackTraceElement temp : stack)
				{
					android.util.Log.w(TAG, temp.toString());
					writeLogFile(temp.toString());
				}

				return stack[0].getLineNumber();

			}

			return -1;

		}
		return 0;

	}

	/**
	 * 带跟踪路径的error方式输出
	 * 
	 * @param errmsg
	 *            错误文本
	 * @param tag
	 *            异常抛出错误
	 * @return int 有异常抛出显示所在行 否则返回-1,Log关闭返回0
	 */
	public static int errorWithTrace(Throwable tag, String errmsg)
	{
		// Same contract as debugWithTrace, at error priority. CrashHandler uses this one for
		// crashes and for its own failures.
		if (enabled)
		{
			if (!TextUtils.isEmpty(errmsg))
			{
				android.util.Log.e(TAG, errmsg);
				writeLogFile(errmsg);
			}

			if (tag != null)
			{
				StackTraceElement[] stack = tag.getStackTrace();
				if ((stack == null) || (stack.length == 0) || !enabled)
				{
					return -1;
				}

				for (StackTraceElement temp : stack)
				{
					android.util.Log.e(TAG, temp.toString());
					writeLogFile(temp.toString());
				}
				return stack[0].getLineNumber();

			}
			return -1;
		}
		return 0;

	}

	/**
	 * 带跟踪路径的info方式输出
	 * 
	 * @param errmsg
	 *            错误文本
	 * @param tag
	 *            异常抛出错误
	 * @return int 有异常抛出显示所在行 否则返回-1,Log关闭返回0
	 */
	public static int infoWithTrace(Throwable tag, String errmsg)
	{
		// Same contract as debugWithTrace, at info priority.
		if (enabled)
		{
			if (!TextUtils.isEmpty(errmsg))
			{
				android.util.Log.i(TAG, errmsg);
				writeLogFile(errmsg);
			}

			if (tag != null)
			{
				StackTraceElement[] stack = tag.getStackTrace();
				if ((stack == null) || (stack.length == 0) || !enabled)
				{
					return -1;
				}

				for (StackTraceElement temp : stack)
				{
					android.util.Log.i(TAG, temp.toString());
					writeLogFile(temp.toString());
				}

				return stack[0].getLineNumber();

			}
			return -1;
		}
		return 0;

	}

	/**
	 * 带跟踪路径的verbose方式输出
	 * 
	 * @param errmsg
	 *            错误文本
	 * @param tag
	 *            异常抛出错误
	 * @return int 有异常抛出显示所在行 否则返回-1,Log关闭返回0
	 */
	public static int verboseWithTrace(Throwable tag, String errmsg)
	{
		// Same contract as debugWithTrace, at verbose priority.
		if (enabled)
		{
			if (!TextUtils.isEmpty(errmsg))
			{
				android.util.Log.v(TAG, errmsg);
				writeLogFile(errmsg);
			}

			if (tag != null)
			{
				StackTraceElement[] stack = tag.getStackTrace();
				if ((stack == null) || (stack.length == 0) || !enabled)
				{
					return -1;
				}

				for (StackTraceElement temp : stack)
				{
					android.util.Log.v(TAG, temp.toString());
					writeLogFile(temp.toString());
				}

				return stack[0].getLineNumber();

			}
			return -1;
		}
		return 0;

	}

	public static void debug(String tag, String msg)
	{
		// TextUtils.isEmpty is true for both null and "", so such messages are dropped from logcat
		// and file alike.
		if (enabled && !TextUtils.isEmpty(msg))
		{
			android.util.Log.d(tag, msg);
			writeLogFile(msg);
		}
	}

	public static void debug(String msg)
	{
		if (enabled)
		{
			// Delegates to the two-argument form with the default tag. The emptiness check happens
			// there.
			debug(TAG, msg);
			writeLogFile(msg);
		}
	}

	public static void error(String tag, String msg)
	{
		if (enabled && !TextUtils.isEmpty(msg))
		{
			android.util.Log.e(tag, msg);
			writeLogFile(msg);
		}
	}

	public static void error(String msg)
	{
		if (enabled)
		{
			error(TAG, msg);
			writeLogFile(msg);
		}
	}

	public static void warn(String tag, String msg)
	{
		if (enabled && !TextUtils.isEmpty(msg))
		{
			android.util.Log.w(tag, msg);
			writeLogFile(msg);
		}
	}

	public static void warn(String msg)
	{
		if (enabled)
		{
			warn(TAG, msg);
			writeLogFile(msg);
		}
	}

	public static void info(String tag, String msg)
	{
		if (enabled && !TextUtils.isEmpty(msg))
		{
			android.util.Log.i(tag, msg);
			writeLogFile(msg);
		}
	}

	public static void info(String msg)
	{
		if (enabled)
		{
			info(TAG, msg);
			writeLogFile(msg);
		}
	}

	public static void verbose(String tag, String msg)
	{
		if (enabled && !TextUtils.isEmpty(msg))
		{
			android.util.Log.v(tag, msg);
			writeLogFile(msg);
		}
	}

	public static void verbose(String msg)
	{
		if (enabled)
		{
			verbose(TAG, msg);
			writeLogFile(msg);
		}
	}

	/**
	 * 追加一行带时间的日志到外部存储的按日期命名的日志文件
	 */
	private static void writeLogFile(String msg)
	{
		// Each line gets a second-precision local timestamp, then a colon, then the message.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String line = time + ":" + msg;
		StringBuffer sb = new StringBuffer().append(line);
		try
		{
			// The file name comes only from the current day. All calls on one day append to the
			// same file, and the next day starts a new file.
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			System.currentTimeMillis();
			String date = dateFormat.format(new Date());
			String fileName = date + ".log";
			// If external storage is not mounted, the message is skipped for the file and reaches
			// logcat only.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				String path = Environment.getExternalStorageDirectory().toString()
						+ File.separator + "cdma" + File.separator + "LOG";
				File dir = new File(path);
				if (!dir.exists())
				{
					// The result of mkdirs is not checked. If the directory is still missing,
					// opening the stream throws and the catch below handles it.
					dir.mkdirs();
				}
				// The second argument true opens the file in append mode, so earlier lines of the
				// day are kept.
				FileOutputStream fos = new FileOutputStream(new File(path + File.separator + fileName), true);
				OutputStreamWriter writer = new OutputStreamWriter(fos, "utf-8");
				writer.write(sb.toString());
				writer.write("\n");
				writer.flush();
				writer.close();
			}
		}
		catch (Exception e)
		{
			// Write failures go only to stderr and logcat and are never rethrown, so logging
			// cannot break the caller.
			e.printStackTrace();
			android.util.Log.e(TAG, "an error occured while writing file ...", e);
		}
	}

}
