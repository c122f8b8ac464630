/*
 * Downloads a batch of files on a background thread and writes each under its given name with a
 * .png suffix. execute takes two lists in the same order, URLs first and file names second; each
 * URL is fetched with a new HTTP client, checked for status 200 and streamed to disk. The first
 * network or file error stores its message, cancels the task and stops the batch, leaving files
 * already written in place.
 */
package com.bravavik.mobile.client.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.bravavik.mobile.client.utils.AppPathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/*
 * 批量下载资源
 */
public class FileDownloadTask extends AsyncTask<List, Integer, Boolean> {

	// 外界传进值
	private Context context;
	// 回调接口
	StreamListener listener;
	// 错误返回
	private String error;
	// 当前文件大小
	protected int contentLength;

	/**
	 * 构造方法，传入上下文
	 * @param context
	 */
	public FileDownloadTask(Context context) {
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(List... urls) {
		return downloadAll(urls);
	}

	// 批量下载文件
	protected Boolean downloadAll(List... urls) {

		int i = 0;

		InputStream inputStream = null;
		// 数据url的集合列表
		List urlMembers = urls[0];
		// 文件名称的集合列表
		List fileNames = urls[1];

		// fileNames must be at least as long as urlMembers, or get(i) throws; extra names are
		// ignored.
		while (i < urlMembers.size()) {
			String url = (String) urlMembers.get(i);
			String fileName = (String) fileNames.get(i);

			try {
				// 1.打开网络流
				inputStream = openStream(url);

				// 2.将流内容写入到固定目录
				saveStream(inputStream, fileName);

			} catch (ClientProtocolException e) {

				// 发生网络异常
				e.printStackTrace();
				// 记录
				error = e.getMessage();
				// 取消该任务
				cancel(true);

				// After cancel(true) AsyncTask delivers onCancelled instead of onPostExecute; the
				// message is then available from getError.
				return false;

			} catch (IOException e) {

				// 发生读取文件错误
				e.printStackTrace();
				error = e.getMessage();
				cancel(true);

				return false;
			}

			i++;
		}

		return true;
	}

	private InputStream openStream(String url)
			throws ClientProtocolException, IOException {

		// A status other than 200 becomes an IOException, so a 404 reaches downloadAll with the
		// message "HTTP status 404". contentLength is overwritten for each file and is negative
		// when the server sends no length.
		InputStream inputStream = null;
		// 获取请求包
		HttpGet get = new HttpGet(url);
		// 请求客户端
		HttpClient client = new DefaultHttpClient();
		// 获取服务器端数据
		HttpResponse response = client.execute(get);

		// 如果响应成功，则从服务器获取数据
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			// 获取实体类
			HttpEntity entity = response.getEntity();
			// 设置当前文件的大小
			contentLength = (int) entity.getContentLength();
			// 获取输入流
			inputStream = entity.getContent();
		} else {
			throw new IOException("HTTP status " + response.getStatusLine().getStatusCode());
		}

		return inputStream;
	}

	private void saveStream(InputStream stream, String fileName) throws IOException {

		File targetFile = createTargetFile(fileName);

		// A null file, after a failed delete, means nothing is written and the batch goes on to
		// the next URL.
		if (targetFile != null && stream != null) {

			FileOutputStream fileOutputStream = new FileOutputStream(targetFile);

			// Copies in 1 KB chunks and writes only bytesRead bytes of each read, since the last
			// chunk is usually partial.
			int bufferSize = 1024;
			byte buffer[] = new byte[bufferSize];

			int bytesRead = -1;
			// 将字节流buffer缓冲区的数据，写入到文件
			while ((bytesRead = stream.read(buffer)) != -1) {

				fileOutputStream.write(buffer, 0, bytesRead);

			}
			// 关闭流
			stream.close();
			fileOutputStream.close();
		}

	}

	private File createTargetFile(String fileName) {

		// External storage is used when mounted, otherwise a DOWNLOAD folder under the app's data
		// directory.
		String targetFilePath;

		// 如果有SD卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			targetFilePath = AppPathUtil.getSdCardPath(context) + File.separator;
		} else {
			// 存储于机身
			targetFilePath = Environment.getDataDirectory() + "/data/" + AppPathUtil.getPackageName(context)
					+ "/cdma/DOWNLOAD";
		}

		// The name "logo" becomes logo.png in the chosen directory, which is created with its
		// parents if missing; an existing file of that name is deleted first.
		File targetFile = new File(targetFilePath, fileName + ".png");
		File targetDir = targetFile.getParentFile();

		// 如果目录不存在
		if (!targetDir.exists()) {
			// 创建文件夹
			targetDir.mkdirs();
		}

		// 如果文件已存在
		if (targetFile.exists()) {

			if (!targetFile.delete()) {
				targetFile = null;
			} else {
				// 重新创建文件
				targetFile = new File(targetFilePath, fileName + ".png");
			}
		}

		return targetFile;
	}

	/**
	 * Null until a download fails.
	 */
	public String getError() {
		return error;
	}

	public void setListener(StreamListener listener) {
		this.listener = listener;
	}

	// 供外部调用
	public static interface StreamListener {
		// 回调输入流
		public void onStream(InputStream stream);
	}
}
