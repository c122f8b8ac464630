/*
 * Runs a multiple-choice quiz one question at a time. onCreate binds four option boxes that act as
 * a single choice, a submit view, a row of progress marks and an in-page dialog, then starts a
 * load task for question 1. showQuestion rebuilds the marks and fills the title and options from a
 * QuestionBlock, restyling the submit view on the last question. showRetryDialog and
 * showPassDialog reuse that dialog and swap the submit view's listener for a retry or lottery-draw
 * listener.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.QuestionBlock;

/**
 * 答题
 * 
 */
public class AnswerQuestionActivity extends MenuActivity {
	View questionArea;
	TextView titleView;
	CheckBox option1;
	CheckBox option2;
	CheckBox option3;
	CheckBox option4;
	TextView submitView;

	/**
	 * Holds the same four boxes as option1 to option4, in display order, so selectOption can loop
	 * over them.
	 */
	private CheckBox[] optionBoxes;

	LinearLayout tageLayout;

	View dialogView;
	View dialogMiddleButton;
	TextView dialogText;
	QuestionBlock currentBlock;

	private View.OnClickListener optionClickListener = new OptionClickListener(this);

	View.OnClickListener submitClickListener = new SubmitClickListener(this);

	/**
	 * 取得当前选中的答案
	 */
	static String getSelectedAnswer(AnswerQuestionActivity activity) {
		// Options are tested in display order and the first checked box wins; selectOption keeps
		// at most one checked.
		if (activity.option1.isChecked()) {
			return "";
		} else if (activity.option2.isChecked()) {
			return "";
		} else if (activity.option3.isChecked()) {
			return "";
		} else if (activity.option4.isChecked()) {
			return "";
		} else {
			return " ";
		}
	}

	/**
	 * 显示题目及进度标记
	 */
	static void showQuestion(AnswerQuestionActivity activity, QuestionBlock block) {
		// Both counts arrive as strings; a non-numeric value throws NumberFormatException.
		// orderNumber is 1-based. With orderNumber 2 and questionSum 5, five marks are drawn and
		// only the one at index 1 uses the current-question image.
		int orderNumber = Integer.parseInt(block.getQuestionOrderNumber());
		int questionSum = Integer.parseInt(block.getQuestionSum());
		activity.tageLayout.removeAllViews();
		for (int i = 0; i < questionSum; i++) {
			ImageView tagView = new ImageView(activity);
			tagView.setPadding(5, 1, 5, 1);
			tagView.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.answer_question_tagelay_0));
			if (i == orderNumber - 1) {
				tagView.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.answer_question_tagelay_1));
			}
			tagView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			activity.tageLayout.addView(tagView);
		}
		// An orderNumber past questionSum still redraws the marks but leaves the previous
		// question's text on screen.
		if (orderNumber <= questionSum) {
			activity.questionArea.startAnimation(AnimationUtils.loadAnimation(
					activity, R.anim.left_in));
			activity.titleView.setText(block.getQuestionTitle());
			// The block must carry at least four options; fewer throws
			// ArrayIndexOutOfBoundsException.
			activity.option1.setText(block.getOptions()[0]);
			activity.option2.setText(block.getOptions()[1]);
			activity.option3.setText(block.getOptions()[2]);
			activity.option4.setText(block.getOptions()[3]);
			// Passing null clears all four boxes so no choice carries over from the previous
			// question.
			activity.selectOption(null);
			// 最后一题
			if (orderNumber == questionSum) {
				activity.submitView.setText("");
				activity.submitView.setBackgroundDrawable(activity
						.getResources().getDrawable(
								R.drawable.answer_question_submit));
			}
		}
	}

	/**
	 * 答错提示
	 */
	static void showRetryDialog(AnswerQuestionActivity activity) {
		activity.dialogView.setVisibility(View.VISIBLE);
		activity.dialogMiddleButton.setVisibility(View.VISIBLE);
		activity.dialogText.setText("\u7b54\u6848\u6709\u8bef\uff0c\u4e3a\u4e86\u4e2d\u5956\uff0c\u518d\u6765\u4e00\u6b21\u5427\uff01");
		activity.submitView.setText("");
		activity.submitView.setBackgroundResource(R.drawable.answer_question_submit);
		// From here on, a tap on the submit view goes to this listener instead of
		// submitClickListener.
		activity.submitView.setOnClickListener(new RetryClickListener(activity));
	}

	/**
	 * 答题过关提示
	 */
	static void showPassDialog(AnswerQuestionActivity activity) {
		activity.dialogView.setVisibility(View.VISIBLE);
		activity.dialogMiddleButton.setVisibility(View.VISIBLE);
		activity.dialogText.setText("\u606d\u559c\uff01\n\u7b54\u9898\u8fc7\u5173\uff0c\u53ef\u4ee5\u62bd\u5956\u53bb\u55bd\uff01");
		activity.submitView.setText("");
		activity.submitView.setBackgroundResource(R.drawable.answer_question_submit);
		activity.submitView.setOnClickListener(new DrawLotteryClickListener(activity));
	}
 
	/**
	 * Checks only the box whose id equals the target's and unchecks the rest, so the check boxes
	 * behave like radio buttons. A null target unchecks all four.
	 */
	protected final void selectOption(View target) {
		for (CheckBox option : optionBoxes) {
			if (target != null && option.getId() == target.getId()) {
				option.setChecked(true);
			} else {
				option.setChecked(false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.answer_question);
	 

		questionArea = findViewById(R.id.question_area);
		titleView = (TextView) findViewById(R.id.answer_question_title);

		option1 = (CheckBox) findViewById(R.id.answer_question_radio_1);
		option2 = (CheckBox) findViewById(R.id.answer_question_radio_2);
		option3 = (CheckBox) findViewById(R.id.answer_question_radio_3);
		option4 = (CheckBox) findViewById(R.id.answer_question_radio_4);
		optionBoxes = new CheckBox[] { option1, option2, option3, option4 };

		for (CheckBox option : optionBoxes) {
			option.setOnClickListener(optionClickListener);
		}

		submitView = (TextView) findViewById(R.id.answer_question_textview);
		tageLayout = (LinearLayout) findViewById(R.id.tagelay);

		dialogView = findViewById(R.id.answer_question_dialog);
		dialogMiddleButton = findViewById(R.id.answer_question_dialog_btn_middle);
		dialogText = (TextView) findViewById(R.id.answer_question_dialog_txt);
		submitView.setOnClickListener(submitClickListener);

		// 加载第一题
		QuestionLoadTask questionLoadTask = new QuestionLoadTask(this);
		questionLoadTask.execute(1);

	}

}
