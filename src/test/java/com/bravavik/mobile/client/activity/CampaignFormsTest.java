package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.CampaignScreens.dialogMessage;
import static com.bravavik.mobile.client.activity.CampaignScreens.idleUntil;
import static com.bravavik.mobile.client.activity.CampaignScreens.login;
import static com.bravavik.mobile.client.activity.CampaignScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bravavik.mobile.client.domain.ZhiJianZhengBaBean;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.TestBackend;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The prize address forms and the exchange codes. */
@RunWith(RobolectricTestRunner.class)
public class CampaignFormsTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
	}

	@After
	public void tearDown() {
		// Logs out after each test so the session does not carry over.
		login(null, null);
		TestBackend.stop();
	}

	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static CharSequence error(android.app.Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getError();
	}

	@Test
	public void theLotteryAddressFormIsPrefilledAndItsBlankedPhonePatternStays() {
		login("10001", "test");
		// The form prefills from the "order_tag" preferences, so they are written before the
		// activity starts.
		SharedPreferencesUtils order = new SharedPreferencesUtils("order_tag", RuntimeEnvironment.getApplication());
		order.putValue("name", "张三");
		order.putValue("mobile", "13800000001");
		order.putValue("postcode", "100010");
		order.putValue("address", "北京市东城区长安街1号");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaWeiLotterySaveOrderActivity.class)
				.putExtra("awardsId", "H2003");
		HuaWeiLotterySaveOrderActivity form = Robolectric.buildActivity(HuaWeiLotterySaveOrderActivity.class, intent)
				.setup().get();
		assertEquals("张三", ((EditText) form.findViewById(R.id.huawei_lottery_consignee)).getText().toString());

		// The prefilled mobile still fails this form's phone format check on the first save.
		form.findViewById(R.id.huawei_lottery_save_order).performClick();
		assertEquals("手机号码格式不正确", String.valueOf(error(form, R.id.huawei_lottery_phone)));
		// An empty phone gets the required-field message instead of the format one.
		type(form, R.id.huawei_lottery_phone, "");
		form.findViewById(R.id.huawei_lottery_save_order).performClick();
		assertEquals("请填写手机联系方式", String.valueOf(error(form, R.id.huawei_lottery_phone)));
		// '#' is outside the allowed name characters.
		type(form, R.id.huawei_lottery_consignee, "张三#");
		form.findViewById(R.id.huawei_lottery_save_order).performClick();
		assertEquals("只能包含中文、数字、字符或下划线", String.valueOf(error(form, R.id.huawei_lottery_consignee)));
		// None of the failed saves reached the backend.
		assertEquals(0, server.data().list("lotteryAddresses").size());
	}

	@Test
	public void anExchangeCodeBringsThePrizeButtonsBackAndTheShippingFormSendsTheExchange() throws Exception {
		ZhijianzhengbaActivity page = Robolectric.buildActivity(ZhijianzhengbaActivity.class).setup().get();
		// All sixteen prize buttons exist before any code is entered.
		idleUntil(() -> page.buttonCodes.size() == 16);
		type(page, R.id.edittext_zhijianzhengba, "ACG2013A");
		page.findViewById(R.id.duihuan_zhijianzhengba).performClick();
		// While logged out, a code only brings up the login prompt.
		assertEquals("当前还没有登录客户端，我希望", dialogMessage());

		login("10001", "test");
		// Seven characters fail the local format check, so the prize buttons stay disabled.
		type(page, R.id.edittext_zhijianzhengba, "1234567");
		page.findViewById(R.id.duihuan_zhijianzhengba).performClick();
		assertEquals("请正确输入兑换码", ShadowToast.getTextOfLatestToast());
		assertFalse(page.phoneBtn1.isEnabled());

		// A code the backend refuses still brings the prize buttons back.
		type(page, R.id.edittext_zhijianzhengba, "ABCD 1234");
		page.findViewById(R.id.duihuan_zhijianzhengba).performClick();
		idleUntil(() -> page.phoneBtn1.isEnabled());
		assertEquals("兑换码无效或已使用", ShadowToast.getTextOfLatestToast());

		type(page, R.id.edittext_zhijianzhengba, "ACG2013A");
		page.findViewById(R.id.duihuan_zhijianzhengba).performClick();
		// The buttons stay disabled while the code is checked, and return when it is accepted.
		assertFalse(page.couponBtn8.isEnabled());
		idleUntil(() -> page.couponBtn8.isEnabled());
		// The third phone button carries goods 100003 and the code into the shipping form.
		page.findViewById(R.id.phone_btn_3).performClick();
		Intent formIntent = next(page);
		assertEquals(ZhiJianZhengBaSaveOrderActivity.class.getName(), formIntent.getComponent().getClassName());
		ZhiJianZhengBaBean bean = (ZhiJianZhengBaBean) formIntent.getSerializableExtra("USER");
		assertEquals("100003", bean.getGoodId());
		assertEquals("ACG2013A", bean.getLoveAnimeId());

		ZhiJianZhengBaSaveOrderActivity form = Robolectric.buildActivity(ZhiJianZhengBaSaveOrderActivity.class,
				formIntent).setup().get();
		type(form, R.id.huawei_lottery_consignee, "张三");
		// 17 digits is one short of an ID number.
		type(form, R.id.huawei_lottery_identity_id, "11010119900101123");
		// Errors surface one field at a time: this phone only fails once the ID number passes.
		type(form, R.id.huawei_lottery_phone, "12345678901");
		type(form, R.id.huawei_lottery_postcode, "100010");
		type(form, R.id.huawei_lottery_email, "zhangsan");
		type(form, R.id.huawei_lottery_address, "北京市东城区长安街1号");
		form.findViewById(R.id.huawei_lottery_save_order).performClick();
		assertEquals("请正确填写填写身份证号", String.valueOf(error(form, R.id.huawei_lottery_identity_id)));
		type(form, R.id.huawei_lottery_identity_id, "110101199001011234");
		form.findViewById(R.id.huawei_lottery_save_order).performClick();
		assertEquals("手机号码格式不正确", String.valueOf(error(form, R.id.huawei_lottery_phone)));
		type(form, R.id.huawei_lottery_phone, "13800000001");
		form.findViewById(R.id.huawei_lottery_save_order).performClick();
		assertEquals("请正确填写邮箱地址", String.valueOf(error(form, R.id.huawei_lottery_email)));
		// With every field valid, the save finishes the form.
		type(form, R.id.huawei_lottery_email, "zhangsan@example.com");
		form.findViewById(R.id.huawei_lottery_save_order).performClick();
		idleUntil(form::isFinishing);
		assertTrue(form.isFinishing());
		JsonObject exchange = server.data().list("animeExchanges").get(0).getAsJsonObject();
		assertEquals("100003", exchange.get("goodId").getAsString());
		// The exchange records the ID number under "mobile" and the phone under "tel".
		assertEquals("110101199001011234", exchange.get("mobile").getAsString());
		assertEquals("13800000001", exchange.get("tel").getAsString());
		// The code is marked as used by the member who redeemed it.
		assertEquals("10001", server.data().find("redemptionCodes", "code", "ACG2013A").get("usedBy").getAsString());
	}
}
