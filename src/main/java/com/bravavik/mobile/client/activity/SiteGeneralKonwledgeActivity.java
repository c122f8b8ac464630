/*
 * Implements a knowledge screen as a four-item accordion in which each clickable row toggles one
 * answer text view. The rows and answers are looked up once in onCreate and shared through fields
 * with the click listeners. Opening the first answer hides the three others. Each later row hides
 * only the answers above it and then toggles its own, so answers below it keep their state.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 天翼知识
 */
public class SiteGeneralKonwledgeActivity extends MenuActivity {

	/**
	 * Row N controls answer text view N-1, so the layout ids start at 2 for rows and at 1 for
	 * answers.
	 */
	private RelativeLayout knowledgeLayout2;
	private RelativeLayout knowledgeLayout3;
	private RelativeLayout knowledgeLayout4;
	private RelativeLayout knowledgeLayout5;
	TextView knowledgeTextView1;
	TextView knowledgeTextView2;
	TextView knowledgeTextView3;
	TextView knowledgeTextView4;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_general_knowledge);

		knowledgeLayout2 = (RelativeLayout) findViewById(R.id.site_general_knowledge_layout2);
		knowledgeLayout3 = (RelativeLayout) findViewById(R.id.site_general_knowledge_layout3);
		knowledgeLayout4 = (RelativeLayout) findViewById(R.id.site_general_knowledge_layout4);
		knowledgeLayout5 = (RelativeLayout) findViewById(R.id.site_general_knowledge_layout5);
		
		knowledgeTextView1 = (TextView) findViewById(R.id.site_general_knowledge_textview1);
		knowledgeTextView2 = (TextView) findViewById(R.id.site_general_knowledge_textview2);
		knowledgeTextView3 = (TextView) findViewById(R.id.site_general_knowledge_textview3);
		knowledgeTextView4 = (TextView) findViewById(R.id.site_general_knowledge_textview4);

		// Only this first row collapses every other answer when it opens, and tapping it again
		// hides just answer 1.
		knowledgeLayout2.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if(knowledgeTextView1.getVisibility() == View.GONE){
					knowledgeTextView1.setVisibility(View.VISIBLE);
					knowledgeTextView2.setVisibility(View.GONE);
					knowledgeTextView3.setVisibility(View.GONE);
					knowledgeTextView4.setVisibility(View.GONE);
					return;
				}
				knowledgeTextView1.setVisibility(View.GONE);
			}
		});

		// Hides answer 1 before toggling answer 2. With answer 4 open, tapping this row opens
		// answer 2 and answer 4 stays visible.
		knowledgeLayout3.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				knowledgeTextView1.setVisibility(View.GONE);
				if(knowledgeTextView2.getVisibility() == View.GONE){
					knowledgeTextView2.setVisibility(View.VISIBLE);
					return;
				}
				knowledgeTextView2.setVisibility(View.GONE);
			}
		});

		knowledgeLayout4.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				knowledgeTextView1.setVisibility(View.GONE);
				knowledgeTextView2.setVisibility(View.GONE);
				if(knowledgeTextView3.getVisibility() == View.GONE){
					knowledgeTextView3.setVisibility(View.VISIBLE);
					return;
				}
				knowledgeTextView3.setVisibility(View.GONE);
			}
		});
		
		// The last row hides answers 1 to 3 before toggling answer 4, so opening it always leaves
		// a single answer visible.
		knowledgeLayout5.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				knowledgeTextView1.setVisibility(View.GONE);
				knowledgeTextView2.setVisibility(View.GONE);
				knowledgeTextView3.setVisibility(View.GONE);
				if(knowledgeTextView4.getVisibility() == View.GONE){
					knowledgeTextView4.setVisibility(View.VISIBLE);
					return;
				}
				knowledgeTextView4.setVisibility(View.GONE);
			}
		});
		
	}


}
