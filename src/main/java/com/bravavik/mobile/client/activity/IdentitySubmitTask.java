package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bravavik.mobile.client.net.service.FileUploadService;

import java.io.InputStream;

/**
 * 参赛身份确认：把选中的照片和身份信息一起上传（coupon.getAddUserOrProduct，boo 为 "true"；
 * 身份证号放在 qqmsn），成功后进入作品上传页
 */
class IdentitySubmitTask extends AsyncTask<Void, Void, Boolean> {
	private final PhotoContestIdentityConfirm activity;

	IdentitySubmitTask(PhotoContestIdentityConfirm activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressBar.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			InputStream image = activity.getContentResolver().openInputStream(activity.imageUri);
			// The stream is closed in finally, whether the upload returns or throws.
			try {
				// Each field is trimmed, so leading and trailing spaces are never uploaded.
				return new FileUploadService().fileUploadProcess2(image, activity.userId,
						PhotoContestIdentityConfirm.flagValue, activity.nameInput.getText().toString().trim(),
						activity.idCardInput.getText().toString().trim(),
						activity.addressInput.getText().toString().trim(),
						activity.phoneInput.getText().toString().trim(),
						activity.emailInput.getText().toString().trim());
			} finally {
				if (image != null) {
					image.close();
				}
			}
		} catch (Exception e) {
			// Any exception, from opening the image or from the upload, becomes false, so the
			// failure toast shows.
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		activity.progressBar.dismiss();
		if (result) {
			Toast.makeText(activity, "参赛信息已提交", Toast.LENGTH_SHORT).show();
			// The upload page opens before finish, so the user goes straight on to it.
			activity.startActivity(new Intent(activity, PhotoContestUpload.class));
			activity.finish();
		} else {
			Toast.makeText(activity, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
			// The button is re-enabled only on failure. On success the activity finishes instead.
			activity.saveButton.setEnabled(true);
		}
	}
}
