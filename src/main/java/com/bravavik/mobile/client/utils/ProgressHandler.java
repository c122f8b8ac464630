/*
 * Applies the download worker's updates on the thread that runs this Handler, switching on
 * message.what. Code 10 opens the dialog and starts a download unless one has finished. Codes 0
 * and 1 refresh the size, progress and percent views, 2 closes the dialog with a toast, and 3 asks
 * whether to retry.
 */
package com.bravavik.mobile.client.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ProgressHandler extends Handler {

	final UpdateChecker owner;

	ProgressHandler(UpdateChecker updatechecker) {
		owner = updatechecker;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 10:
			if (!owner.finished) {
				owner.showUpdateDialog();
				owner.startDownload();
			}
			break;

		case 0:	
			owner.progressBar.setMax((int) owner.totalBytes);	
			// The cast runs before the division, so sizes show in whole units of 1000 bytes:
			// 1536789 bytes shows as "1536kb".
			owner.sizeText.setText((new StringBuilder(String
					.valueOf((int) owner.totalBytes / 1000))).append("kb")
					.toString());
			break;
			
		case 1:	
			
			owner.progressBar.setProgress((int) owner.downloadedBytes);	
			owner.downloadedText
					.setText((new StringBuilder(String
							.valueOf((int) owner.downloadedBytes / 1000)))
							.append("kb/").toString());
			owner.percentText.setText(owner
					.formatPercent(owner.downloadedBytes / owner.totalBytes));
			break;

		
		case 2:
			owner.dialogBuilder.setCancelable(true);
			if (owner.downloadDialog != null && owner.downloadDialog.isShowing()) {
				owner.downloadDialog.dismiss();
				Toast.makeText(owner.context, "文件下载完成", Toast.LENGTH_LONG)
						.show();
			}
			break;

		case 3:
			owner.retryDialogShow();
			break;
		}
		super.handleMessage(message);
	}
}
