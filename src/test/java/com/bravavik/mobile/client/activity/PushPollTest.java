package com.bravavik.mobile.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.app.core.common.util.PushType;
import com.bravavik.mobile.client.database.DBHelperUtil;
import com.bravavik.mobile.client.database.PushMessageService;
import com.bravavik.mobile.client.service.BootService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.service.ReceivePushService;
import com.bravavik.mobile.client.utils.TestBackend;

import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Push polling (ReceivePushService and its receivers), push entries, the new-feature intro, BootService. */
@RunWith(RobolectricTestRunner.class)
public class PushPollTest {
	private BackendServer server;
	private Application app;
	private ShadowApplication shadowApp;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		// Clears the static instance so this test does not reuse one built by an earlier test.
		Field f = PushMessageService.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		app = RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private static Intent target(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void bootAndConnectivityStartThePollingUnlessSwitchedOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// After boot the switch reads on.
		assertEquals("on", app.getSharedPreferences("ReceivePushService", 0).getString("switch", ""));
		List<Intent> boot = started();
		// Boot starts both the polling in boot mode and BootService. A missing intent fails here
		// with a null dereference.
		assertEquals(ReceivePushService.EXECUTE_MODE_BOOT, find(boot, ReceivePushService.class).getIntExtra("executeMode", 0));
		assertTrue(find(boot, BootService.class) != null);

		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ReceivePushService.EXECUTE_MODE_NET, find(started(), ReceivePushService.class).getIntExtra("executeMode", 0));

