/*
 * Shows the reviews of one goods item under four filter tabs and caches each filter's list once it
 * is loaded. currentFilter holds one of four codes. loadAssessments shows the cached list for that
 * code if there is one; otherwise it starts LoadCommentsTask with the goods id and the code.
 * onStart clears all four caches and returns to the "all" filter, so the lists are fetched again
 * each time the screen starts. CommentTabBar gets the CommentTabHandler callback and the count for
 * the active tab.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bravavik.mobile.client.domain.AssessmentInformation;
import com.bravavik.mobile.client.net.service.ShopService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;
import com.bravavik.mobile.client.widget.TextViewExt;

import java.util.List;

/**
 * 商品评论界面
 */
public class CommentActivity extends MenuActivity {
	private Button assessButton;
	private ListView listView;
	CommentListAdapter commentAdapter;

	String goodsId;
	String goodsName;

	/**
	 * Codes sent to the task; each maps to a cache: "0" to allAssessments, "3" to third, "2" to
	 * second, "1" to first.
	 */
	private static final String HOT_ALL = "0";
	private static final String HOT_PRAISE = "3";
	private static final String HOT_COMMON = "2";
	private static final String HOT_BADPRAISE = "1";

	String currentFilter;

	/**
	 * Null means not loaded yet; an empty list counts as loaded and does not trigger a new fetch.
	 */
	List<AssessmentInformation> allAssessments;
	List<AssessmentInformation> thirdTypeAssessments;
	List<AssessmentInformation> secondTypeAssessments;
	List<AssessmentInformation> firstTypeAssessments;

	int allCount, thirdCount, secondCount, firstCount;

	RelativeLayout tabLayout1, tabLayout2, tabLayout3, tabLayout4;

	HiCDMAProgressBarView progressBar;

	Handler refreshHandler = new CommentHandler(this);
	private TextViewExt titleText;

	CommentTabBar assessmentLoader;

	CommentTabCallback loadCallback = new CommentTabHandler(this);

	ShopService assessmentService;

	public CommentActivity() {
	}

	/**
	 * Example: with currentFilter "3" and thirdTypeAssessments set, the adapter shows that list,
	 * the tab count becomes its size, and the method returns. If the list is null, or the code
	 * matches none of the four, control falls through to the task.
	 */
	final void loadAssessments() {
		if (HOT_ALL.equals(this.currentFilter)) {
			if (allAssessments != null) {
				commentAdapter.setData(allAssessments);
				assessmentLoader.setCount(currentFilter, allAssessments.size());
				return;
			}
		} else if (HOT_PRAISE.equals(this.currentFilter)) {
			if (this.thirdTypeAssessments != null) {
				commentAdapter.setData(thirdTypeAssessments);
				assessmentLoader.setCount(currentFilter, thirdTypeAssessments.size());
				return;
			}
		} else if (HOT_COMMON.equals(this.currentFilter)) {
			if (this.secondTypeAssessments != null) {
				commentAdapter.setData(secondTypeAssessments);
				assessmentLoader.setCount(currentFilter, secondTypeAssessments.size());
				return;
			}
		} else if (HOT_BADPRAISE.equals(this.currentFilter)) {
			if (this.firstTypeAssessments != null) {
				commentAdapter.setData(firstTypeAssessments);
				assessmentLoader.setCount(currentFilter, firstTypeAssessments.size());
				return;
			}
		}

		// Parameters are ordered goods id first, then filter code.
		new LoadCommentsTask(this, (byte) 0).execute(new String[] { this.goodsId, this.currentFilter });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_desc);
		tabLayout1 = (RelativeLayout) findViewById(R.id.r1);
		tabLayout2 = (RelativeLayout) findViewById(R.id.r2);
		tabLayout3 = (RelativeLayout) findViewById(R.id.r3);
		tabLayout4 = (RelativeLayout) findViewById(R.id.r4);
		assessButton = (Button) findViewById(R.id.assessButton);
		listView = (ListView) findViewById(R.id.listView1);
		commentAdapter = new CommentListAdapter(this);
		listView.setAdapter(commentAdapter);
		assessmentService = new ShopService();
		titleText = (TextViewExt) findViewById(R.id.product_title_name);
		assessButton.setOnClickListener(new AssessButtonListener(this));
		// Must exist before onStart, which calls reset on it; onCreate always runs first.
		assessmentLoader = new CommentTabBar(this, this.loadCallback);
		Intent intent = getIntent();
		// If the extra is absent, goodsId is null and is passed to the task unchanged.
		goodsId = intent.getStringExtra("goodsId");
		goodsName = intent.getStringExtra("goodsName");
		titleText.setText(this.goodsName);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Clearing the caches here forces loadAssessments to fetch rather than reuse lists from an
		// earlier visit.
		allAssessments = null;
		thirdTypeAssessments = null;
		secondTypeAssessments = null;
		firstTypeAssessments = null;
		currentFilter = HOT_ALL;
		assessmentLoader.reset();
		loadAssessments();
	}

}
