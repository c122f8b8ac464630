/*
 * Copies the text of the chosen spinner item into activity.feedbackValue; when nothing is
 * selected, the last stored value is kept.
 */
package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.AdapterView;

class FeedBackItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final FeedBackActivity activity;

	FeedBackItemSelectedListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

		activity.feedbackValue = parent.getItemAtPosition(pos).toString();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
