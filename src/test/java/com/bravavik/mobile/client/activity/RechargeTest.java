/*
 * Robolectric tests drive the recharge screens against a test backend that is started and logged
 * in as member 10001 before each test, then stopped after it. Most tests open the main recharge
 * activity, wait for its prices to load and follow its started intent to the order confirmation
 * screen. They check the toasts, dialogs and field errors the screens show, and the orders the
 * backend keeps in its "perpaids" list. Helpers imported from ContractNumberTest open activities,
 * follow the next started intent, fetch the latest dialog and wait until a condition holds.
 */
package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.ContractNumberTest.choice;
import static com.bravavik.mobile.client.activity.ContractNumberTest.idleUntil;
import static com.bravavik.mobile.client.activity.ContractNumberTest.login;
import static com.bravavik.mobile.client.activity.ContractNumberTest.next;
import static com.bravavik.mobile.client.activity.ContractNumberTest.open;
import static com.bravavik.mobile.client.activity.ContractNumberTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.TestBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge: face values and real price, the number check, the order saved unpaid, a coupon recharge, the coupon rules. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		login("10001");
	}

	@After
	public void tearDown() {
		TestBackend.stop();
		// Clears the cached "currentUser" entry so that no logged-in state carries into the next
		// test.
		ClientController.getController().getContext().getOverallcache().remove("currentUser");
	}

	private RechargeMainActivity openMain() throws InterruptedException {
		RechargeMainActivity main = open(RechargeMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RechargeMainActivity.class));
		// The price list fills after the activity opens, so the test waits until it has nine
		// entries before any amount button is read or clicked.
		idleUntil(() -> main.prices.size() == 9);
		return main;
	}

	/**
	 * Scans the backend's stored recharge orders in turn and returns the first one whose mobile
	 * matches. It returns null when none matches, which wrongPayAmountIsRefused relies on.
	 */
	private JsonObject perpaidOf(String mobile) {
		for (JsonElement e : server.data().list("perpaids")) {
			if (mobile.equals(e.getAsJsonObject().get("mobile").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** 50 yuan costs 49.80; the order is saved for payment and stays unpaid (no pay client answers). */
	@Test
	public void amountRealPayAndUnpaidOrder() throws Exception {
		RechargeMainActivity main = openMain();
		// Index 7 of the amount buttons is expected to be the 50 face value.
		assertEquals("50", main.amountButtons.get(7).getText().toString());
		main.amountButtons.get(7).performClick();
		// The real price is shown only after the click is handled, so the test waits for the text
		// instead of reading it at once.
		idleUntil(() -> "49.80".equals(main.realPayText.getText().toString()));
		assertEquals("49.80", main.realPayText.getText().toString());
		main.phoneInput.setText("13312345678");
		main.submitButton.performClick();

		RechargeCompleteOrderActivity confirm = open(RechargeCompleteOrderActivity.class, next(main));
		assertEquals("50", text(confirm, R.id.recharge_complete_order_money));
		assertEquals("13312345678", text(confirm, R.id.recharge_complete_order_number));
		confirm.yiRadio.setChecked(true);
		confirm.payButton.performClick();
		AlertDialog wrong = choice();
		((EditText) wrong.findViewById(R.id.edtInput)).setText("1380000");
		wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> !wrong.isShowing());
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertTrue("the pay button works again", confirm.payButton.isClickable());
		confirm.payButton.performClick();
		// Waits until a new dialog replaces the dismissed one, so that choice() does not return
		// the old dialog.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != wrong);
		AlertDialog phone = choice();
		((EditText) phone.findViewById(R.id.edtInput)).setText("13800000001");
		phone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The order is checked only after this failure toast, once the pay attempt has ended.
		idleUntil(() -> "翼支付订单生成失败".equals(ShadowToast.getTextOfLatestToast()));

		JsonObject order = perpaidOf("13312345678");
		assertEquals("未支付", order.get("status").getAsString());
		assertEquals("49.80", order.get("payMoney").getAsString());
		// Drains every activity started for a result; none may use request code 12, which the
		// assertion treats as the pay client.
		for (ShadowActivity.IntentForResult started; (started = shadowOf(confirm).getNextStartedActivityForResult()) != null;) {
			assertTrue("the pay client was started", started.requestCode != 12);
		}
		// The number typed in the dialog is kept on the confirmation screen as the payer's mobile
		// number.
		assertEquals("13800000001", confirm.mobileNumber);
	}

	@Test
	public void numberMustBeGivenAndMatchThePattern() throws Exception {
		RechargeMainActivity main = openMain();
		main.submitButton.performClick();
		assertEquals("充值号码不能为空！", main.phoneInput.getError().toString());
		main.phoneInput.setText("17012345678");
		main.submitButton.performClick();
		// A number with the 170 prefix is rejected by the pattern check, and the next assertion
		// shows that no screen was started.
		assertEquals("您输入的号码格式不正确！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** A pay amount that is not the face value's price is refused by the server. */
	@Test
	public void wrongPayAmountIsRefused() throws Exception {
		// Opens the confirmation screen directly with a price of 1.00 for the 100 face value,
		// bypassing the main screen's price lookup.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeCompleteOrderActivity.class)
				.putExtra("nowFaceValueKey", "100").putExtra("nowFaceValue", "100").putExtra("initRealPay", "1.00")
				.putExtra("CZ_phoneNumber", "13312345678").putExtra("userMobileNumber", "13800000001");
		RechargeCompleteOrderActivity confirm = open(RechargeCompleteOrderActivity.class, intent);
		confirm.payButton.performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("支付金额不正确", ShadowToast.getTextOfLatestToast());
		// The refusal must leave no saved order for the number.
		assertNull(perpaidOf("13312345678"));
	}

	/** The member's coupon pays a 10-yuan recharge in full: nothing to pay, the coupon is used up. */
	@Test
	public void couponRechargeIsDoneAtOnceAndUsesTheCoupon() throws Exception {
		RechargeMainActivity main = openMain();
		assertEquals(View.VISIBLE, main.couponButton.getVisibility());
		main.couponButton.performClick();
		// Clicking the coupon button stores the coupon's id, which later screens use for the
		// order.
		assertEquals("CZC1001", main.ids);
		main.phoneInput.setText("18912345678");
		main.submitButton.performClick();

		RechargeCompleteOrderActivity confirm = open(RechargeCompleteOrderActivity.class, next(main));
		assertEquals("0", text(confirm, R.id.recharge_complete_order_realPay));
		// With nothing to pay, the payment type choice is hidden and the pay click completes the
		// recharge directly.
		assertEquals(View.GONE, confirm.findViewById(R.id.recharge_complete_order_payType_radiogroup).getVisibility());
		confirm.payButton.performClick();
		AlertDialog done = choice();
		assertEquals("充值成功!", shadowOf(done).getMessage().toString());
		assertEquals("充值成功", perpaidOf("18912345678").get("status").getAsString());

		RechargeMainActivity again = openMain();
		// Reopening after the recharge hides the coupon button because the member's coupon has
		// been used.
		assertEquals(View.GONE, again.couponButton.getVisibility());
	}

	@Test
	public void couponRulesOpenFromTheRechargeScreen() throws Exception {
		RechargeMainActivity main = openMain();
		main.findViewById(R.id.rechargevouchers).performClick();
		RechargeVouchersHelp help = open(RechargeVouchersHelp.class, next(main));
		// The help text is read from the screen reached through the vouchers link.
		assertTrue(text(help, R.id.recharge_voucher_help).startsWith("充值红包活动说明"));
	}
}
