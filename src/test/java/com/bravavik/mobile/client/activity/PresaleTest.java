package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.PromoScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.TestBackend;
import com.lorraria.mobile.client.constant.Constant;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The iPhone presale: model and capacity, bare buy within the daily limit, contract, gift pack and its popup. */
@RunWith(RobolectricTestRunner.class)
public class PresaleTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		// The order map is shared process-wide; cleared so a goods id from an earlier test cannot
		// satisfy a wait here.
		login(null, null);
		ClientController.getController().getContext().getCompont().clear();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/** The presale as the channel and push entries open it, with the model's search id. */
	private static IphonePresellActivity presale(String searchId) throws Exception {
		// Named by package and class string, as the channel and push entries build it.
		Intent intent = new Intent().setClassName("com.bravavik.mobile.client.activity", IphonePresellActivity.class.getName());
		// Without a search id the page opens its default model.
		if (searchId != null) {
			intent.putExtra("searchId", searchId);
		}
		IphonePresellActivity page = open(IphonePresellActivity.class, intent);
		// The price is filled in after loading; an empty price means the page is not ready.
		idleUntil(() -> page.findViewById(R.id.jine) != null && !text(page, R.id.jine).isEmpty());
		return page;
	}

	private static Map<String, Object> order() {
		return ClientController.getController().getContext().getCompont();
	}

	@Test
	public void aChosenModelAndCapacityIsBoughtBareWithinTheDailyLimit() throws Exception {
		login("10001", "test");
		IphonePresellActivity page = presale(Constant.IPHONE5S);
		assertEquals("￥5288", text(page, R.id.jine));
		page.findViewById(R.id.button3).performClick();
		// Capacity button 3 raises the price from ￥5288 to ￥6888.
		assertEquals("￥6888", text(page, R.id.jine));
		page.findViewById(R.id.luojigoumai).performClick();
		idleUntil(() -> "605529".equals(order().get("goodsId")));
		assertEquals("2direct", order().get("orderType"));
		assertEquals("10001", order().get("memberId"));

		// After one bare buy by another member, the same model has reached its daily limit.
		login("10002", "lisi");
		IphonePresellActivity again = presale(Constant.IPHONE5S);
		again.findViewById(R.id.luojigoumai).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("今天此款商品的购买数量已达到上限！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aGuestIsAskedToLogIn() throws Exception {
		IphonePresellActivity page = presale(null);
		page.findViewById(R.id.luojigoumai).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		// A guest gets a login dialog and no screen is started.
		assertEquals(null, shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void theContractBuyOpensTheNumberAndCardScreen() throws Exception {
		login("10001", "test");
		IphonePresellActivity page = presale(Constant.IPHONE4S);
		page.findViewById(R.id.heyuegoumai).performClick();
		Intent card = next(page);
		assertEquals(Zero_Num_and_CardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("605623", card.getStringExtra("goodsId"));
		assertEquals("iPhone 4s 8G 白色", card.getStringExtra("goodsName"));
	}

	@Test
	public void theGiftPackOpensItsPopupWhichOrdersThePack() throws Exception {
		login("10001", "test");
		IphonePresellActivity page = presale(null);
		page.findViewById(R.id.libaogoumai).performClick();
		Intent popupIntent = next(page);
		assertEquals(PresellPopupWindowActivity.class.getName(), popupIntent.getComponent().getClassName());
		PresellPopupWindowActivity popup = open(PresellPopupWindowActivity.class, popupIntent);
		// The gift pack popup shows the pack's price.
		assertEquals("￥4688", text(popup, R.id.presell_giftbag_cost));
		popup.findViewById(R.id.enterbuy).performClick();
		idleUntil(() -> "605606".equals(order().get("goodsId")));
		// The pack is ordered as 605606 with 605605 stored under the composeorder+002 key.
		assertEquals("605605", ClientController.getController().getContext().getCompontValue("composeorder+002", popup));

		login("10002", "lisi");
		IphonePresellActivity again = presale(null);
		again.findViewById(R.id.libaogoumai).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("今天此款商品的大礼包购买数量已达到上限！", ShadowToast.getTextOfLatestToast());
	}
}
