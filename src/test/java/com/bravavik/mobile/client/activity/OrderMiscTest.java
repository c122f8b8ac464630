package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.CartTest.idleUntil;
import static com.bravavik.mobile.client.activity.OrderFlowTest.next;
import static com.bravavik.mobile.client.activity.OrderFlowTest.pick;
import static com.bravavik.mobile.client.activity.OrderFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.SpikeInfo;
import com.bravavik.mobile.client.utils.TestBackend;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The flash-sale order form (FillOrderActivity), the coupon list and rules, the contract subsidy, the pay harness. */
@RunWith(RobolectricTestRunner.class)
public class OrderMiscTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		// Every test here starts logged in as user 10001.
		CartTest.login("10001", "test");
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	@Test
	public void flashSaleOrderGoesThroughTheFormAndTheConfirmScreen() throws Exception {
		SpikeInfo spike = new SpikeInfo();
		spike.setSpikeId("S1");
		spike.setGoodsId("100001");
		spike.setSpikeName("星河 S1 秒杀");
		spike.setSpikePrice("999.00");
		// The flash sale reaches the form through the "balance_good_page" extra instead of through
		// the cart.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), FillOrderActivity.class).putExtra("balance_good_page", spike);
		FillOrderActivity form = Robolectric.buildActivity(FillOrderActivity.class, start).setup().get();
		// The pay type loads in the background; the form is filled only once it is shown.
		idleUntil(() -> !"".equals(((TextView) form.findViewById(R.id.zhifu_type_content)).getText().toString()));
		type(form, R.id.to_company_editText, "张三");
		type(form, R.id.to_telephone_editText, "13800000001");
		form.findViewById(R.id.province1).performClick();
		// Items 1, 0 and 0 give the area code "310115000", which the confirm intent carries.
		pick(1);
		form.findViewById(R.id.province2).performClick();
		pick(0);
		form.findViewById(R.id.province3).performClick();
		pick(0);
		// Waits for the freight that is computed once the district is picked.
		idleUntil(() -> "15.00".equals(((TextView) form.findViewById(R.id.yun_fei_textView)).getText().toString()));
		type(form, R.id.to_addr_editText_add, "世纪大道1号");
		type(form, R.id.to_you_bian_editText, "200120");
		type(form, R.id.email_editText, "zhangsan@example.com");
		form.findViewById(R.id.submit_order_fill).performClick();
		Intent confirmIntent = next(form);
		assertEquals(0, confirmIntent.getIntExtra("whichActivity", -1));
		assertEquals("310115000", confirmIntent.getStringExtra("currentareaCode"));
		CompleteOrderOneActivity confirm = Robolectric.buildActivity(CompleteOrderOneActivity.class, confirmIntent).setup().get();
		// The flash-sale price 999.00 is shown as "999.0", not the goods' price.
		assertEquals("999.0", ((TextView) confirm.findViewById(R.id.last_money_content)).getText().toString());
		// Taken before submitting, so the new order is the one at this index.
		int orders = server.data().list("orders").size();
		// The screen shows its saving dialog from a Looper thread of its own, which Robolectric cannot
		// display; the app's crash handler would end the test JVM.
		List<Throwable> crashes = new ArrayList<Throwable>();
		// Kept so the app's handler can be restored once the expected crash has been caught.
		Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		confirm.findViewById(R.id.submit_order_btn).performClick();
		Intent result = next(confirm);
		// The crash on the other thread can come after the next screen has started, so the test
		// waits for it before restoring the handler.
		idleUntil(() -> !crashes.isEmpty());
		Thread.setDefaultUncaughtExceptionHandler(appHandler);
		for (Throwable crash : crashes) {
			// Only the expected ProgressDialog.show failure is tolerated; any other crash fails
			// the test.
			assertTrue(String.valueOf(crash), java.util.Arrays.toString(crash.getStackTrace()).contains("ProgressDialog.show"));
		}
		assertEquals(CompleteOrderTwoActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(orders + 1, server.data().list("orders").size());
		// The new order is the one appended at index orders.
		assertEquals(result.getStringExtra("orderId"), server.data().list("orders").get(orders).getAsJsonObject().get("orderId").getAsString());
		assertEquals("S1", server.data().list("orders").get(orders).getAsJsonObject().getAsJsonObject("order").get("spikeId").getAsString());
	}

	@Test
	public void couponListShowsTheMembersCouponsAndItsRules() throws Exception {
		CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class).setup().get();
		// The coupons load in the background.
		idleUntil(() -> list.coupons != null);
		assertEquals(2, list.couponListView.getAdapter().getCount());
		list.findViewById(R.id.coupon_text_help).performClick();
		Intent help = shadowOf(list).getNextStartedActivity();
		CouponListHelpActivity rules = Robolectric.buildActivity(CouponListHelpActivity.class, help).setup().get();
		assertTrue(((TextView) rules.findViewById(R.id.group_buy_help_textView)).getText().toString().startsWith("使用规则"));
		rules.findViewById(R.id.close_window).performClick();
		assertTrue(rules.isFinishing());
	}

	@Test
	public void contractSubsidyShowsTheNumbersItIsGiven() {
		// Every extra is a string and is shown as given, e.g. "480" becomes "赠送话费：480元".
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CostSubsidiesActivity.class)
				.putExtra("givenMoney", "480").putExtra("mincostMonth", "40").putExtra("receiveMonth", "25").putExtra("timeInNet", "24");
		CostSubsidiesActivity subsidy = Robolectric.buildActivity(CostSubsidiesActivity.class, start).setup().get();
		assertEquals("赠送话费：480元", ((TextView) subsidy.findViewById(R.id.zengsong_huafei)).getText().toString());
		assertEquals("在网期限：24个月", ((TextView) subsidy.findViewById(R.id.zaiwang_qixian)).getText().toString());
		subsidy.findViewById(R.id.btn_backward).performClick();
		assertTrue(subsidy.isFinishing());
	}

	@Test
	public void payHarnessRefusesTheUnsignedPayOrder() throws Exception {
		MainActivity harness = Robolectric.buildActivity(MainActivity.class).setup().get();
		type(harness, R.id.orderIdEdit, "2013000001");
		harness.findViewById(R.id.generatedOrderButton).performClick();
		// A ProgressDialog is also an AlertDialog, so the test waits until the latest dialog has
		// this positive button.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null
				&& "重新生成订单".equals(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString()));
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(refused);
		assertEquals("重新生成订单", refused.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}
}
