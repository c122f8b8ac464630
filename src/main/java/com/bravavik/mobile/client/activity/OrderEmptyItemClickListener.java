package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.AdapterView;

// "暂无数据"提示行：点击不做处理
class OrderEmptyItemClickListener implements AdapterView.OnItemClickListener {
	final Myty_rememActivity activity;

	OrderEmptyItemClickListener(Myty_rememActivity activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing: the prompt row has no browsing record behind it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
