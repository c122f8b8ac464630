/*
 * Downloads one file over HTTP GET on a background thread, writing its progress straight into the
 * UpdateChecker's fields. It records the content length, picks a save directory, replaces any
 * existing file and copies the body in 1024-byte chunks. Around the copy it sends message codes: 0
 * before it, 1 after each chunk and 3 on failure; it calls installApk once the file is closed.
 */
package com.bravavik.mobile.client.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadThread extends Thread {

	private final String url;

	final UpdateChecker owner;

	DownloadThread(UpdateChecker updatechecker, String s) {
		owner = updatechecker;
		url = s;
	}

	@Override
	public void run() {
		FileOutputStream fileoutputstream;
		HttpClient httpclient;
		HttpResponse httpresponse;
		fileoutputstream = null;
		httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);
		try {
			httpresponse = httpclient.execute(httpget);
			HttpEntity httpentity = httpresponse.getEntity();
			// HttpEntity returns -1 when the length is unknown, and that value later becomes the
			// progress bar maximum.
			owner.totalBytes = httpentity.getContentLength();
			InputStream inputstream = httpentity.getContent();
			if (inputstream != null) {
				// External storage is used only when its state is "mounted"; otherwise the file
				// goes under the app's folder in the data partition.
				if (Environment.getExternalStorageState().equals("mounted")) {
					owner.savePath = AppPathUtil.getStoragePath(owner.context);
				} else {
					owner.savePath = (new StringBuilder())
							.append(Environment.getDataDirectory()).append(
									"/data/").append(
									AppPathUtil.getPackageName(owner.context))
							.append("/CDMA/DOWNLOAD").toString();
				}
				File file = new File(owner.savePath, owner.fileName);
				File file1 = file.getParentFile();
				if (!file1.exists()) {
					file1.mkdirs();
				}
				if (file.exists()) {
					// If the old file cannot be deleted, file becomes null, the FileOutputStream
					// constructor throws, and the catch reports the failure.
					if (file.delete()) {
						file = new File(owner.savePath, owner.fileName);
					} else {
						file = null;
					}
				}
				fileoutputstream = new FileOutputStream(file);
				byte abyte0[] = new byte[1024];
				// Message 0 is sent only after totalBytes is set, so the handler can size the
				// progress bar before any message 1 arrives.
				owner.sendHandlerMessage(0);
				owner.downloadedBytes = 0.0F;
				do {
					int i = inputstream.read(abyte0);
					if (i == -1) { 
						break;
					}
					fileoutputstream.write(abyte0, 0, i);
					owner.downloadedBytes += i;
					owner.sendHandlerMessage(1);
				} while (true);
			}
			if (fileoutputstream != null) {
				fileoutputstream.flush();
				fileoutputstream.close();
				// Setting finished before installApk stops message 10 from starting the download
				// again.
				owner.finished = true;
				owner.installApk();
			}
			if (inputstream != null) {
				inputstream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 下载失败：询问是否重新下载（中断下载的一方已自行询问）
			if (!isInterrupted()) {
				owner.sendHandlerMessage(3);
			}
		}
    }
}
