package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

// 作品上传：用相机拍照（请求码 0）
class CameraPickListener implements DialogInterface.OnClickListener {
	private final PhotoContestUpload activity;

	CameraPickListener(PhotoContestUpload activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// No EXTRA_OUTPUT is given, so the camera returns just its small preview image. Request
		// code 0 tells a shot apart from an album pick (1).
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
	}
}
