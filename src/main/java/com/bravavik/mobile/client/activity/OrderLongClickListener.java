package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.bravavik.mobile.client.database.BrowseHistoryService;

// 长按浏览记录：确认后删除，再重新读取
class OrderLongClickListener implements AdapterView.OnItemLongClickListener {
	final Myty_rememActivity activity;

	OrderLongClickListener(Myty_rememActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Guards against a missing list or a row with no record. Returning false leaves the long
		// press unconsumed.
		if (activity.orderList == null || position >= activity.orderList.size()) {
			return false;
		}
		// The id is taken now, so the dialog deletes this record even if the list has reloaded.
		final int historyId = activity.orderList.get(position).get_id();
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定删除该浏览记录?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new BrowseHistoryService(activity).delete(historyId);
						activity.loadOrders();
					}
				}).setNegativeButton("取消", null).show();
		// true consumes the long press, so no ordinary item click follows.
		return true;
	}
}
