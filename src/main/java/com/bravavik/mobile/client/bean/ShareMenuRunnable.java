/*
 * Meant for runOnUiThread: passes the activity, the interface and its share service to
 * ModelUtil.UMShare, then shows the share popup at the bottom centre, anchored on the activity's
 * focused view.
 */
package com.bravavik.mobile.client.bean;

import android.view.Gravity;

import com.bravavik.mobile.client.utils.ModelUtil;

class ShareMenuRunnable implements Runnable {
	   final JSInterface jsInterface;
	
	   ShareMenuRunnable(JSInterface jsInterface) {
		 this.jsInterface = jsInterface;
	   }

	   @Override
	   public void run() {
		    //  网页JS回调app分享事件
			ModelUtil.UMShare(jsInterface.mContext,jsInterface,jsInterface.mController);
			//显示窗口
			jsInterface.menuWindow.showAtLocation(jsInterface.mContext.getCurrentFocus(),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); 
	   }
	}
