package com.bravavik.mobile.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;

import com.bravavik.mobile.client.activity.R;

/**
 * 铺满整个屏幕的加载进度框，加载期间挡住界面上的操作
 */
public class HiCDMAProgressBarforFullScreen extends Dialog {

	private Context mContext;

	public HiCDMAProgressBarforFullScreen(Context context) {
		super(context, R.style.CustomDialog);
		mContext = context;
		setContentView(R.layout.progressbarviewforfullscreen);
		// Must follow setContentView. A full-screen window keeps touches from reaching the
		// activity underneath.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		// Showing over a finishing activity throws BadTokenException.
		if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
			return;
		}
		super.show();
	}
}
