/*
 * Common-questions screen with five question rows, each paired with a button. Every row and every
 * button gets its own listener class built with this activity. The four text views are bound here
 * but get no listeners here.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SiteCommonQuestionActivity extends MenuActivity{
	
	/**
	 * Slot i's row, button and listener class share the number i, from 1 to 5.
	 */
	private RelativeLayout questionLayout1, questionLayout2;
	RelativeLayout questionLayout3,questionLayout4,questionLayout5; 

	ImageButton questionButton1;
	private ImageButton questionButton2	,questionButton3,
	questionButton4,questionButton5;
	
	/**
	 * These views are bound in onCreate but not otherwise used in this class.
	 */
	TextView userTrickText,loadingText,phoneWebText,appleWebText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_user_manual_probleam);
		questionLayout1 = (RelativeLayout)findViewById(R.id.site_common_question_layout1);
		questionLayout2 = (RelativeLayout)findViewById(R.id.site_common_question_layout2);
		questionLayout3 = (RelativeLayout)findViewById(R.id.site_common_question_layout3);
		questionLayout4 = (RelativeLayout)findViewById(R.id.site_common_question_layout4);
		questionLayout5 = (RelativeLayout)findViewById(R.id.site_common_question_layout5);
		
		questionButton1 = (ImageButton)findViewById(R.id.site_common_question_button1);
		questionButton2 = (ImageButton)findViewById(R.id.site_common_question_button2);
		questionButton3 = (ImageButton)findViewById(R.id.site_common_question_button3);
		questionButton4 = (ImageButton)findViewById(R.id.site_common_question_button4);
		questionButton5 = (ImageButton)findViewById(R.id.site_common_question_button5);
		userTrickText = (TextView)findViewById(R.id.site_user_trick);
		loadingText = (TextView)findViewById(R.id.site_phone_loading);
		phoneWebText = (TextView)findViewById(R.id.site_phone_Web);
		appleWebText = (TextView)findViewById(R.id.site_apple_web);
		
		// A row and its button have separate listener classes, so a change to one does not affect
		// the other.
		questionLayout1.setOnClickListener(new QuestionLayout1ClickListener(this));

		questionButton1.setOnClickListener(new QuestionButton1ClickListener(this));
		
		questionLayout2.setOnClickListener(new QuestionLayout2ClickListener(this));

		questionButton2.setOnClickListener(new QuestionButton2ClickListener(this));

		questionLayout3.setOnClickListener(new QuestionLayout3ClickListener(this));

		questionButton3.setOnClickListener(new QuestionButton3ClickListener(this));

		questionLayout4.setOnClickListener(new QuestionLayout4ClickListener(this));

		questionButton4.setOnClickListener(new QuestionButton4ClickListener(this));

		questionLayout5.setOnClickListener(new QuestionLayout5ClickListener(this));

		questionButton5.setOnClickListener(new QuestionButton5ClickListener(this));
		
	}

	


}
