package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.CampaignScreens.idleUntil;
import static com.bravavik.mobile.client.activity.CampaignScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bravavik.mobile.client.domain.LotteryBean;
import com.bravavik.mobile.client.domain.ValidationInfo;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.TuanService;
import com.bravavik.mobile.client.net.service.ValidateCodeService;
import com.bravavik.mobile.client.utils.TestBackend;
import com.bravavik.mobile.client.view.ScratchView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The scratch card view (no screen of the app holds it: a plain host here) and the captcha service. */
@RunWith(RobolectricTestRunner.class)
public class ScratchCaptchaTest {
	private BackendServer server;
	/**
	 * Network error callbacks are ignored; any failure shows up as a failed assertion instead.
	 */
	private final APIService.NetExceptionCallBack ignore = new APIService.NetExceptionCallBack() {
		@Override
		public void netExceptionCallback(int flag) {
		}
	};

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	@Test
	public void aScratchedCardIsCountedOnceAndItsPrizeIsClaimed() throws Exception {
		// Every prize except S003 gets weight 0, so the draw always yields S003 ("20元话费").
		for (JsonElement e : server.data().list("scratchPrizes")) {
			JsonObject prize = e.getAsJsonObject();
			prize.addProperty("weight", "S003".equals(prize.get("AWARDSID").getAsString()) ? "1" : "0");
		}
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		LotteryBean card = new TuanService().getScratch("10001", host, ignore).get(0);
		ScratchView view = new ScratchView(host);
		view.setText(card.getSMARTNAME());
		// The view gets a fixed 300x150 size so the touches below land inside it.
		host.setContentView(view, new ViewGroup.LayoutParams(300, 150));
		view.beginRubbler(null, 40, 4f, card.getSEQNO(), card, host, "1");

		long t = SystemClock.uptimeMillis();
		// The first touch marks the card as scratched on the backend; the test waits for the
		// stored flag.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		JsonObject stored = server.data().find("scratchCards", "id", card.getSEQNO());
		idleUntil(() -> "true".equals(stored.get("scratched").getAsString()));
		assertEquals("true", stored.get("scratched").getAsString());
		// Sixty moves run from (4,2) to (240,120), enough scratching to bring up the prize dialog.
		for (int i = 1; i <= 60; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, i * 4, i * 2, 0));
		}
		AlertDialog prize = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("20元话费", String.valueOf(org.robolectric.Shadows.shadowOf(prize).getMessage()));
		prize.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent claim = next(host);
		assertEquals(HuaWeiLotterySaveOrderActivity.class.getName(), claim.getComponent().getClassName());
		assertEquals("S003", claim.getStringExtra("awardsId"));
		// After the claim, asking to update the same card returns "false", so it is counted only
		// once.
		assertEquals("false", new TuanService().getUpdateScratch(card.getSEQNO(), host, ignore));
	}

	@Test
	public void theCaptchaPictureIsDrawnAndOnlyItsCodePassesOnce() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ValidateCodeService captcha = new ValidateCodeService();
		ValidationInfo info = captcha.getValidateImageInfo(new ArrayList<Parameter>(), new String[] { "70" }, "1",
				"10001", host, ignore);
		assertNotNull(info.getImage());
		String code = server.data().find("validateCodes", "memberId", "10001").get("code").getAsString();
		// The wrong code is chosen so it can never equal the real one.
		String wrong = code.equals("0000") ? "1111" : "0000";
		assertEquals("false", captcha.checkValidateCode(wrong, "10001", new ArrayList<Parameter>(), host, ignore));
		assertEquals("true", captcha.checkValidateCode(code, "10001", new ArrayList<Parameter>(), host, ignore));
		// The correct code passes once; after that it is deleted, so the same code is refused.
		assertEquals("false", captcha.checkValidateCode(code, "10001", new ArrayList<Parameter>(), host, ignore));
		assertNull(server.data().find("validateCodes", "memberId", "10001"));
	}
}
