package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.CartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.database.ShoppingCartService;
import com.bravavik.mobile.client.domain.UserOrderInfo;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.utils.TestBackend;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Check-out of the cart: the order form, the confirm screen with a coupon, the order result, the address book. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		// Every test here starts logged in as user 10001, "test".
		CartTest.login("10001", "test");
	}

	@After
	public void tearDown() {
		// CompleteOrderOneActivity2 sets a process-wide StrictMode policy that kills the process on a
		// leaked closeable; the next test stands for a new process.
		android.os.StrictMode.setVmPolicy(android.os.StrictMode.VmPolicy.LAX);
		TestBackend.stop();
	}

	/** The next screen the activity starts, waiting for the helpers' worker threads. */
	static Intent next(Activity activity) throws InterruptedException {
		// Waits because the helpers start the next screen from worker threads. peek does not
		// consume the intent, so the next line returns the same one.
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no screen opened", next);
		return next;
	}

	static void pick(int item) throws InterruptedException {
		// The list dialog may only show after its items have loaded, so the test waits until it is
		// visible.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		// Reset so the next pick waits for a new dialog instead of clicking this one again.
		ShadowAlertDialog.reset();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Cart with one phone → check-out → the order form with every field filled and the region picked. */
	static FillOrderActivity2 filledForm() throws Exception {
		// One phone at 1299.00, which the later totals are based on.
		ShoppingCartActivity cart = CartTest.openWith(CartTest.goods("100001", "星河 S1 双模手机", "1299.00")).get();
		cart.findViewById(R.id.cart_go_balance).performClick();
		FillOrderActivity2 form = Robolectric.buildActivity(FillOrderActivity2.class, next(cart)).setup().get();
		type(form, R.id.to_company_editText, "张三");
		type(form, R.id.to_telephone_editText, "13800000001");
		// Province, city and district are picked in order, each list depending on the one before.
		// Items 0, 0 and 1 give "北京市北京市朝阳区".
		form.findViewById(R.id.province1).performClick();
		pick(0);
		form.findViewById(R.id.province2).performClick();
		pick(0);
		form.findViewById(R.id.province3).performClick();
		pick(1);
		// Freight is computed in the background after the district is picked; submitting earlier
		// would go ahead without it.
		idleUntil(() -> form.orderHelper.computeFreightSuccess);
		type(form, R.id.to_addr_editText_add, "建国路1号");
		type(form, R.id.to_you_bian_editText, "100020");
		type(form, R.id.email_editText, "zhangsan@example.com");
		return form;
	}

	@Test
	public void cartOrderWithACouponIsSubmittedShownAndListed() throws Exception {
		FillOrderActivity2 form = filledForm();
		assertEquals("北京市北京市朝阳区", ((TextView) form.findViewById(R.id.to_addr_editText)).getText().toString());
		// 货到付款 (the first pay type): freight 15.00, given back from 199 on
		assertEquals("15.00", ((TextView) form.findViewById(R.id.yun_fei_textView)).getText().toString());
		form.findViewById(R.id.submit_order_fill).performClick();
		CompleteOrderOneActivity2 confirm = Robolectric.buildActivity(CompleteOrderOneActivity2.class, next(form)).setup().get();
		android.os.StrictMode.setVmPolicy(android.os.StrictMode.VmPolicy.LAX); // its death penalty would end the test JVM on any leak
		assertEquals("张三", confirm.receivingPersonView.getText().toString());
		// The price is shown as a double's toString: 1299.00 becomes "1299.0".
		assertEquals("1299.0", ((TextView) confirm.findViewById(R.id.last_money_content)).getText().toString());

		confirm.findViewById(R.id.you_used_coupons).performClick();
		MyCoupon coupons = Robolectric.buildActivity(MyCoupon.class, next(confirm)).setup().get();
		idleUntil(() -> coupons.couponAdapter != null);
		// User 10001 has two coupons in the backend data.
		assertEquals(2, coupons.couponListView.getAdapter().getCount());
		ListView list = coupons.couponListView;
		// Picks the second coupon; its position and id are both 1.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		coupons.findViewById(R.id.use_coupon_yes).performClick();
		// Result code 100 is what the confirm screen is then given back.
		assertEquals(100, shadowOf(coupons).getResultCode());
		assertEquals("20", shadowOf(coupons).getResultIntent().getStringExtra("couponMoney"));
		// The two screens are built separately, so the coupon's result is handed to the confirm
		// screen by hand.
		shadowOf(confirm).receiveResult(new Intent(confirm, MyCoupon.class), 100, shadowOf(coupons).getResultIntent());
		// 1299.0 − 20 = 1279.0.
		assertEquals("1279.0", ((TextView) confirm.findViewById(R.id.last_money_content)).getText().toString());

		confirm.findViewById(R.id.submit_order_btn).performClick();
		Intent result = next(confirm);
		assertEquals(CompleteOrderTwoActivity.class.getName(), result.getComponent().getClassName());
		String orderId = result.getStringExtra("orderId");
		assertNotNull(orderId);
		// The cart is emptied in the background after the order is submitted.
		idleUntil(() -> new ShoppingCartService(confirm).getCartListByUserName("test").isEmpty());
		assertEquals(0, new ShoppingCartService(confirm).getCartListByUserName("test").size());
		JsonObject saved = server.data().find("orders", "orderId", orderId);
		// The backend keeps two decimals: "1279.00", while the screens show "1279.0".
		assertEquals("1279.00", saved.get("actualPrice").getAsString());
		assertEquals("5002", saved.getAsJsonArray("coupons").get(0).getAsString());
		// The first pay type, left as it was, is stored as 100.
		assertEquals("100", saved.getAsJsonObject("order").get("payType").getAsString());

		CompleteOrderTwoActivity done = Robolectric.buildActivity(CompleteOrderTwoActivity.class, result).setup().get();
		assertEquals(orderId, ((TextView) done.findViewById(R.id.finish_orderid)).getText().toString());
		assertEquals("1279.0", ((TextView) done.findViewById(R.id.finish_pay)).getText().toString());
		assertEquals("订单提交成功", ((TextView) done.findViewById(R.id.to_company_text)).getText().toString());

		// The new order comes first in the user's order list.
		List<UserOrderInfo> listed = new UserService().getUserOrderInfo("10001", "1", "10", "1", done, null);
		assertEquals(orderId, listed.get(0).getOrderId());
	}

	@Test
	public void submitWithoutAnAnswerTakesTheProgressAway() throws Exception {
		FillOrderActivity2 form = filledForm();
		form.findViewById(R.id.submit_order_fill).performClick();
		CompleteOrderOneActivity2 confirm = Robolectric.buildActivity(CompleteOrderOneActivity2.class, next(form)).setup().get();
		android.os.StrictMode.setVmPolicy(android.os.StrictMode.VmPolicy.LAX);
		// With the backend gone, the submit gets no answer.
		TestBackend.stop();
		// Only dialogs shown after this count are searched, so an earlier progress dialog cannot
		// satisfy the check.
		int before = ShadowDialog.getShownDialogs().size();
		confirm.findViewById(R.id.submit_order_btn).performClick();
		// The progress dialog must have been shown by the submit and then taken away after the
		// failure.
		idleUntil(() -> progressAfter(before) != null && !progressAfter(before).isShowing());
		assertNotNull(progressAfter(before));
		assertFalse(progressAfter(before).isShowing());
		assertEquals("订单提交失败", ShadowToast.getTextOfLatestToast());
	}

	/** The progress dialog that the order helper showed after the first {@code before} dialogs. */
	private static Dialog progressAfter(int before) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (Dialog d : shown.subList(before, shown.size())) {
			if (d instanceof HiCDMAProgressBarView) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void formChecksEachFieldInTurn() throws Exception {
		FillOrderActivity2 form = filledForm();
		EditText name = (EditText) form.findViewById(R.id.to_company_editText);
		EditText phone = (EditText) form.findViewById(R.id.to_telephone_editText);
		EditText zip = (EditText) form.findViewById(R.id.to_you_bian_editText);
		EditText email = (EditText) form.findViewById(R.id.email_editText);
		// An all-digit name is refused; "张三" passes.
		name.setText("12345");
		form.findViewById(R.id.submit_order_fill).performClick();
		assertEquals("收货人不能全为数字", name.getError().toString());
		name.setText("张三");
		// "12800000001" is refused, while "13800000001" passes.
		phone.setText("12800000001");
		form.findViewById(R.id.submit_order_fill).performClick();
		assertNotNull(phone.getError());
		phone.setText("13800000001");
		// "012345" is refused, while "100020" passes.
		zip.setText("012345");
		form.findViewById(R.id.submit_order_fill).performClick();
		assertNotNull(zip.getError());
		zip.setText("100020");
		email.setText("zhangsan.example.com");
		form.findViewById(R.id.submit_order_fill).performClick();
		assertNotNull(email.getError());
		// No refusal opens a screen. getNextStartedActivity consumes the intent, so this must come
		// last.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void addressBookSavesOnceAndTheNextCheckoutUsesIt() throws Exception {
		FillOrderActivity2 form = filledForm();
		form.findViewById(R.id.submit_order_fill).performClick();
		CompleteOrderOneActivity2 confirm = Robolectric.buildActivity(CompleteOrderOneActivity2.class, next(form)).setup().get();
		android.os.StrictMode.setVmPolicy(android.os.StrictMode.VmPolicy.LAX); // its death penalty would end the test JVM on any leak
		confirm.findViewById(R.id.receiving_person_layout).performClick();
		ModifyOrderAddrActivity2 book = Robolectric.buildActivity(ModifyOrderAddrActivity2.class, next(confirm)).setup().get();
		assertEquals("张三", ((EditText) book.findViewById(R.id.order_receiver_name_content)).getText().toString());
		book.findViewById(R.id.add_to_common).performClick();
		idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.data().list("addresses").size());
		// The same address saved a second time is refused, and the count stays at 1.
		book.findViewById(R.id.add_to_common).performClick();
		assertEquals("地址已经存在，无法添加", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.data().list("addresses").size());

		ShoppingCartActivity cart = CartTest.openWith(CartTest.goods("100003", "青松 E2 入耳式耳机", "59.00")).get();
		cart.findViewById(R.id.cart_go_balance).performClick();
		// With a saved address, check-out skips the form and goes straight to the confirm screen.
		assertEquals(CompleteOrderOneActivity2.class.getName(), next(cart).getComponent().getClassName());
	}

	@Test
	public void invoiceRemarkPaymentAndNetInfoEditTheOrder() throws Exception {
		FillOrderActivity2 form = filledForm();
		form.findViewById(R.id.submit_order_fill).performClick();
		// The controller is kept so the screen can later be paused and resumed.
		ActivityController<CompleteOrderOneActivity2> screen = Robolectric.buildActivity(CompleteOrderOneActivity2.class, next(form)).setup();
		android.os.StrictMode.setVmPolicy(android.os.StrictMode.VmPolicy.LAX); // its death penalty would end the test JVM on any leak
		CompleteOrderOneActivity2 confirm = screen.get();

		confirm.findViewById(R.id.invoice_info_layout).performClick();
		FillInvoiceActivity invoice = Robolectric.buildActivity(FillInvoiceActivity.class, next(confirm)).setup().get();
		invoice.findViewById(R.id.company).performClick();
		invoice.findViewById(R.id.submit_order).performClick();
		assertNotNull("a company invoice needs a name", ((EditText) invoice.findViewById(R.id.to_addr_edit)).getError());
		assertFalse(invoice.isFinishing());
		type(invoice, R.id.to_addr_edit, "某某公司");
		invoice.findViewById(R.id.submit_order).performClick();
		assertTrue(invoice.isFinishing());

		confirm.findViewById(R.id.order_mark_layout).performClick();
		FillOrderMarkActivity remark = Robolectric.buildActivity(FillOrderMarkActivity.class, next(confirm)).setup().get();
		remark.findViewById(R.id.submit_order).performClick();
		assertFalse("an empty remark is refused", remark.isFinishing());
		type(remark, R.id.to_addr_edit, "工作日送货");
		remark.findViewById(R.id.submit_order).performClick();
		assertTrue(remark.isFinishing());

		confirm.findViewById(R.id.payment_type_layout).performClick();
		FillPaymentActivity payment = Robolectric.buildActivity(FillPaymentActivity.class, next(confirm)).setup().get();
		// The pay option is found by its view id 2; it is the one the confirm screen then shows as
		// "网上支付".
		payment.findViewById(2).performClick();
		payment.findViewById(R.id.submit_order).performClick();
		assertTrue(payment.isFinishing());

		// The confirm screen rereads the edits made on the other screens when it resumes, so the
		// test pauses and resumes it.
		screen.pause().resume();
		assertEquals("某某公司", ((TextView) confirm.findViewById(R.id.invoice_taitou_textView)).getText().toString());
		assertEquals("工作日送货", ((TextView) confirm.findViewById(R.id.order_remark)).getText().toString());
		assertEquals("网上支付", ((TextView) confirm.findViewById(R.id.zhifu_type_textView)).getText().toString());

		confirm.findViewById(R.id.internet_info_layout).performClick();
		FillNetActivity net = Robolectric.buildActivity(FillNetActivity.class, next(confirm)).setup().get();
		type(net, R.id.host_name, "张三");
		type(net, R.id.host_address, "北京市东城区");
		// A 4-digit id number is refused; the 18-character one on the retry is accepted.
		type(net, R.id.id_number, "1234");
		type(net, R.id.host_phonenumber, "13800000001");
		net.findViewById(R.id.submit_order).performClick();
		assertNotNull(((EditText) net.findViewById(R.id.id_number)).getError());
		assertFalse(net.isFinishing());
		type(net, R.id.id_number, "11010119900101123X");
		net.findViewById(R.id.submit_order).performClick();
		assertTrue(net.isFinishing());
		screen.pause().resume();
		assertEquals("11010119900101123X", ((TextView) confirm.findViewById(R.id.id_number)).getText().toString());
	}
}
