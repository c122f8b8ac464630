package com.bravavik.mobile.client.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照文件的位置与路径转换
 */
public class FileUtil {

	/** 拍照保存的图片文件 */
	public static File getPhotoFile() {
		// Creates cdma/PHOTO when it is absent. Every capture reuses photo.jpg, so each new photo
		// overwrites the last.
		File dir = new File(Environment.getExternalStorageDirectory(), "cdma" + File.separator + "PHOTO");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, "photo.jpg");
	}

	public static Uri toUri(File file) {
		return Uri.fromFile(file);
	}

	/** file:// 地址的本地路径 */
	public static String getPath(Context context, Uri uri) {
		return uri.getPath();
	}

	/** 日志追加到SD卡的 cdma/LOG/<日期>.log */
	public Boolean write2SDString(String text) {
		String path = Environment.getExternalStorageDirectory() + File.separator + "cdma" + File.separator + "LOG";
		// One file per day, named by the device's local date, e.g. 2013-12-25.log.
		return write2SDString(text, path, new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
	}

	/** 追加一行到 path/fileName，SD卡不可用时返回 false */
	public Boolean write2SDString(String text, String path, String fileName) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			// Opened in append mode, so each call adds a line rather than replacing the file.
			OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName), true), "utf-8");
			writer.write(text);
			writer.write("\n");
			writer.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 读取下载目录中的即时搜索索引，没有时返回 null */
	public StringBuffer readSearchIndexformSD(String fileName) {
		File file = new File(Environment.getExternalStorageDirectory(), "cdma" + File.separator + "DOWNLOAD" + File.separator + fileName);
		if (!file.exists()) {
			return null;
		}
		try {
			return read(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	/** 读取随包的即时搜索索引(raw资源) */
	public StringBuffer readSearchIndexformRAW(int id, Activity activity) {
		try {
			return read(activity.getResources().openRawResource(id));
		} catch (Exception e) {
			return null;
		}
	}

	private StringBuffer read(InputStream in) throws IOException {
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
		String line;
		// readLine drops line breaks, so lines are joined with nothing between them. The index
		// text must not depend on newlines.
		while ((line = reader.readLine()) != null) {
			sb.append(line);
		}
		reader.close();
		return sb;
	}
}
