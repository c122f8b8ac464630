package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.ContractNumberTest.choice;
import static com.bravavik.mobile.client.activity.ContractNumberTest.clickRow;
import static com.bravavik.mobile.client.activity.ContractNumberTest.idleUntil;
import static com.bravavik.mobile.client.activity.ContractNumberTest.login;
import static com.bravavik.mobile.client.activity.ContractNumberTest.next;
import static com.bravavik.mobile.client.activity.ContractNumberTest.open;
import static com.bravavik.mobile.client.activity.ContractNumberTest.route;
import static com.bravavik.mobile.client.activity.ContractNumberTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.TestBackend;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Phone-shell DIY: the shop's way in, the model list, a DIY voucher for a model bonus, the other-model search. */
@RunWith(RobolectricTestRunner.class)
public class BackshellTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
		// The login made by login() lives in the shared cache. Removing it keeps later tests
		// logged out.
		ClientController.getController().getContext().getOverallcache().remove("currentUser");
	}

	private BackshellActivity models() throws InterruptedException {
		BackshellActivity list = open(BackshellActivity.class, new Intent(RuntimeEnvironment.getApplication(), BackshellActivity.class));
		// The list's adapter is set once the models load, so rows are read only after that.
		idleUntil(() -> ((ListView) list.findViewById(R.id.backshell_list)).getAdapter() != null);
		return list;
	}

	@Test
	public void diyShopLeadsToTheModelList() throws Exception {
		// The DIY shop path routes to the index screen, which leads through the process screen to
		// the model list.
		assertEquals(BackshellIndexActivity.class.getName(), route("/index/diyshop"));
		BackshellIndexActivity index = open(BackshellIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), BackshellIndexActivity.class));
		index.findViewById(R.id.backshell_index_button).performClick();
		BackshellProcessActivity process = open(BackshellProcessActivity.class, next(index));
		process.findViewById(R.id.backshell_process_button).performClick();
		assertEquals(BackshellActivity.class.getName(), next(process).getComponent().getClassName());
	}

	/** A model's DIY needs a login and the member's bonus for that model; the voucher is listed as the member's shell. */
	@Test
	public void modelBonusGivesAVoucherOnce() throws Exception {
		BackshellActivity list = models();
		ListView rows = (ListView) list.findViewById(R.id.backshell_list);
		// Three models are seeded.
		assertEquals(3, rows.getAdapter().getCount());
		clickRow(rows, 0);
		backshell_selfActivity self = open(backshell_selfActivity.class, next(list));
		assertEquals("星河 S1", text(self, R.id.backshell_self_name));
		// The price shows a yen sign and two decimals.
		assertEquals("￥39.00", text(self, R.id.backshell_self_pay));

		// While logged out, submitting asks whether to log in and opens nothing.
		self.findViewById(R.id.backshell_self_submit).performClick();
		assertEquals("还未登录，是否现在登录？", shadowOf(choice()).getMessage().toString());
		assertNull(shadowOf(self).getNextStartedActivity());

		login("10001");
		self.findViewById(R.id.backshell_self_submit).performClick();
		Intent voucher = next(self);
		Backshell_self_finishActivity finish = open(Backshell_self_finishActivity.class, voucher);
		// The shown number is the one passed in the intent. The backend stored it with the member
		// and the same password.
		assertEquals(voucher.getStringExtra("cardNo"), text(finish, R.id.backshell_self_num_value));
		JsonObject mine = server.data().find("memberDiyGoods", "cardNo", voucher.getStringExtra("cardNo"));
		assertEquals("10001", mine.get("userId").getAsString());
		assertEquals(voucher.getStringExtra("cardPassword"), mine.get("cardPassword").getAsString());

		// The model bonus was used by the first voucher, so a second submit is refused with a
		// toast.
		self.findViewById(R.id.backshell_self_submit).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您在该机型上没有可用的定制优惠", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(self).getNextStartedActivity());
	}

	@Test
	public void noModelsSaysSo() throws Exception {
		// With no models, the list screen shows a toast instead of rows.
		server.data().clear("diyModels");
		open(BackshellActivity.class, new Intent(RuntimeEnvironment.getApplication(), BackshellActivity.class));
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有拿到数据哦~", ShadowToast.getTextOfLatestToast());
	}

	/** Searching another model lists its shells; one of them is made with the member's bonus for that model. */
	@Test
	public void otherModelSearchToVoucher() throws Exception {
		login("10001");
		Backshell_otherActivity other = open(Backshell_otherActivity.class, new Intent(RuntimeEnvironment.getApplication(), Backshell_otherActivity.class));
		((EditText) other.findViewById(R.id.backshell_other_searchinput)).setText("云帆");
		other.findViewById(R.id.backshell_other_search).performClick();
		Backshell_other_resulfActivity result = open(Backshell_other_resulfActivity.class, next(other));
		ListView rows = (ListView) result.findViewById(R.id.backshell_other_resulf_middle);
		idleUntil(() -> rows.getAdapter() != null);
		assertEquals("1", text(result, R.id.backshell_other_resulf_int_value));
		clickRow(rows, 0);
		backshell_selfActivity self = open(backshell_selfActivity.class, next(result));
		assertEquals("云帆 A5", text(self, R.id.backshell_self_name));
		self.findViewById(R.id.backshell_self_submit).performClick();
		assertEquals(Backshell_self_finishActivity.class.getName(), next(self).getComponent().getClassName());
	}
}
