package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

// 作品上传：从相册选择（请求码 1）
class AlbumPickListener implements DialogInterface.OnClickListener {
	private final PhotoContestUpload activity;

	AlbumPickListener(PhotoContestUpload activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is closed before the picker opens.
		dialog.dismiss();
		// Request code 1 tells an album pick apart from a camera shot (0) in onActivityResult.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
	}
}
