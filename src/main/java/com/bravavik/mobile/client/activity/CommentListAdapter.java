package com.bravavik.mobile.client.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.AssessmentInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表：用户、时间、评分、主题、内容
 */
class CommentListAdapter extends BaseAdapter {
	private final CommentActivity activity;
	/**
	 * Starts empty, so getCount works before the first setData.
	 */
	private List<AssessmentInformation> data = new ArrayList<AssessmentInformation>();

	CommentListAdapter(CommentActivity activity) {
		this.activity = activity;
	}

	void setData(List<AssessmentInformation> list) {
		// The list is held, not copied. Later changes to it need another notifyDataSetChanged.
		data = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused through convertView, and every field is set below so no old text
			// remains.
			convertView = LayoutInflater.from(activity).inflate(R.layout.comment_list_item, null);
		}
		AssessmentInformation item = data.get(position);
		((TextView) convertView.findViewById(R.id.comment_user)).setText(item.getUserName());
		((TextView) convertView.findViewById(R.id.comment_time)).setText(item.getCommentTime());
		RatingBar rank = (RatingBar) convertView.findViewById(R.id.comment_rank);
		// Rank is a string. A null or non-numeric value shows as 0 stars instead of crashing the
		// list.
		try {
			rank.setRating(Float.parseFloat(item.getRank()));
		} catch (RuntimeException e) {
			rank.setRating(0);
		}
		((TextView) convertView.findViewById(R.id.comment_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.comment_content)).setText(item.getContent());
		return convertView;
	}
}
