package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.CampaignScreens.idleUntil;
import static com.bravavik.mobile.client.activity.CampaignScreens.login;
import static com.bravavik.mobile.client.activity.CampaignScreens.next;
import static com.bravavik.mobile.client.activity.CampaignScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The quiz: welcome gate (login, qualifying order), rules, questions, result and its prize draw. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		// Logging out after each test makes the next one start as a guest, which the gate test
		// relies on.
		login(null, null);
		TestBackend.stop();
	}

	/**
	 * Opens the welcome gate with a bare intent, carrying no extras.
	 */
	private static AnswerQuetionWelcomeActivity openWelcome() {
		// as ChannelActivity116.openAnswerQuestion and PushEntrancesActivity start it
		return Robolectric.buildActivity(AnswerQuetionWelcomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AnswerQuetionWelcomeActivity.class)).setup().get();
	}

	@Test
	public void aMemberWithAnOrderGetsTheQuestionsAndAPassLeadsToTheDraw() throws Exception {
		login("10001", "test");
		AnswerQuetionWelcomeActivity welcome = openWelcome();
		// For a logged-in member with a qualifying order, the left button leads to the rules page.
		welcome.findViewById(R.id.ansq_btn_left).performClick();
		Intent rules = next(welcome);
		assertEquals(AnswerQuetionDetailActivity.class.getName(), rules.getComponent().getClassName());
		// The gate keeps the qualifying order's id and buyer name in the "order_tag" preferences.
		SharedPreferencesUtils order = new SharedPreferencesUtils("order_tag", RuntimeEnvironment.getApplication());
		assertEquals("2013000001", order.getValue("order_id"));
		assertEquals("张三", order.getValue("name"));

		AnswerQuetionDetailActivity detail = Robolectric.buildActivity(AnswerQuetionDetailActivity.class, rules)
				.setup().get();
		Intent questions = next(detail);
		assertEquals(AnswerQuestionActivity.class.getName(), questions.getComponent().getClassName());

		AnswerQuestionActivity quiz = Robolectric.buildActivity(AnswerQuestionActivity.class, questions).setup().get();
		// The questions arrive from the backend off the main thread, so the test waits for the
		// first block.
		idleUntil(() -> quiz.currentBlock != null);
		assertEquals("N986除了双网双待是双通吗？", text(quiz, R.id.answer_question_title));
		assertEquals("B.是", text(quiz, R.id.answer_question_radio_2));
		assertEquals(4, ((LinearLayout) quiz.findViewById(R.id.tagelay)).getChildCount());
		// The options act as a single choice: checking the second one unchecks the first.
		quiz.findViewById(R.id.answer_question_radio_1).performClick();
		quiz.findViewById(R.id.answer_question_radio_2).performClick();
		assertFalse(((CheckBox) quiz.findViewById(R.id.answer_question_radio_1)).isChecked());
		assertTrue(((CheckBox) quiz.findViewById(R.id.answer_question_radio_2)).isChecked());

		// the answer values are blanked in the code, so no choice matches the question's answer
		quiz.findViewById(R.id.answer_question_textview).performClick();
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.answer_question_dialog).getVisibility());
		assertEquals("答案有误，为了中奖，再来一次吧！", text(quiz, R.id.answer_question_dialog_txt));
		// A second click closes the wrong-answer dialog and stays on the same question, numbered
		// "1".
		quiz.findViewById(R.id.answer_question_textview).performClick();
		idleUntil(() -> quiz.dialogView.getVisibility() == View.GONE);
		assertEquals("1", quiz.currentBlock.getQuestionOrderNumber());

		// No choice can pass, so the pass dialog is shown directly; its button leads to the draw.
		AnswerQuestionActivity.showPassDialog(quiz);
		quiz.findViewById(R.id.answer_question_textview).performClick();
		assertEquals(LotteryDynamicOnceActivity.class.getName(), next(quiz).getComponent().getClassName());
	}

	@Test
	public void withoutLoginOrAQualifyingOrderTheGateShowsItsDialog() throws Exception {
		AnswerQuetionWelcomeActivity guest = openWelcome();
		guest.findViewById(R.id.ansq_btn_left).performClick();
		assertEquals(View.VISIBLE, guest.findViewById(R.id.ansq_dialog).getVisibility());
		assertEquals("您还没有登陆！", text(guest, R.id.ansq_dialog_txt_1));
		// While the dialog is shown, the gate button stays disabled until the dialog is closed.
		assertFalse(guest.findViewById(R.id.ansq_btn_left).isEnabled());
		guest.findViewById(R.id.ansq_dialog_btn_down).performClick();
		// The dialog's lower button sends the "bravavik.login" action instead of naming a class.
		assertEquals("bravavik.login", next(guest).getAction());

		login("10002", "lisi");
		AnswerQuetionWelcomeActivity noOrder = openWelcome();
		noOrder.findViewById(R.id.ansq_btn_left).performClick();
		// The order check for a logged-in member is answered asynchronously, so the test waits for
		// the dialog.
		idleUntil(() -> noOrder.findViewById(R.id.ansq_dialog).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, noOrder.findViewById(R.id.ansq_dialog_btn_middle).getVisibility());
		noOrder.findViewById(R.id.ansq_dialog_btn_middle).performClick();
		assertEquals(View.GONE, noOrder.findViewById(R.id.ansq_dialog).getVisibility());
		assertTrue(noOrder.findViewById(R.id.ansq_btn_left).isEnabled());
	}
}
