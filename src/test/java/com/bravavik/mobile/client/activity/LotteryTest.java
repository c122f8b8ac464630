/*
 * Robolectric tests of three prize wheels against a local test backend: the plain wheel, the
 * skinned wheel whose article id the home keeps, and the reservation wheel. onlyPrize rewrites the
 * weights of a backend prize table so only one SEQNO can be drawn, which fixes where each wheel
 * stops. Prize SEQNO n sits at wheel item n − 1. The spin is finished by advancing the main looper
 * by set numbers of seconds. tearDown resets the login before stopping the backend.
 */
package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.CampaignScreens.dialogMessage;
import static com.bravavik.mobile.client.activity.CampaignScreens.idleUntil;
import static com.bravavik.mobile.client.activity.CampaignScreens.login;
import static com.bravavik.mobile.client.activity.CampaignScreens.next;
import static com.bravavik.mobile.client.activity.CampaignScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravavik.mobile.client.net.service.TuanService;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.TestBackend;
import com.bravavik.mobile.client.widget.WheelView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

/** The prize wheels: chances and draws decided by the backend's prize tables. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
	}

	@After
	public void tearDown() {
		login(null, null);
		TestBackend.stop();
	}

	/** Only the prize SEQNO of the table can be drawn. */
	private void onlyPrize(String table, String seqNo) {
		// Sets weight on every row of the table, overwriting any weight already there, so only
		// rows with the matching SEQNO keep a chance.
		for (JsonElement e : server.data().list(table)) {
			JsonObject prize = e.getAsJsonObject();
			prize.addProperty("weight", seqNo.equals(prize.get("SEQNO").getAsString()) ? "1" : "0");
		}
	}

	/** The wheel as ChannelActivity116.openLottery starts it. */
	private LotteryActivity openWheel() throws InterruptedException {
		Bundle data = new Bundle();
		data.putString("", "70");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class).putExtra("data", data);
		LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
		// Ready once the wheel has its adapter and the left-count view is set.
		idleUntil(() -> lottery.getWheelView().getAdapter() != null && lottery.leftCount != null);
		return lottery;
	}

	/** The skinned wheel of article 202077, as the native home keeps its id, once its awards are in. */
	private static LotteryDynamicOnceActivity openSkinnedWheel() throws InterruptedException {
		// Written before the activity is built, so the id is there when setup runs.
		new SharedPreferencesUtils("HOME_ACTID_NAME", RuntimeEnvironment.getApplication())
				.putValue("LOTTERY_DYM_ACTID_KEY", "202077");
		LotteryDynamicOnceActivity dynamic = Robolectric.buildActivity(LotteryDynamicOnceActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LotteryDynamicOnceActivity.class)).setup().get();
		idleUntil(() -> dynamic.wheelView != null && dynamic.wheelView.getAdapter() != null && dynamic.userTimes != null);
		return dynamic;
	}

	@Test
	public void theWheelStopsOnTheBackendsPrizeWhichCanBeBought() throws Exception {
		login("10001", "test");
		onlyPrize("lotteryPrizes", "1");
		LotteryActivity lottery = openWheel();
		WheelView wheel = lottery.getWheelView();
		// Six prizes in lotteryPrizes give six wheel items, and SEQNO 1 is item 0.
		assertEquals(6, wheel.getAdapter().getItemsCount());
		assertEquals("星河 S1 双模手机", wheel.getAdapter().getItem(0));
		assertEquals("10", text(lottery, R.id.left_lottery_num));
		// Before the draw the backend reports this member as not having won.
		assertEquals("false", new TuanService().getIsLottery("10001", lottery, null));

		lottery.findViewById(R.id.lottery_btn).performClick();
		// resultMessage is set when the backend's draw answer arrives; the spin then needs 11
		// seconds of simulated time before the result layout shows.
		idleUntil(() -> lottery.resultMessage != null);
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, lottery.findViewById(R.id.lottery_result_layout).getVisibility());
		assertEquals("星河 S1 双模手机;团购价抢购资格", text(lottery, R.id.lottery_result_text));
		assertEquals(0, wheel.getCurrentItem());
		// Ten daily chances become 9 left and 1 used.
		assertEquals("9", text(lottery, R.id.left_lottery_num));
		assertEquals("1", text(lottery, R.id.use_lottery_num));
		assertEquals("a member who won", "true", new TuanService().getIsLottery("10001", lottery, null));

		// The won prize is a group-buy qualification, so buying opens group buy T001 with
		// convenience_to set to true.
		lottery.findViewById(R.id.just_now_buy).performClick();
		Intent buy = next(lottery);
		assertEquals(GroupBuyingIndexActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("T001", buy.getStringExtra("bulkBuyId"));
		assertEquals("true", buy.getStringExtra("convenience_to"));
	}

	@Test
	public void noChanceLeftGetsItsMessageAndAGuestTheLoginPrompt() throws Exception {
		login("10001", "test");
		// Ten draws by 10001 dated today use up the daily chances, so the screen shows 0 left.
		for (int i = 0; i < 10; i++) {
			JsonObject draw = new JsonObject();
			draw.addProperty("memberId", "10001");
			draw.addProperty("date", LocalDate.now().toString());
			draw.addProperty("prizes", "lotteryPrizes");
			server.data().list("lotteryDraws").add(draw);
		}
		LotteryActivity lottery = openWheel();
		assertEquals("0", text(lottery, R.id.left_lottery_num));
		lottery.findViewById(R.id.lottery_btn).performClick();
		assertEquals("您今日的抽奖次数已用完！", ShadowToast.getTextOfLatestToast());
		// The refused click records no draw; the list still holds the ten seeded ones.
		assertEquals(10, server.data().list("lotteryDraws").size());

		login(null, null);
		// A guest opens the wheel with no data extra; the no-login text shows and the button asks
		// to log in.
		LotteryActivity guest = Robolectric.buildActivity(LotteryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class)).setup().get();
		assertEquals(View.VISIBLE, guest.findViewById(R.id.lottery_no_login_text).getVisibility());
		guest.findViewById(R.id.lottery_btn).performClick();
		assertEquals("还未登录，是否现在登录？", dialogMessage());
	}

	@Test
	public void theSkinnedWheelBuildsOnItsSkinAndAWinOpensTheAddressForm() throws Exception {
		login("10001", "test");
		onlyPrize("lotteryPrizes", "5");
		LotteryDynamicOnceActivity dynamic = openSkinnedWheel();
		assertTrue("the skin's transparent window was found", dynamic.resultHeight > 0 && dynamic.resultWidth > 0);
		assertEquals(6, dynamic.wheelView.getAdapter().getItemsCount());

		// Once awardsId arrives, 6 seconds of spin show the prize name for SEQNO 5, and 3 more
		// seconds start the address form for award A1005.
		dynamic.lotteryButton.performClick();
		idleUntil(() -> dynamic.awardsId != null);
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals("蓝牙耳机", dynamic.resultText.getText().toString());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent form = next(dynamic);
		assertEquals(HuaWeiLotterySaveOrderActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("A1005", form.getStringExtra("awardsId"));
	}

	@Test
	public void theSkinnedWheelStopsOnTheDrawnPrizeWhenItsCountDoesNotDivideThirty() throws Exception {
		login("10001", "test");
		// Two filler prizes, SEQNO 7 and 8, bring the wheel to 8 items, and 8 does not divide 30.
		for (String seqNo : new String[] { "7", "8" }) {
			JsonObject prize = new JsonObject();
			prize.addProperty("SEQNO", seqNo);
			prize.addProperty("SMARTNAME", "谢谢参与");
			server.data().list("lotteryPrizes").add(prize);
		}
		onlyPrize("lotteryPrizes", "5");
		LotteryDynamicOnceActivity dynamic = openSkinnedWheel();
		assertEquals(8, dynamic.wheelView.getAdapter().getItemsCount());

		dynamic.lotteryButton.performClick();
		idleUntil(() -> dynamic.awardsId != null);
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		// SEQNO 5 sits at item 4, so the wheel must stop there even with 8 items.
		assertEquals(4, dynamic.wheelView.getCurrentItem());
	}

	@Test
	public void theReservationWheelDrawsOnceAndItsPrizeIsAccepted() throws Exception {
		login("10001", "test");
		// huaweiLotteryPrizes gives a four-item wheel; SEQNO 3 is the only drawable prize and sits
		// at item 2.
		onlyPrize("huaweiLotteryPrizes", "3");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryHuaweiActivity.class);
		LotteryHuaweiActivity huawei = Robolectric.buildActivity(LotteryHuaweiActivity.class, intent).setup().get();
		idleUntil(() -> huawei.getWheelView().getAdapter() != null);
		assertEquals(4, huawei.getWheelView().getAdapter().getItemsCount());

		huawei.lotteryButton.performClick();
		idleUntil(() -> huawei.awardsId != null);
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, huawei.findViewById(R.id.lottery_result_layout).getVisibility());
		assertEquals(2, huawei.getWheelView().getCurrentItem());
		huawei.findViewById(R.id.lottery_huawei_accept_btn).performClick();
		Intent form = next(huawei);
		assertEquals(HuaWeiLotterySaveOrderActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("H2003", form.getStringExtra("awardsId"));

		// Reopening with the same intent lets the same member try again; the backend refuses the
		// second draw, and the button stays enabled.
		LotteryHuaweiActivity again = Robolectric.buildActivity(LotteryHuaweiActivity.class, intent).setup().get();
		idleUntil(() -> again.getWheelView().getAdapter() != null);
		again.lotteryButton.performClick();
		idleUntil(() -> "您已经参加过这次抽奖了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("您已经参加过这次抽奖了", ShadowToast.getTextOfLatestToast());
		assertTrue(again.lotteryButton.isEnabled());
	}
}
