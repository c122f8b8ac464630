package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

/**
 * "我要评论"：打开发表评论页，带上商品id与名称
 */
class AssessButtonListener implements View.OnClickListener {
	private final CommentActivity activity;

	AssessButtonListener(CommentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, AddCommentActivity.class);
		// Both values are read when the click happens, so later changes on the activity are picked
		// up.
		intent.putExtra("goodsId", activity.goodsId);
		intent.putExtra("goodsName", activity.goodsName);
		activity.startActivity(intent);
	}
}
