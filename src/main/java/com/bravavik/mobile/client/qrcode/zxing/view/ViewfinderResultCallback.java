package com.bravavik.mobile.client.qrcode.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Forwards possible result points to the viewfinder.
 */
public final class ViewfinderResultCallback implements ResultPointCallback {

	private final ViewfinderView viewfinder;

	public ViewfinderResultCallback(ViewfinderView viewfinder) {
		this.viewfinder = viewfinder;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		// Each candidate point from the decoder goes straight to the view and is drawn on its next
		// pass.
		viewfinder.addPossibleResultPoint(point);
	}

}
