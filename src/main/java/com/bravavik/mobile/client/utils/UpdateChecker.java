package com.bravavik.mobile.client.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.SoftwareVersion;
import com.bravavik.mobile.client.sign.NameValuePair;
import com.bravavik.mobile.client.user.api.SoftwareVersionFetcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 检查软件更新：查询新版本(shop.getSoftwareUpdateDetails)，提示更新内容，下载安装包后安装
 */
public class UpdateChecker {

	Context context;
	private Activity activity;
	String savePath;
	String fileName;
	private String apkUrl;
	float totalBytes;
	float downloadedBytes;
	boolean finished;

	ProgressDialog waitDialog;
	AlertDialog.Builder dialogBuilder;
	AlertDialog downloadDialog;
	ProgressBar progressBar;
	TextView percentText;
	TextView sizeText;
	TextView downloadedText;

	private Handler handler = new ProgressHandler(this);
	private DownloadThread downloadThread;

	public UpdateChecker(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	/**
	 * 在新线程中查询新版本；无网络或请求失败时由 SoftwareVersionFetcher 弹出提示
	 */
	public void checkVersion(String activityName) {
		waitDialog = ProgressDialog.show(activity, null, "正在检查更新...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The version request runs off the main thread, because it goes over the network.
				final List<SoftwareVersion> versions = new SoftwareVersionFetcher()
						.fetchSoftwareVersions(AppPathUtil.getVersionName(context),
								new ArrayList<NameValuePair>(), activity,
								new DialogChoiceAdapter(UpdateChecker.this));
				if (versions != null) {
					// Dialogs may only be built on the handler's thread, so the result is posted
					// there.
					handler.post(new Runnable() {
						@Override
						public void run() {
							showVersions(versions);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 有新版本时列出各版本的更新内容，由用户选择是否更新
	 */
	void showVersions(List<SoftwareVersion> versions) {
		waitDialog.dismiss();
		// versions must be non-empty. When there is no update, the first entry carries a code
		// instead of a download.
		SoftwareVersion latest = versions.get(0);
		// A non-empty code means nothing to install. NO_DATA shows "already latest"; any other
		// code shows its message.
		if (!TextUtils.isEmpty(latest.getCode())) {
			Toast.makeText(context, JsonToBeanUtils.NO_DATA.equals(latest.getCode())
					? "当前已是最新版本" : latest.getMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		apkUrl = latest.getDownloadUrl();
		// The last path segment becomes the local file name, e.g. "a/b/app.apk" gives "app.apk".
		// showInstallPrompt looks for it under savePath.
		fileName = apkUrl.substring(apkUrl.lastIndexOf('/') + 1);

		View view = LayoutInflater.from(activity).inflate(R.layout.software_update_details_list, null);
		((TextView) view.findViewById(R.id.update_title)).setText("发现新版本：" + latest.getVersionName());
		List<String> details = new ArrayList<String>();
		// Every returned version is listed, the newest included.
		for (SoftwareVersion version : versions) {
			details.add(version.getVersionName() + "：" + version.getUpdateDetails());
		}
		((ListView) view.findViewById(R.id.update_list)).setAdapter(new ArrayAdapter<String>(activity,
				R.layout.software_update_deta_list_item, R.id.update_details, details));
		new AlertDialog.Builder(activity).setTitle("软件更新").setView(view)
				.setPositiveButton("立即更新", new UpdateConfirmListener(this))
				.setNegativeButton("以后再说", new UpdatePreferenceListener(this)).show();
	}

	void startUpdate() {
		// The progress views are created here, before the download thread starts.
		showUpdateDialog();
		startDownload();
	}

	/**
	 * 下载进度框(update_view)
	 */
	void showUpdateDialog() {
		View view = LayoutInflater.from(activity).inflate(R.layout.update_view, null);
		progressBar = (ProgressBar) view.findViewById(R.id.update_bar);
		percentText = (TextView) view.findViewById(R.id.update_percentage);
		downloadedText = (TextView) view.findViewById(R.id.update_data);
		sizeText = (TextView) view.findViewById(R.id.update_data2);
		dialogBuilder = new AlertDialog.Builder(activity).setTitle("正在下载").setView(view)
				.setCancelable(false).setNegativeButton("取消", new UpdateDismissListener(this));
		downloadDialog = dialogBuilder.show();
	}

	void startDownload() {
		downloadThread = new DownloadThread(this, apkUrl);
		downloadThread.start();
	}

	/**
	 * 安装包是否正在下载
	 */
	public boolean isDownloading() {
		// False before the first download and after the thread has ended.
		return downloadThread != null && downloadThread.isAlive();
	}

	/**
	 * 网络断开时中断下载线程
	 */
	public void interruptDownload() {
		if (downloadThread != null) {
			// interrupt only sets the flag. The download stops only where the thread checks it or
			// blocks interruptibly.
			downloadThread.interrupt();
		}
	}

	/**
	 * 下载中断后询问是否重新下载
	 */
	public void retryDialogShow() {
		// The progress dialog may never have been shown or may already be closed.
		if (downloadDialog != null && downloadDialog.isShowing()) {
			downloadDialog.dismiss();
		}
		new AlertDialog.Builder(activity).setTitle("下载中断").setMessage("网络连接已断开，是否重新下载？")
				.setPositiveButton("重试", new UpdateRetryListener(this))
				.setNegativeButton("取消", new UpdateDismissListener(this)).show();
	}

	/**
	 * 广告参数（如 "type=1&searchId=5001"）拆成 "键=值" 的列表
	 */
	public static List<String> detailsCut(String details) {
		// details must not be null. Trailing empty pieces are dropped ("a=1&" gives ["a=1"]). The
		// result is copied into an ArrayList so callers can add to it or remove from it.
		return new ArrayList<String>(Arrays.asList(details.split("&")));
	}

	void sendHandlerMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	/**
	 * 下载线程写完安装包后调用：回到主线程关闭进度框并安装
	 */
	void installApk() {
		// Called from the download thread, so the UI work is posted to the handler.
		handler.post(new PostDownloadRunnable(this));
	}

	void showInstallPrompt() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// savePath must be set by now. The package is read from savePath/fileName.
		intent.setDataAndType(Uri.fromFile(new File(savePath, fileName)),
				"application/vnd.android.package-archive");
		// Needed because context may be a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	String formatPercent(float fraction) {
		// Truncates rather than rounds: 0.999 gives "99%", 1.0 gives "100%".
		return (int) (fraction * 100) + "%";
	}

	void startActivityByName(String name) {
		Intent intent = new Intent();
		// name is a simple class name inside the activity package.
		intent.setClassName(context, "com.bravavik.mobile.client.activity." + name);
		context.startActivity(intent);
	}
}