		// With the switch off, a connectivity change must start no polling.
		app.getSharedPreferences("ReceivePushService", 0).edit().putString("switch", "off").commit();
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(find(started(), ReceivePushService.class));
	}

	/** The services started since the previous call. */
	private List<Intent> started() {
		List<Intent> list = new ArrayList<Intent>();
		// getNextStartedService consumes each intent, so draining it leaves each call only the
		// starts since the last one.
		for (Intent i; (i = shadowApp.getNextStartedService()) != null;) {
			list.add(i);
		}
		return list;
	}

	private static Intent find(List<Intent> started, Class<?> service) {
		for (Intent i : started) {
			// Implicit intents have no component and are skipped.
			if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	@Test
	public void pollingFetchesFromThePushUrlStoresAndNotifies() throws Exception {
		// The poll reads the device id, which needs this permission.
		shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		for (JsonElement e : server.data().list("clientSysParams")) {
			JsonObject p = e.getAsJsonObject();
			// Sets both the server's push interval and the stored one to 300.
			if ("client_push_lausn_interval".equals(p.get("code").getAsString())) {
				p.addProperty("param", "300");
			}
		}
		server.data().list("pushMessages").remove(1);
		app.getSharedPreferences("saveClientVariable", 0).edit().putString("base_push_interval", "300").commit();
		app.getSharedPreferences("ReceivePushService", 0).edit().putString("switch", "on").commit();

		// This only queues the start intent. The service itself is built from that same intent so
		// it runs with the app's execute mode.
		ClientController.openPushService(app, ReceivePushService.EXECUTE_MODE_APP);
		ServiceController<ReceivePushService> service = Robolectric.buildService(ReceivePushService.class,
				find(started(), ReceivePushService.class)).create().startCommand(0, 1);
		// Destroying in finally stops the polling even when the wait times out.
		try {
			StartTest.idleUntil(() -> !notifications().isEmpty());
		} finally {
			service.destroy();
		}
		assertFalse(notifications().isEmpty());
		Intent entry = target(notifications().get(0));
		assertEquals(PushEntrancesActivity.class.getName(), entry.getComponent().getClassName());
		assertEquals("1", entry.getStringExtra("message_type"));
		assertEquals("5001", entry.getStringExtra("message_searchid"));
		Cursor c = new DBHelperUtil(app).getReadableDatabase().rawQuery("select title from push_message", null);
		assertTrue(c.moveToFirst());
		assertEquals("团购开始了", c.getString(0));
		c.close();

		PushEntrancesActivity.markFirstResume();
		PushEntrancesActivity push = Robolectric.buildActivity(PushEntrancesActivity.class, entry).setup().get();
		Intent tuan = NativeHomeTest.next(push);
		assertEquals(GroupBuyingIndexActivity.class.getName(), tuan.getComponent().getClassName());
		assertEquals("5001", tuan.getStringExtra("bulkBuyId"));
	}

	private Intent enter(String type, String searchId) {
		Intent intent = new Intent(app, PushEntrancesActivity.class);
		intent.putExtra("message_type", type);
		intent.putExtra("message_searchid", searchId);
		PushEntrancesActivity.markFirstResume();
		return NativeHomeTest.next(Robolectric.buildActivity(PushEntrancesActivity.class, intent).setup().get());
	}

	@Test
	public void pushEntryWithoutIdOpensTheListAndWithoutTypeNothing() {
		assertEquals(GroupBuyingListActivity.class.getName(), enter(PushType.GROUP_BUYING, "").getComponent().getClassName());
		assertEquals(HomeActivity116.class.getName(), enter("0", "").getComponent().getClassName());
		// For presale, the search id passes through as the searchId extra.
		assertEquals(PushType.PRESELL_D, enter(PushType.PRESELL, PushType.PRESELL_D).getStringExtra("searchId"));
		// With an empty type, the entry screen starts nothing.
		assertNull(enter("", "5001"));
	}

	@Test
	public void newFunctionIntroShowsOnceAndSavesThePushUrl() throws Exception {
		NewFunctionIntroductionActivity intro = Robolectric.buildActivity(NewFunctionIntroductionActivity.class).setup().get();
		assertFalse(intro.isFinishing());
		// Opening the intro sends the polling service this stop action.
		assertEquals("com.aaaa.aaaaa.Stop", find(started(), ReceivePushService.class).getAction());
		// The push url is saved in the background, so this waits until the value under that key is
		// no longer empty.
		StartTest.idleUntil(() -> !"".equals(app.getSharedPreferences("saveClientVariable", 0)
				.getString("http://192.168.0.103:8080/LeapMysql/userAction.do", "")));
		assertEquals(server.getBaseUrl() + "/push/userAction.do", app.getSharedPreferences("saveClientVariable", 0)
				.getString("http://192.168.0.103:8080/LeapMysql/userAction.do", ""));

		// On a second launch the intro finishes at once and goes to the home screen.
		NewFunctionIntroductionActivity again = Robolectric.buildActivity(NewFunctionIntroductionActivity.class).setup().get();
		assertTrue(again.isFinishing());
		assertEquals(HomeActivity116.class.getName(), NativeHomeTest.next(again).getComponent().getClassName());
	}

	@Test
	public void bootServicePostsEachNewClientNotificationOnce() throws Exception {
		ServiceController<BootService> boot = Robolectric.buildService(BootService.class).create().startCommand(0, 1);
		StartTest.idleUntil(() -> notifications().size() == 1);
		Intent page = target(notifications().get(0));
		assertEquals(NotificationActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.getBaseUrl() + "/mobile/news_list.jsp", page.getStringExtra("url"));

		// A fixed pause is needed because an already-posted notification produces nothing to wait
		// for. The count must stay at one.
		boot.startCommand(0, 2);
		Thread.sleep(1500);
		assertEquals(1, notifications().size());
		JsonObject hot = new JsonObject();
		hot.addProperty("notif_id", "9003");
		hot.addProperty("notif_type", "6");
		hot.addProperty("notif_title", "热卖单品");
		// A new notification of type 6 must add exactly one more entry, which opens the hot-goods
		// screen.
		server.data().list("clientNotifs").add(hot);
		boot.startCommand(0, 3);
		StartTest.idleUntil(() -> notifications().size() == 2);
		assertEquals(2, notifications().size());
		boolean hotGoods = false;
		for (Notification n : notifications()) {
			hotGoods |= SingleHotGoodsActivity.class.getName().equals(target(n).getComponent().getClassName());
		}
		assertTrue(hotGoods);
		boot.destroy();
	}
}
