package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.CatalogTest.idleUntil;
import static com.bravavik.mobile.client.activity.CatalogTest.link;
import static com.bravavik.mobile.client.activity.CatalogTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.database.ChatLogsService;
import com.bravavik.mobile.client.domain.ChatMessage;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.TestBackend;
import com.bravavik.mobile.client.widget.ADJavaScriptInterface;
import com.bravavik.mobile.client.widget.JSTextActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Browse history, the customer-service chat and the news-ad bridge. */
@RunWith(RobolectricTestRunner.class)
public class HistoryChatTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		// The current user is dropped before and after each test so a login from one test cannot
		// carry into the next.
		ClientController.getController().getContext().getOverallcache().remove("currentUser");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		ClientController.getController().getContext().getOverallcache().remove("currentUser");
		TestBackend.stop();
	}

	@Test
	public void historyListsTheGoodsViewed() throws Exception {
		// Viewing a goods page is what records history. The visible stock icon marks that the page
		// has loaded the goods.
		MobileProductDetailActivity detail = Robolectric
				.buildActivity(MobileProductDetailActivity.class, link("m://home.com/goods?goodsId=100003")).setup().get();
		ImageView stock = (ImageView) detail.findViewById(R.id.product_stock_state);
		idleUntil(() -> stock.getVisibility() == View.VISIBLE);

		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		ListView list = (ListView) history.findViewById(R.id.historylist);
		// Only the one goods viewed is listed, with its price prefixed by ￥.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("云帆 A5 智能手机", ((TextView) row.findViewById(R.id.history_name)).getText().toString());
		assertEquals("￥899.00", ((TextView) row.findViewById(R.id.history_price)).getText().toString());
	}

	@Test
	public void chatNeedsLogin() throws Exception {
		// A guest gets a toast and the screen finishes at once.
		MainVoiceActivity chat = Robolectric.buildActivity(MainVoiceActivity.class).setup().get();
		assertEquals("登录后才能使用此功能！", ShadowToast.getTextOfLatestToast());
		assertTrue(chat.isFinishing());
	}

	/**
	 * Down time and event time are both the current uptime, at point (10, 10) with no meta keys.
	 */
	private static MotionEvent touch(int action) {
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
	}

	@Test
	public void chatKeepsTextAndVoiceMessagesButNotBlankText() throws Exception {
		ProductDetailTest.login();
		// room on the device for a recording
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
		MainVoiceActivity chat = Robolectric.buildActivity(MainVoiceActivity.class).setup().get();
		ListView list = (ListView) chat.findViewById(R.id.chatting_history_lv);
		EditText editor = (EditText) chat.findViewById(R.id.text_editor);
		// One row is already shown while nothing for 10001 is stored.
		assertEquals(1, list.getAdapter().getCount());

		// Text made only of spaces, a tab and a newline is neither shown nor stored.
		editor.setText(" \t\n ");
		chat.onSending(editor);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(new ChatLogsService(chat).queryAll("10001").isEmpty());

		editor.setText("请问有货吗");
		chat.onSending(editor);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("请问有货吗", new ChatLogsService(chat).queryAll("10001").get(0).getChatContent());

		View talk = chat.findViewById(R.id.recording);
		// Holding the talk button changes its label. Releasing it stores a voice message after the
		// text one.
		chat.onTouch(talk, touch(MotionEvent.ACTION_DOWN));
		assertEquals("松开结束", ((TextView) chat.findViewById(R.id.pls_talk)).getText().toString());
		chat.onTouch(talk, touch(MotionEvent.ACTION_UP));
		List<ChatMessage> kept = new ChatLogsService(chat).queryAll("10001");
		assertEquals(2, kept.size());
		assertEquals(ChatMessage.CHAT_VOICE, kept.get(1).getChatType());
		assertTrue(kept.get(1).getChatPath().endsWith(MainVoiceActivity.EXT));
		// The stored voice message adds no row, so the list stays at 2.
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void newsPageLinksOpenTheirScreens() throws Exception {
		JSTextActivity news = Robolectric.buildActivity(JSTextActivity.class).setup().get();
		WebView web = (WebView) news.findViewById(R.id.site_coach_web_webview);
		// The news page is the bundled asset, and it exposes its links to script under the name
		// "beauty".
		assertEquals("file:///android_asset/justify.html", shadowOf(web).getLastLoadedUrl());
		ADJavaScriptInterface beauty = (ADJavaScriptInterface) shadowOf(web).getJavascriptInterface("beauty");
		beauty.turnHotGoods();
		Intent hot = next(news);
		assertEquals(SingleHotGoodsActivity.class.getName(), hot.getComponent().getClassName());
		assertEquals("300400", hot.getStringExtra("groupId"));
		beauty.turnGoodsDetail("100001");
		Intent goods = next(news);
		assertEquals(MobileProductDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("100001", goods.getStringExtra("goodsId"));
	}
}
