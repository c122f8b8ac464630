package com.bravavik.mobile.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.bravavik.mobile.client.config.PreferenceManager;
import com.bravavik.mobile.client.crash.CrashHandler;
import com.bravavik.mobile.client.utils.ModelUtil;
import com.bravavik.mobile.client.utils.TestBackend;
import com.umeng.message.PushAgent;
import com.umeng.message.a.a_2;

import backend.BackendServer;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Push messages, the crash log and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private BackendServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		app = RuntimeEnvironment.getApplication();
		// Push is enabled on the application instance before each test; the tests deliver and
		// click messages against this same instance.
		PushAgent.getInstance(app).enable();
	}

	@After
	public void tearDown() throws Exception {
		TestBackend.stop();
	}

	@Test
	public void customMessageShowsItsToast() throws Exception {
		// deliver reports whether the message was accepted; a custom message shows its text as a
		// toast.
		assertTrue(PushAgent.deliver(app, new a_2(a_2.OPEN_CUSTOM, "周末手机限时优惠", null, null)));
		// The toast is posted to the main looper, so the looper is drained before the toast text
		// is read.
		ShadowLooper.idleMainLooper();
		assertEquals("周末手机限时优惠", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void notificationClickOpensItsPageWithTheMessageUrl() throws Exception {
		String url = server.getBaseUrl() + "/mobile/news_list.jsp";
		// Clicking an activity message starts the class named in the message, with its url as the
		// "url" extra, and also stores that url as the push url.
		PushAgent.click(app, new a_2(a_2.OPEN_ACTIVITY, null, url, ConsultViewActivity.class.getName()));
		Intent consult = shadowOf(app).getNextStartedActivity();
		assertEquals(ConsultViewActivity.class.getName(), consult.getComponent().getClassName());
		assertEquals(url, consult.getStringExtra("url"));
		assertEquals(url, PreferenceManager.getInstance(app).getPushUrl());

		PushAgent.click(app, new a_2(a_2.OPEN_ACTIVITY, null, url, ChildWebViewActivity.class.getName()));
		Intent child = shadowOf(app).getNextStartedActivity();
		// The started intent is fed to a real ChildWebViewActivity, so its web view must load the
		// url taken from that extra.
		ChildWebViewActivity page = Robolectric.buildActivity(ChildWebViewActivity.class, child).create().get();
		assertEquals(url, shadowOf(page.mWebView).getLastLoadedUrl());
	}

	@Test
	public void crashHandlerWritesItsLog() throws Exception {
		// The log is looked for under the external save path, so storage is reported as mounted
		// first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// uncaughtException hands the throwable to handleException, then kills the process
		Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
		handle.setAccessible(true);
		handle.invoke(CrashHandler.getInstance(), new IllegalStateException("页面数据异常"));
		// Exactly one file is expected: this call writes the only log in the LOG folder.
		File[] logs = new File(ModelUtil.getSaveFilePath(app), "LOG").listFiles();
		assertEquals(1, logs.length);
		// The name is "crash-", then year, month, day, hour, minute and second (4, 2, 2, 2, 2, 2
		// digits), then a run of digits and ".log".
		assertTrue(logs[0].getName().matches("crash-\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d+\\.log"));
		String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
		assertTrue(log.contains("IllegalStateException: 页面数据异常"));
		// Besides the stack trace, the log holds the package info as key=value lines.
		assertTrue(log.contains("versionName=1.0"));
	}

	@Test
	public void notificationActivityShowsTheNotificationsPage() throws Exception {
		String url = server.getBaseUrl() + "/mobile/news_list.jsp";
		Intent intent = new Intent(app, NotificationActivity.class).putExtra("url", url)
				.putExtra("notifTitle", "新品到货").putExtra("notification_id", 3);
		// setup() runs the page through resume, so the title and the web view are already filled
		// from the extras.
		NotificationActivity page = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
		assertEquals("新品到货", ((TextView) page.findViewById(R.id.notif_title_txt)).getText().toString());
		assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.notif_web)).getLastLoadedUrl());
	}
}
