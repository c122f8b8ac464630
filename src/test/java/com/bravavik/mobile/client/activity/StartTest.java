package com.bravavik.mobile.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.bravavik.mobile.client.service.NWService;
import com.bravavik.mobile.client.utils.TestBackend;

import backend.BackendServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** The start as the program joins it: splash, start-up ads, web home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/** Launches the splash, runs the service it starts, and returns the first screen it opens. */
	static Intent startApp(long waitMillis) throws InterruptedException {
		// setup runs create, start and resume; the splash starts NWService from there.
		Robolectric.buildActivity(LoadingActivity.class).setup();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent service = app.getNextStartedService();
		assertEquals(NWService.class.getName(), service.getComponent().getClassName());
		// Robolectric only records started services, so the service is created and started by hand
		// (flags 0, startId 1).
		Robolectric.buildService(NWService.class, service).create().startCommand(0, 1);
		long end = System.currentTimeMillis() + waitMillis;
		Intent next;
		// Idling runs the main-thread callbacks posted by background work, and the sleep gives
		// background threads such as the backend request time to finish. The loop ends at the
		// first started activity or at the deadline.
		while ((next = app.getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Null means the service path started nothing within waitMillis.
		if (next == null) {
			// The splash's own delay.
			ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
			next = app.getNextStartedActivity();
		}
		// This can still be null if the splash opened nothing after its delay.
		return next;
	}

	/**
	 * The wait is capped at 10 s and the method returns quietly on timeout, so callers assert the
	 * condition afterwards.
	 */
	static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void twoAdsAreShownAndSkipOpensTheWebHome() throws Exception {
		Intent next = startApp(10000);
		assertEquals(AdverActivity.class.getName(), next.getComponent().getClassName());

		AdverActivity adver = Robolectric.buildActivity(AdverActivity.class, next).setup().get();
		idleUntil(() -> adver.pageViewGroup.getChildCount() == 2);
		assertEquals(2, adver.pageViewGroup.getChildCount());
		assertNotNull(adver.imageViews[1].getBackground());

		// With two pages, page 2 is one past the last, and reaching it leaves the ads.
		adver.pageViewGroup.snapToPage(2);
		Intent home = shadowOf(adver).getNextStartedActivity();
		assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
		MainHomeActivity main = Robolectric.buildActivity(MainHomeActivity.class, home).setup().get();
		assertEquals(server.getBaseUrl() + "/mobile/index.jsp", shadowOf(main.mWebView).getLastLoadedUrl());
	}

	@Test
	public void noAdsOpenTheWebHomeOnce() throws Exception {
		server.data().clear("ads");
		Intent next = startApp(1500);
		assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
		// The clock is moved past any pending splash timer to prove the home is started only once.
		ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void backendDownOpensTheWebHomeOnce() throws Exception {
		// The backend is stopped before start-up, so the ad request fails.
		TestBackend.stop();
		Intent next = startApp(1500);
		assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
		ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void homeLinksStartTheirRouteOrDial() {
		MainHomeActivity main = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
		WebView web = main.mWebView;
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "m://home.com/goods?goodsId=1");
		Intent route = shadowOf(main).getNextStartedActivity();
		assertEquals(Uri.parse("m://home.com/goods?goodsId=1"), route.getData());

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:4000000000"), dial.getData());
	}
}
