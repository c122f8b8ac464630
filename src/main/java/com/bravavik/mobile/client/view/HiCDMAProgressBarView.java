package com.bravavik.mobile.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.bravavik.mobile.client.activity.R;

/**
 * 加载数据时显示的旋转进度框（模态）
 */
public class HiCDMAProgressBarView extends Dialog {

	private Context mContext;
	private View loadingView;

	public HiCDMAProgressBarView(Context context) {
		super(context, R.style.CustomDialog);
		mContext = context;
		setContentView(R.layout.progressbarview);
		// Touching outside does not close it, but the back key still can.
		setCanceledOnTouchOutside(false);
		loadingView = findViewById(R.id.loading_hicdma);
	}

	@Override
	public void show() {
		// 界面已经关闭时不再显示，否则会抛出BadTokenException
		if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
			return;
		}
		// The animation restarts on every show. dismiss clears it so it does not keep running once
		// hidden.
		loadingView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.progressbarview));
		super.show();
	}

	@Override
	public void dismiss() {
		loadingView.clearAnimation();
		super.dismiss();
	}
}
