package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bravavik.mobile.client.net.service.FileUploadService;

import java.io.InputStream;

/**
 * 上传参赛作品（coupon.getAddUserOrProduct，boo 为 "false"；作品名放在 name，介绍放在 qqmsn）：
 * 相册的照片按流上传，相机拍的按保存的文件上传；成功后进入作品展示页
 */
class uploadtask extends AsyncTask<Void, Void, Boolean> {
	private final PhotoContestUpload activity;

	uploadtask(PhotoContestUpload activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressBar.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		String name = activity.nameInput.getText().toString().trim();
		String detail = activity.descriptionInput.getText().toString().trim();
		FileUploadService uploader = new FileUploadService();
		try {
			// Gallery picks ("mac") upload the stream of the content URI; otherwise the saved
			// camera file is uploaded.
			if ("mac".equals(activity.source) && activity.imageUri != null) {
				InputStream image = activity.getContentResolver().openInputStream(activity.imageUri);
				try {
					return uploader.fileUploadProcess2(image, activity.userId, PhotoContestUpload.flagValue,
							name, detail, "", "", "");
				} finally {
					// The stream is closed whether the upload returns or throws.
					if (image != null) {
						image.close();
					}
				}
			}
			if (activity.imagePath != null) {
				return uploader.fileUploadProcess2(activity.imagePath, activity.userId,
						PhotoContestUpload.flagValue, name, detail, "", "", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when no image source is set or an exception was thrown; the failure toast covers
		// both cases.
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		activity.progressBar.dismiss();
		if (result) {
			Toast.makeText(activity, "作品已上传", Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, PhotoContestWorkDisplayActivity.class));
			activity.finish();
		} else {
			Toast.makeText(activity, "上传失败，请先选择照片后再试", Toast.LENGTH_SHORT).show();
			// Submit is re-enabled only on failure, because on success the page finishes.
			activity.submitButton.setEnabled(true);
		}
	}
}
