package com.bravavik.mobile.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.bravavik.mobile.client.bean.JSInterface;
import com.bravavik.mobile.client.config.PreferenceManager;
import com.bravavik.mobile.client.qrcode.zxing.camera.CameraManager;
import com.bravavik.mobile.client.utils.FileUtil;
import com.bravavik.mobile.client.utils.TestBackend;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The web shell's pages and the "wst" bridge, as the pages call it. */
@RunWith(RobolectricTestRunner.class)
public class WebShellTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		// Code that checks external storage finds it mounted; the photo test writes its file
		// through FileUtil.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() throws Exception {
		TestBackend.stop();
	}

	static MainHomeActivity home() {
		return Robolectric.buildActivity(MainHomeActivity.class).setup().get();
	}

	static JSInterface wst(WebView web) {
		// Pages reach the bridge under the name "wst". The cast expects the registered object to
		// be a JSInterface.
		return (JSInterface) shadowOf(web).getJavascriptInterface("wst");
	}

	/** What the login page does: user.login on the API, then its status JSON to wst.setAppLoginStatus. */
	static JSONObject loginStatus(BackendServer server) throws Exception {
		// setDoOutput makes this a POST of the form body below.
		HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + BackendServer.API_PATH).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write("method=user.login&userName=test&userPassword=123456".getBytes(StandardCharsets.UTF_8));
		}
		JSONObject u;
		try (InputStream in = c.getInputStream()) {
			// Only the first entry of result.item is used.
			u = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
					.getJSONObject("result").getJSONArray("item").getJSONObject(0);
		}
		// Status "0" marks a logged-in user, as setStatus("0") does in the other tests. The keys
		// are those of the page's status JSON.
		return new JSONObject().put("status", "0").put("phoneNumber", u.getString("userMobile"))
				.put("email", u.getString("userEmail")).put("userId", u.getString("userId"))
				.put("userName", u.getString("userName")).put("sessionId", u.getString("sessionKey"));
	}

	/** The user taps the page: the WebView has the focus. */
	static void touch(android.app.Activity activity, WebView web) {
		// The share popup is anchored on the focused view, so focus is set to the WebView before
		// each share.
		shadowOf(activity).setCurrentFocus(web);
	}

	@Test
	public void homeHttpLinkOpensTheChildPageWhichRoutesItsLinksAndDialogs() throws Exception {
		MainHomeActivity main = home();
		String news = server.getBaseUrl() + "/mobile/news_list.jsp";
		shadowOf(main.mWebView).getWebViewClient().shouldOverrideUrlLoading(main.mWebView, news);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ChildWebViewActivity.class.getName(), intent.getComponent().getClassName());

		// The activity is only created here, so the URL from the intent can be checked before
		// start and resume run.
		ActivityController<ChildWebViewActivity> controller = Robolectric.buildActivity(ChildWebViewActivity.class, intent).create();
		ChildWebViewActivity child = controller.get();
		WebView web = child.mWebView;
		assertEquals(news, shadowOf(web).getLastLoadedUrl());
		controller.start().resume();

		String page = server.getBaseUrl() + "/mobile/index.jsp";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page);
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		// The http link is loaded in place and counted as one step.
		assertEquals(1, child.step);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "m://home.com/shoppingcart");
		assertEquals(Uri.parse("m://home.com/shoppingcart"), shadowOf(child).getNextStartedActivity().getData());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
		assertEquals(Intent.ACTION_DIAL, shadowOf(child).getNextStartedActivity().getAction());

		boolean[] confirmed = new boolean[1];
		shadowOf(web).getWebChromeClient().onJsConfirm(web, page, "确定删除？",
				new JsResult(r -> confirmed[0] = r.getResult()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// This lets the button's posted handling run before the result is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(confirmed[0]);
	}

	@Test
	public void webLoginKeepsThePageStatusForThePersonCentreWhoseFavouritesOpen() throws Exception {
		MainHomeActivity main = home();
		String news = server.getBaseUrl() + "/mobile/news_list.jsp";
		shadowOf(main.mWebView).getWebViewClient().shouldOverrideUrlLoading(main.mWebView, news);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class).putExtra("redirect_type", 0);
		// The activity is only created, so the login URL with redirect_type can be checked before
		// resume.
		ActivityController<UserLoginActivity> controller = Robolectric.buildActivity(UserLoginActivity.class, intent).create();
		UserLoginActivity login = controller.get();
		WebView web = login.mWebView;
		assertEquals(server.getBaseUrl() + "/mobile/login.jsp?redirect_type=0", shadowOf(web).getLastLoadedUrl());
		controller.start().resume();
		assertFalse(shadowOf(web).getLastLoadedUrl().equals(news));

		// The real API login result goes through the bridge, as the login page would send it.
		wst(web).setAppLoginStatus(loginStatus(server).toString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "m://person.com");
		Intent next = shadowOf(login).getNextStartedActivity();
		// The intent carries only data, so the activity is found by resolving it rather than from
		// a component.
		assertEquals(PersonActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(next, 0).activityInfo.name);

		PersonActivity person = Robolectric.buildActivity(PersonActivity.class, next).setup().get();
		assertEquals("test", ((android.widget.TextView) person.findViewById(R.id.person_login_user_txt)).getText().toString());
		assertEquals(View.VISIBLE, person.findViewById(R.id.login_out_btn).getVisibility());
		// the native screens see the same user
		com.bravavik.mobile.client.domain.UserLoginResponseBody user = (com.bravavik.mobile.client.domain.UserLoginResponseBody)
				com.bravavik.mobile.client.service.ClientController.getController().getContext().getOverallcache("currentUser");
		assertEquals("10001", user.getUserId());

		person.findViewById(R.id.person_souchang_txt).performClick();
		// Favourites open in the web login activity, with the collection page URL that carries
		// imsi.
		UserLoginActivity favourites = Robolectric.buildActivity(UserLoginActivity.class, shadowOf(person).getNextStartedActivity()).create().get();
		assertTrue(shadowOf(favourites.mWebView).getLastLoadedUrl().contains("/mobile/my_collection.jsp?imsi="));
	}

	@Test
	public void jumpIntentOpensTheConsultPageWhichCollectsAndCopiesItsLink() throws Exception {
		// Status "0" and a user id in preferences count as logged in, so collect goes straight to
		// the backend instead of to the web login.
		PreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setStatus("0");
		PreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setUserId("10001");
		MainHomeActivity main = home();
		String url = server.getBaseUrl() + "/mobile/news_list.jsp?id=2";
		wst(main.mWebView).JumpIntent(url);
		Intent intent = shadowOf(main).getNextStartedActivity();
		ConsultViewActivity consult = Robolectric.buildActivity(ConsultViewActivity.class, intent).setup().get();
		WebView web = consult.mWebView;
		assertEquals(View.VISIBLE, consult.findViewById(R.id.consult_detail_layout).getVisibility());

		// The title received here becomes the first word of the shared text.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "资讯");
		consult.findViewById(R.id.collect_btn).performClick();
		StartTest.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		JsonObject favorite = server.data().list("favorites").get(0).getAsJsonObject();
		assertEquals(url, favorite.get("url").getAsString());
		assertEquals("10001", favorite.get("userId").getAsString());

		touch(consult, web);
		consult.findViewById(R.id.share_btn).performClick();
		StartTest.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.pop_gridview);
		// Position 2 posts the title with the URL twice; position 3 copies the URL to the
		// clipboard.
		grid.performItemClick(null, 2, 2);
		// Only the most recent post on the controller is checked.
		UMSocialService.Post post = wst(web).mController.posts().get(wst(web).mController.posts().size() - 1);
		assertEquals("资讯 " + url + " " + url, post.content);
		grid.performItemClick(null, 3, 3);
		ClipboardManager clip = (ClipboardManager) consult.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void collectWhileLoggedOutOpensTheWebLoginFirst() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultViewActivity.class)
				.putExtra("url", server.getBaseUrl() + "/mobile/news_list.jsp");
		ConsultViewActivity consult = Robolectric.buildActivity(ConsultViewActivity.class, intent).setup().get();
		consult.findViewById(R.id.collect_btn).performClick();
		Intent login = shadowOf(consult).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
		// Collect sends redirect_type 1, where the person centre path uses 0.
		assertEquals(1, login.getIntExtra("redirect_type", 0));
		assertTrue(server.data().list("favorites").isEmpty());
	}

	@Test
	public void collectBeforeThePageTitleArrivesStillSavesTheLink() throws Exception {
		PreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setStatus("0");
		PreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setUserId("10001");
		String url = server.getBaseUrl() + "/mobile/news_list.jsp?id=2";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultViewActivity.class).putExtra("url", url);
		ConsultViewActivity consult = Robolectric.buildActivity(ConsultViewActivity.class, intent).setup().get();
		consult.findViewById(R.id.collect_btn).performClick();
		StartTest.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(url, server.data().list("favorites").get(0).getAsJsonObject().get("url").getAsString());
	}

	@Test
	public void bridgeGivesBaseInfoSharesDialsAndLocates() throws Exception {
		MainHomeActivity main = home();
		JSInterface wst = wst(main.mWebView);
		// Bridge results use statusCode "0" for success.
		assertEquals("0", new JSONObject(wst.getAppBaseInfo()).getString("statusCode"));

		String target = server.getBaseUrl() + "/mobile/index.jsp";
		// The share data must be set before appShareFunction opens the popup.
		wst.appShareDataFunction(new JSONObject().put("imageUrl", server.getBaseUrl() + "/images/1.png")
				.put("shareMsg", "新品上市").put("targetURL", target).put("shareTitle", "天翼商城").toString());
		touch(main, main.mWebView);
		wst.appShareFunction();
		StartTest.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.pop_gridview);
		grid.performItemClick(null, 1, 1);
		UMSocialService.Post post = wst.mController.posts().get(wst.mController.posts().size() - 1);
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, post.platform);
		assertEquals("天翼商城 新品上市 " + target, post.content);
		assertEquals(server.getBaseUrl() + "/images/1.png", post.media.toUrl());
		grid.performItemClick(null, 3, 3);
		ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(target, clip.getPrimaryClip().getItemAt(0).getText().toString());

		wst.MakePhoneCall("tel:4000000000");
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());

		LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		// With GPS off, the bridge returns null and shows a settings dialog instead; see the test
		// below.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		LocationClient.setTestLocation(new BDLocation(BDLocation.TypeGpsLocation, 31.2, 121.5, 10f, "南京东路1号", "上海"));
		JSONObject location = new JSONObject(wst.getAppLocationManager());
		assertEquals("上海", location.getString("city"));
		assertEquals("0", location.getString("statusCode"));
	}

	@Test
	public void shareDataWithoutAnImageStillSetsTheMessageLinkAndTitle() throws Exception {
		JSInterface wst = wst(home().mWebView);
		String target = server.getBaseUrl() + "/mobile/index.jsp";
		wst.appShareDataFunction(new JSONObject().put("shareMsg", "新品上市").put("targetURL", target)
				.put("shareTitle", "天翼商城").toString());
		assertEquals("新品上市", wst.getShareMsg());
		assertEquals(target, wst.getShareURL());
		assertEquals("天翼商城", wst.getShareTitle());
	}

	@Test
	public void aMailLinkOnTheWebLoginPageLeavesItOpen() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class).putExtra("redirect_type", 0);
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
		WebView web = login.mWebView;
		// checkActivities(true) makes Robolectric throw when no activity resolves a started
		// intent. The mailto link must be handled with the login page left open.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:service@shop.example"));
		assertFalse(login.isFinishing());
	}

	@Test
	public void locationWithGpsOffAsksToOpenTheLocationSettings() throws Exception {
		MainHomeActivity main = home();
		LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// A null result tells the page that no location is given while GPS is off.
		assertEquals(null, wst(main.mWebView).getAppLocationManager());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请开启GPS获取准确的位置信息！", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void qrScanResultGoesBackToThePage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildWebViewActivity.class)
				.putExtra("url", server.getBaseUrl() + "/mobile/index.jsp");
		ActivityController<ChildWebViewActivity> page = Robolectric.buildActivity(ChildWebViewActivity.class, intent).setup();
		wst(page.get().mWebView).appQRCodeFunction();
		Intent scan = shadowOf(page.get()).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The page is paused while the scanner is in front; on resume it passes the result on.
		page.pause();

		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		SurfaceHolder holder = preview.getHolder();
		// Robolectric creates no surface by itself, so surfaceCreated is called by hand to let the
		// scanner open the camera.
		for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(holder);
		}
		// The camera is a private field of the CameraManager singleton. It is read to get the
		// preview size and to feed a frame.
		Field f = CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(CameraManager.get());
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The frame must have the preview's width and height, or the decoder reads the planes at
		// wrong offsets.
		shadowOf(camera).invokePreviewCallback(qrFrame("http://m.shop.example/goods?id=7", size.width, size.height));
		StartTest.idleUntil(capture::isFinishing);
		assertTrue(capture.isFinishing());
		assertEquals("http://m.shop.example/goods?id=7", shadowOf(capture).getResultIntent().getStringExtra("code"));

		// On resume the page gets the code through a javascript: URL.
		page.resume();
		String js = shadowOf(page.get().mWebView).getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript:appNotifyWebJS('"));
		JSONObject result = new JSONObject(wst(page.get().mWebView).getAppQRCode());
		assertEquals("0", result.getString("statusCode"));
		assertEquals("http://m.shop.example/goods?id=7", result.getString("qrCode"));
	}

	/** A preview frame (NV21) showing the QR code of text. */
	private static byte[] qrFrame(String text, int width, int height) throws Exception {
		// The code is drawn 3/4 of the frame height on a side: at a height of 480, a 360 by 360
		// matrix.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height * 3 / 4, height * 3 / 4);
		// NV21 holds a full luma plane followed by interleaved chroma at half resolution. At
		// 640x480 that is 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		// The luma is white (255) and the chroma neutral (128), so only the dark modules carry the
		// code.
		Arrays.fill(frame, (byte) 255);
		Arrays.fill(frame, width * height, frame.length, (byte) 128);
		int left = (width - m.getWidth()) / 2, top = (height - m.getHeight()) / 2;
		for (int y = 0; y < m.getHeight(); y++) {
			for (int x = 0; x < m.getWidth(); x++) {
				if (m.get(x, y)) {
					// Only luma is written: a dark module becomes black in the centred square.
					frame[(top + y) * width + left + x] = 0;
				}
			}
		}
		return frame;
	}

	@Test
	public void photoIsUploadedToThePageGivenUrlAndItsPathGoesBackToThePage() throws Exception {
		MainHomeActivity main = home();
		wst(main.mWebView).appStartCamerafunction(server.getBaseUrl() + "/mobile/upload/pic.jsp");
		Intent camera = shadowOf(main).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = FileUtil.getPhotoFile();
		// These 2048 bytes stand in for the photo the camera app would leave, and the upload size
		// is checked against them.
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[2048]);
		}
		// The result carries no data, so the photo is read from the file path rather than from the
		// intent.
		shadowOf(main).receiveResult(camera, android.app.Activity.RESULT_OK, null);
		StartTest.idleUntil(() -> wst(main.mWebView).getAppPicPath() != null);

		JsonObject upload = server.data().list("uploads").get(0).getAsJsonObject();
		assertEquals("photo.jpg", upload.get("fileName").getAsString());
		assertEquals("2048", upload.get("size").getAsString());
		JSONObject result = new JSONObject(wst(main.mWebView).getAppPicPath());
		assertEquals("0", result.getString("statusCode"));
		assertTrue(result.getString("picPath").endsWith("/mobile/upload/1/photo.jpg"));
		assertTrue(shadowOf(main.mWebView).getLastLoadedUrl().startsWith("javascript:appNotifyWebJS("));
	}
}
