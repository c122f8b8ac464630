/*
 * Closes the share popup when a touch is released above its popup_window view. Returning true
 * means every touch on the content view is consumed here.
 */
package com.bravavik.mobile.client.share;

import android.view.MotionEvent;
import android.view.View;

import com.bravavik.mobile.client.activity.R;

class DismissTouchListener implements View.OnTouchListener
{
	final SharePopup popup;

	DismissTouchListener(SharePopup popup)
	{
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		int height = popup.contentView.findViewById(R.id.popup_window).getTop();
		int y = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (y < height)
			{
				// 点击位置在弹窗上方时关闭popup窗口
				popup.dismiss();
			}
		}
		return true;
	}
}
