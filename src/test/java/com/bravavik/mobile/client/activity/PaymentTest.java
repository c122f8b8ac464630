package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.CartTest.idleUntil;
import static com.bravavik.mobile.client.activity.OrderFlowTest.next;
import static com.bravavik.mobile.client.activity.OrderFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.YiOrderResponse;
import com.bravavik.mobile.client.utils.TestBackend;
import com.chinatelecom.bestpayclientlite.jar.PayAction;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** 翼支付: the pay notice and mobile number before submitting, the pay order, the pay client's answers. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	/**
	 * Started afresh before each test; its stored orders are counted to prove which submits create
	 * an order.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		// The backend is started before logging in, so member 10001 is logged in against the
		// backend this test talks to.
		server = TestBackend.start();
		CartTest.login("10001", "test");
	}

	@After
	public void tearDown() {
		// CompleteOrderOneActivity2 sets a process-wide StrictMode policy that kills the process on a
		// leaked closeable; the next test stands for a new process.
		android.os.StrictMode.setVmPolicy(android.os.StrictMode.VmPolicy.LAX);
		// Cleared so the next test again finds no pay client on its first pay click.
		PayAction.setPayIntentForTests(null);
		TestBackend.stop();
	}

	/**
	 * Waits for a dialog, then resets the shadow so the next call waits for a newer dialog instead
	 * of returning this one again.
	 */
	private static AlertDialog dialog() throws InterruptedException {
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog.reset();
		return dialog;
	}

	@Test
	public void yiPayOrderAsksNoticeAndNumberThenSubmitsUnsigned() throws Exception {
		FillOrderActivity2 form = OrderFlowTest.filledForm();
		form.findViewById(R.id.zhifu_type_content).performClick();
		OrderFlowTest.pick(2); // 翼支付
		// Submitting waits for the freight, so the click acts on a finished form.
		idleUntil(() -> form.orderHelper.computeFreightSuccess);
		// Counted first: the refused number must add no order and the accepted one exactly one.
		int orders = server.data().list("orders").size();
		form.findViewById(R.id.submit_order_fill).performClick();
		CompleteOrderOneActivity2 confirm = Robolectric.buildActivity(CompleteOrderOneActivity2.class, next(form)).setup().get();
		android.os.StrictMode.setVmPolicy(android.os.StrictMode.VmPolicy.LAX); // its death penalty would end the test JVM on any leak
		confirm.findViewById(R.id.submit_order_btn).performClick();
		AlertDialog notice = dialog();
		assertEquals("支付须知", shadowOf(notice).getTitle().toString());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog number = dialog();
		EditText input = (EditText) shadowOf(number).getView().findViewById(R.id.edtInput);
		// Seven digits, which the dialog refuses by setting an error on the field.
		input.setText("1380000");
		number.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> input.getError() != null);
		assertNotNull("a bad number is refused", input.getError());
		assertEquals(orders, server.data().list("orders").size());

		// The second submit goes straight to the number dialog: the pay notice is shown only
		// before the first number.
		confirm.findViewById(R.id.submit_order_btn).performClick();
		number = dialog();
		((EditText) shadowOf(number).getView().findViewById(R.id.edtInput)).setText("13800000001");
		number.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent result = next(confirm);
		assertEquals(CompleteOrderTwoActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(orders + 1, server.data().list("orders").size());
		// The pay type picked on the form comes back as its mode number.
		assertEquals("888", result.getStringExtra("paymodeNumber"));
		// the pay platform made the pay order, but its reply is unsigned: nothing to pay with
		assertNull(result.getSerializableExtra("yiOrderResponse"));
		CompleteOrderTwoActivity done = Robolectric.buildActivity(CompleteOrderTwoActivity.class, result).setup().get();
		done.findViewById(R.id.please_order).performClick();
		// With no pay order in the result, the pay button starts nothing.
		assertNull(shadowOf(done).getNextStartedActivity());
	}

	/**
	 * The result the confirm screen would send with a payable order. The pay amount is in cents:
	 * 1299.00 × 100 = 129900.
	 */
	private static Intent payableOrder() {
		YiOrderResponse pay = new YiOrderResponse();
		pay.setPartnerId("P1");
		pay.setPartnerOrderId("2013000002a");
		pay.setOrderId("Y1");
		pay.setTxAmount("129900");
		pay.setGoodsName("星河 S1 双模手机");
		pay.setGoodsCount("1");
		pay.setProductNo("13800000001");
		return new Intent(RuntimeEnvironment.getApplication(), CompleteOrderTwoActivity.class)
				.putExtra("orderId", "2013000002").putExtra("pay", "1299.00").putExtra("paymode", "翼支付")
				.putExtra("paymodeNumber", "888").putExtra("yiOrderResponse", pay);
	}

	@Test
	public void payClientAnswersAreShownAsTheCodeShowsThem() throws Exception {
		CompleteOrderTwoActivity done = Robolectric.buildActivity(CompleteOrderTwoActivity.class, payableOrder()).setup().get();
		View payButton = done.findViewById(R.id.please_order);
		assertEquals(View.VISIBLE, payButton.getVisibility());
		payButton.performClick();
		// Without a pay intent there is no pay client to start, so the click is a no-op.
		assertNull("no pay client: nothing starts, the order stays unpaid", shadowOf(done).getNextStartedActivity());

		PayAction.setPayIntentForTests(new Intent("test.PAY"));
		payButton.performClick();
		Intent pay = shadowOf(done).getNextStartedActivityForResult().intent;
		// Result code 2 means the payer backed out; the button stays so the order can still be
		// paid.
		shadowOf(done).receiveResult(pay, 2, null);
		assertEquals("您点击了返回键放弃支付，您仍可支付", shadowOf(dialog()).getMessage().toString());
		assertEquals(View.VISIBLE, payButton.getVisibility());

		payButton.performClick();
		// Result code 0 means paid: the success message shows and the pay button is hidden.
		shadowOf(done).receiveResult(shadowOf(done).getNextStartedActivityForResult().intent, 0, null);
		assertEquals("支付成功!", shadowOf(dialog()).getMessage().toString());
		assertEquals(View.GONE, payButton.getVisibility());
	}

	@Test
	public void noOrderIdShowsTheFailure() {
		// An empty order id is how a failed submit reaches this screen.
		Intent failed = payableOrder().putExtra("orderId", "");
		CompleteOrderTwoActivity done = Robolectric.buildActivity(CompleteOrderTwoActivity.class, failed).setup().get();
		assertEquals("订单提交失败", ((TextView) done.findViewById(R.id.to_company_text)).getText().toString());
		assertFalse(done.findViewById(R.id.please_order).getVisibility() == View.VISIBLE);
	}
}
