package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;

/**
 * 提交评论：主题与内容不能为空；须登录（未登录时提示登录）；评分取评分条，至少1分
 */
class CommentClickListener implements View.OnClickListener {
	private final AddCommentActivity activity;

	CommentClickListener(AddCommentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String title = activity.titleEditText.getText().toString().trim();
		String content = activity.contentEditText.getText().toString().trim();
		if (title.length() == 0) {
			Toast.makeText(activity, "请输入评论主题", Toast.LENGTH_SHORT).show();
			return;
		}
		if (content.length() == 0) {
			Toast.makeText(activity, "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// checkLogin shows the login prompt itself, so this only stops.
		if (!AlertUi.checkLogin(activity)) {
			return;
		}
		Object cached = ClientController.getController().getContext().getOverallcache("currentUser");
		// If the in-memory cache has no user, look it up again with the activity as context.
		if (cached == null) {
			cached = ClientController.getController().getContext().getOverallcache("currentUser", activity);
		}
		UserLoginResponseBody user = (UserLoginResponseBody) cached;
		if (user == null) {
			return;
		}
		activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// The rating is rounded to whole stars and raised to at least 1. For example 0 -> 1, 2.5
		// -> 3, 4.4 -> 4.
		int score = Math.max(1, Math.round(activity.ratingBar.getRating()));
		AddCommentActivity.submitComment(activity, activity.goodsId, title, content, String.valueOf(score),
				user.getUserId());
	}
}
