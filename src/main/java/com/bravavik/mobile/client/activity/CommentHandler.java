package com.bravavik.mobile.client.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.AssessmentInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论页：收到一类评论后缓存并显示，页签上显示条数。
 * 发表评论页：收到提交结果后提示，成功时关闭页面。
 */
class CommentHandler extends Handler {
	/**
	 * The constructor sets only one of these two fields, and that field decides which branch
	 * handleMessage takes.
	 */
	private CommentActivity commentActivity;
	private AddCommentActivity addCommentActivity;

	CommentHandler(CommentActivity activity) {
		this.commentActivity = activity;
	}

	CommentHandler(AddCommentActivity activity) {
		this.addCommentActivity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (commentActivity != null) {
			// msg.obj is {filter, list}. A null list leaves the cached category and its count
			// untouched.
			Object[] result = (Object[]) msg.obj;
			String filter = (String) result[0];
			List<AssessmentInformation> list = (List<AssessmentInformation>) result[1];
			if (list != null) {
				if ("0".equals(filter)) {
					commentActivity.allAssessments = list;
					commentActivity.allCount = list.size();
				} else if ("3".equals(filter)) {
					commentActivity.thirdTypeAssessments = list;
					commentActivity.thirdCount = list.size();
				} else if ("2".equals(filter)) {
					commentActivity.secondTypeAssessments = list;
					commentActivity.secondCount = list.size();
				} else if ("1".equals(filter)) {
					commentActivity.firstTypeAssessments = list;
					commentActivity.firstCount = list.size();
				}
			}
			// Only a reply for the tab that is still selected refreshes the list. Replies for
			// other tabs are only cached.
			if (filter.equals(commentActivity.currentFilter)) {
				// A null list shows as empty, with a count of 0 on the tab.
				List<AssessmentInformation> shown = list != null ? list : new ArrayList<AssessmentInformation>();
				commentActivity.commentAdapter.setData(shown);
				commentActivity.assessmentLoader.setCount(filter, shown.size());
			}
		} else if (addCommentActivity != null) {
			if (addCommentActivity.progressView != null) {
				addCommentActivity.progressView.dismiss();
			}
			// Success is the string "true". Anything else counts as failure, and the page stays
			// open for another try.
			if ("true".equals(msg.obj)) {
				Toast.makeText(addCommentActivity, "评论发表成功", Toast.LENGTH_SHORT).show();
				addCommentActivity.finish();
			} else {
				Toast.makeText(addCommentActivity, "评论发表失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
