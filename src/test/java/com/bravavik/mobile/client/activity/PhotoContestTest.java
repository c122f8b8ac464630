package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.CampaignScreens.idleUntil;
import static com.bravavik.mobile.client.activity.CampaignScreens.login;
import static com.bravavik.mobile.client.activity.CampaignScreens.next;
import static com.bravavik.mobile.client.activity.CampaignScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** The photo contest: works listed, the login gate, the identity form, a work uploaded and then listed. */
@RunWith(RobolectricTestRunner.class)
public class PhotoContestTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
	}

	@After
	public void tearDown() {
		// Logs out so the next test starts as a guest.
		login(null, null);
		TestBackend.stop();
	}

	private static PhotoContestHomeActivity openHome() throws InterruptedException {
		// as PushEntrancesActivity starts it for a PHOTO_CONTEST message
		PhotoContestHomeActivity home = Robolectric.buildActivity(PhotoContestHomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PhotoContestHomeActivity.class)).setup().get();
		// The newest works load asynchronously; the first title being filled means the home is
		// ready.
		idleUntil(() -> home.text1One.getText().length() > 0);
		return home;
	}

	/** The work shown first (top of the first column) of the works page. */
	private static String firstWork(PhotoContestWorkDisplayActivity works, int id) {
		// Works are laid out in columns; the first work is the first child of column 0.
		ViewGroup column = works.columns.get(0);
		return ((TextView) column.getChildAt(0).findViewById(id)).getText().toString();
	}

	/** Picks a picture for a screen that asked for one with ACTION_PICK. */
	private static void pick(Activity screen, int button) throws InterruptedException {
		Uri image = Uri.parse("content://media/external/images/media/7");
		// Registered so the screen can read the picked picture's bytes from the content resolver.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(image,
				() -> new ByteArrayInputStream("picture".getBytes(StandardCharsets.UTF_8)));
		screen.findViewById(button).performClick();
		Intent request = picture(screen);
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(image));
	}

	/** The picture request the screen started (for a result). */
	private static Intent picture(Activity screen) {
		// Idled first so the click has actually started its request.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		org.robolectric.shadows.ShadowActivity.IntentForResult started;
		// Drains the started requests, skipping any that are not a pick, and fails if none asked
		// for a picture.
		while ((started = shadowOf(screen).getNextStartedActivityForResult()) != null) {
			if (Intent.ACTION_PICK.equals(started.intent.getAction())) {
				return started.intent;
			}
		}
		throw new AssertionError("no picture was asked for");
	}

	/** The next screen started, past the picture requests. */
	private static Intent nextScreen(Activity activity) throws InterruptedException {
		Intent next;
		do {
			next = next(activity);
		} while (next != null && next.getComponent() == null);
		return next;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void theHomeShowsTheNewestWorksAndMoreListsAndSearchesThem() throws Exception {
		PhotoContestHomeActivity home = openHome();
		assertEquals("桌面", home.text1One.getText().toString());
		assertEquals("游戏", home.text2One.getText().toString());
		assertEquals("李四", home.text3Three.getText().toString());

		home.findViewById(R.id.photo_contest_home_more_tv).performClick();
		Intent more = next(home);
		PhotoContestWorkDisplayActivity works = Robolectric.buildActivity(PhotoContestWorkDisplayActivity.class, more)
				.setup().get();
		// The backend lists 4 works; the newest one shows first.
		idleUntil(() -> works.records != null && works.records.size() == 4);
		assertEquals("桌面", firstWork(works, R.id.photo_contest_work_display_item_tv1));

		type(works, R.id.photo_contest_work_display_workname, "游");
		works.findViewById(R.id.photo_contest_work_display_search_btn).performClick();
		idleUntil(() -> works.records.size() == 1);
		assertEquals("游戏", firstWork(works, R.id.photo_contest_work_display_item_tv1));
		// The search result has one work across both columns, so earlier results were cleared, not
		// appended to.
		assertEquals(1, works.columns.get(0).getChildCount() + works.columns.get(1).getChildCount());
	}

	@Test
	public void aNewContestantRegistersThenUploadsAWorkThatIsListed() throws Exception {
		login("10001", "test");
		PhotoContestHomeActivity home = openHome();
		home.findViewById(R.id.photo_contest_home_upload_top_btn).performClick();
		Intent gate = next(home);
		// A logged-in member with no contestant record is routed through this screen, which
		// forwards to the identity form.
		assertEquals(GeneralActivity.class.getName(), gate.getComponent().getClassName());
		GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class, gate).setup().get();
		Intent identityIntent = next(general);
		assertEquals(PhotoContestIdentityConfirm.class.getName(), identityIntent.getComponent().getClassName());

		PhotoContestIdentityConfirm identity = Robolectric.buildActivity(PhotoContestIdentityConfirm.class,
				identityIntent).setup().get();
		type(identity, R.id.photo_contest_identity_name, "Zhang");
		identity.findViewById(R.id.photo_contest_save_info).performClick();
		// A Latin-letter name is refused with an error on the name field.
		assertEquals("只能包含中文", String.valueOf(identity.nameInput.getError()));
		type(identity, R.id.photo_contest_identity_name, "张三");
		type(identity, R.id.photo_contest_identity_id, "110101199001011234");
		type(identity, R.id.photo_contest_identity_phone, "13800000001");
		type(identity, R.id.photo_contest_identity_email, "zhangsan@example.com");
		type(identity, R.id.photo_contest_identity_add, "北京市东城区长安街1号");
		identity.findViewById(R.id.photo_contest_identity_agree).performClick();
		identity.findViewById(R.id.photo_contest_save_info).performClick();
		// All fields are filled but no picture is picked yet, so saving is refused.
		assertEquals("未选择图片或信息填写有误", ShadowToast.getTextOfLatestToast());
		pick(identity, R.id.photo_contest_identity_confirm_upload_btn);
		identity.findViewById(R.id.photo_contest_save_info).performClick();
		Intent uploadIntent = nextScreen(identity);
		assertEquals(PhotoContestUpload.class.getName(), uploadIntent.getComponent().getClassName());
		JsonObject contestant = server.data().find("contestants", "memberId", "10001");
		assertEquals("张三", contestant.get("name").getAsString());
		// The ID number is stored under the qqmsn field.
		assertEquals("110101199001011234", contestant.get("qqmsn").getAsString());

		PhotoContestUpload upload = Robolectric.buildActivity(PhotoContestUpload.class, uploadIntent).setup().get();
		upload.findViewById(R.id.photo_contest_img_submit_btn).performClick();
		// An empty work name is refused on submit before anything is sent.
		assertEquals("为您的大作起个名字吧", String.valueOf(upload.nameInput.getError()));
		type(upload, R.id.photo_contest_img_name_et, "我的截屏");
		type(upload, R.id.photo_contest_img_instruction_et, "新主题");
		// The negative button of the source dialog picks from the album; the camera test uses the
		// positive one.
		upload.findViewById(R.id.photo_contest_upload_btn).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE)
				.performClick();
		Uri image = Uri.parse("content://media/external/images/media/8");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(image,
				() -> new ByteArrayInputStream("work".getBytes(StandardCharsets.UTF_8)));
		Intent album = picture(upload);
		shadowOf(upload).receiveResult(album, Activity.RESULT_OK, new Intent().setData(image));
		upload.findViewById(R.id.photo_contest_img_submit_btn).performClick();
		Intent listed = nextScreen(upload);
		assertEquals(PhotoContestWorkDisplayActivity.class.getName(), listed.getComponent().getClassName());

		PhotoContestWorkDisplayActivity works = Robolectric.buildActivity(PhotoContestWorkDisplayActivity.class, listed)
				.setup().get();
		// 5 = the 4 listed works plus the uploaded one, which is shown first.
		idleUntil(() -> works.records != null && works.records.size() == 5);
		assertEquals("我的截屏", firstWork(works, R.id.photo_contest_work_display_item_tv1));
		assertEquals("张三", firstWork(works, R.id.photo_contest_work_display_item_tv3));
		assertNotNull(works.imagePaths.get(0));
	}

	@Test
	public void aCameraAnswerWithoutAPictureLeavesTheUploadScreenOpen() throws Exception {
		login("10001", "test");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PhotoContestUpload upload = Robolectric.buildActivity(PhotoContestUpload.class).setup().get();
		upload.findViewById(R.id.photo_contest_upload_btn).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
				.performClick();
		// Idled so the camera request is started before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// a camera app that saves the photo itself answers without the "data" bitmap
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// The upload screen stays open instead of finishing when no picture comes back.
		assertFalse(upload.isFinishing());
	}
}
