/*
 * Implements a question-and-answer screen as a five-item accordion in which each clickable row
 * toggles one answer text view. onCreate looks up the rows and answers once and stores them in
 * fields, so every click listener reads and writes the same view states. Opening the first answer
 * hides all four others. Each later row hides only the answers above it before toggling its own.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 常见问题
 */
public class SiteCommonSickActivity extends MenuActivity {

	/**
	 * Rows are numbered from 2, so row N controls answer text view N-1, and the layout ids follow
	 * the same offset.
	 */
	private RelativeLayout questionLayout2;
	private RelativeLayout questionLayout3;
	private RelativeLayout questionLayout4;
	private RelativeLayout questionLayout5;
	private RelativeLayout questionLayout6;
	/**
	 * The answers live in fields so the listeners act on the same view instances after onCreate
	 * has returned.
	 */
	TextView questionTextView1;
	TextView questionTextView2;
	TextView questionTextView3;
	TextView questionTextView4;
	TextView questionTextView5;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_common_question);
		
		questionLayout2 = (RelativeLayout) findViewById(R.id.site_common_question_layout2);
		questionLayout3 = (RelativeLayout) findViewById(R.id.site_common_question_layout3);
		questionLayout4 = (RelativeLayout) findViewById(R.id.site_common_question_layout4);
		questionLayout5 = (RelativeLayout) findViewById(R.id.site_common_question_layout5);
		questionLayout6 = (RelativeLayout) findViewById(R.id.site_common_question_layout6);

		questionTextView1 = (TextView) findViewById(R.id.site_common_question_textview1);
		questionTextView2 = (TextView) findViewById(R.id.site_common_question_textview2);
		questionTextView3 = (TextView) findViewById(R.id.site_common_question_textview3);
		questionTextView4 = (TextView) findViewById(R.id.site_common_question_textview4);
		questionTextView5 = (TextView) findViewById(R.id.site_common_question_textview5);

		// Row 2 is the only listener that collapses every other answer when it opens its own. A
		// second tap on an open answer 1 hides only that answer.
		questionLayout2.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Only GONE counts as closed, so an answer set to INVISIBLE would be treated as
				// open and hidden on the tap.
				if(questionTextView1.getVisibility() == View.GONE){
					questionTextView1.setVisibility(View.VISIBLE);
					questionTextView2.setVisibility(View.GONE);
					questionTextView3.setVisibility(View.GONE);
					questionTextView4.setVisibility(View.GONE);
					questionTextView5.setVisibility(View.GONE);
					return;
				}
				questionTextView1.setVisibility(View.GONE);
			}
		});

		// Rows 3 to 6 first hide the answers above them and then toggle their own, so answers
		// below the tapped row keep their state. For example, with answer 5 open, tapping row 3
		// opens answer 2 and leaves answer 5 visible.
		questionLayout3.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				questionTextView1.setVisibility(View.GONE);
				if(questionTextView2.getVisibility() == View.GONE){
					questionTextView2.setVisibility(View.VISIBLE);
					return;
				}
				questionTextView2.setVisibility(View.GONE);
			}
		});

		questionLayout4.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				questionTextView1.setVisibility(View.GONE);
				questionTextView2.setVisibility(View.GONE);
				if(questionTextView3.getVisibility() == View.GONE){
					questionTextView3.setVisibility(View.VISIBLE);
					return;
				}
				questionTextView3.setVisibility(View.GONE);
			}
		});
		
		questionLayout5.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				questionTextView1.setVisibility(View.GONE);
				questionTextView2.setVisibility(View.GONE);
				questionTextView3.setVisibility(View.GONE);
				if(questionTextView4.getVisibility() == View.GONE){
					questionTextView4.setVisibility(View.VISIBLE);
					return;
				}
				questionTextView4.setVisibility(View.GONE);
			}
		});
		
		questionLayout6.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				questionTextView1.setVisibility(View.GONE);
				questionTextView2.setVisibility(View.GONE);
				questionTextView3.setVisibility(View.GONE);
				questionTextView4.setVisibility(View.GONE);
				if(questionTextView5.getVisibility() == View.GONE){
					questionTextView5.setVisibility(View.VISIBLE);
					return;
				}
				questionTextView5.setVisibility(View.GONE);
			}
		});
	}



}
