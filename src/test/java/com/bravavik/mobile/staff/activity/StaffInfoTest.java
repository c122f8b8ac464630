package com.bravavik.mobile.staff.activity;

import static com.bravavik.mobile.staff.activity.StaffLoginTest.idleUntil;
import static com.bravavik.mobile.staff.activity.StaffLoginTest.next;
import static com.bravavik.mobile.staff.activity.StaffLoginTest.pick;
import static com.bravavik.mobile.staff.activity.StaffLoginTest.waitLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.MobileProductDetailActivity;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.StaffPublicInfoBean;
import com.bravavik.mobile.client.utils.TestBackend;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Training lookup, performance, help files and announcements. */
@RunWith(RobolectricTestRunner.class)
public class StaffInfoTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		// The staff session is reset after the backend starts, so a login from an earlier test
		// does not carry over.
		StaffLoginTest.resetSession();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void trainingLookupShowsPicturesAndAttributesAndLookOpensTheProduct() throws Exception {
		StaffLoginTest.login("wang_01", "888888");
		StaffTrainActivity train = Robolectric.buildActivity(StaffTrainActivity.class).setup().get();
		waitLoaded();
		// The screen enforces an order: searching needs a model first, and choosing a model needs
		// an activity first. Each refusal shows its own toast.
		train.findViewById(R.id.staff_staff_train_search_btn).performClick();
		assertEquals("请选择机型", ShadowToast.getTextOfLatestToast());
		train.findViewById(R.id.staff_train_content_modle).performClick();
		assertEquals("请先选择活动", ShadowToast.getTextOfLatestToast());
		train.findViewById(R.id.staff_train_content_action).performClick();
		// pick takes the item at that index in the open chooser; the comments name the entries the
		// backend returns there.
		pick(0); // 春季购机送话费
		waitLoaded();
		train.findViewById(R.id.staff_train_content_modle).performClick();
		pick(0); // 星河 S1
		train.findViewById(R.id.staff_staff_train_search_btn).performClick();
		// next returns the intent the activity started.
		Intent result = next(train);
		assertEquals("M01", result.getStringExtra("model_id"));

		StaffTrainSearchResultActivity shown = Robolectric.buildActivity(StaffTrainSearchResultActivity.class, result).setup().get();
		AdapterView<?> gallery = shown.findViewById(R.id.staff_train_gallery);
		ListView attributes = shown.findViewById(R.id.staff_train_content_baseinfo);
		// The pictures and attributes load separately from the backend, so the test waits until
		// both counts match: 4 attributes and 2 pictures.
		idleUntil(() -> attributes.getAdapter().getCount() == 4 && gallery.getAdapter().getCount() == 2);
		assertEquals("星河 S1", text(shown.getWindow().getDecorView(), R.id.staff_train_content_top_part_title));
		assertEquals(2, gallery.getAdapter().getCount());
		assertEquals(4, attributes.getAdapter().getCount());
		shown.findViewById(R.id.staff_train_content_radionButton_2).performClick();
		assertEquals(View.VISIBLE, shown.findViewById(R.id.staff_train_product_info).getVisibility());

		Intent[] product = new Intent[1];
		// Look is clicked again on each round until it starts an activity, because it may do
		// nothing before the product data has arrived.
		idleUntil(() -> {
			shown.findViewById(R.id.staff_train_look_btn).performClick();
			return (product[0] = next(shown)) != null;
		});
		assertEquals(MobileProductDetailActivity.class.getName(), product[0].getComponent().getClassName());
		assertEquals("100001", product[0].getStringExtra("goodsId"));
	}

	@Test
	public void anActivityWithoutModelsHasNoneToChoose() throws Exception {
		// With the staffModels data cleared, the chosen activity has no models.
		server.data().clear("staffModels");
		StaffLoginTest.login("wang_01", "888888");
		StaffTrainActivity train = Robolectric.buildActivity(StaffTrainActivity.class).setup().get();
		waitLoaded();
		train.findViewById(R.id.staff_train_content_action).performClick();
		// Index 1 is the second activity in the chooser.
		pick(1);
		waitLoaded();
		train.findViewById(R.id.staff_train_content_modle).performClick();
		assertEquals("没有可选择的机型", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void performanceListsConfirmedSalesOrSaysThereAreNone() throws Exception {
		StaffLoginTest.login("wang_01", "888888");
		StaffGradeShowActivity grades = Robolectric.buildActivity(StaffGradeShowActivity.class).setup().get();
		waitLoaded();
		ListView list = grades.findViewById(R.id.staff_grade_display_listview);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("春季购机送话费", text(row, R.id.staff_textview_huodong));
		// The row shows the values with their units.
		assertEquals("1台", text(row, R.id.staff_textview_success));
		assertEquals("20元", text(row, R.id.staff_textview_duijiang));

		// This second staff account has no confirmed sales, so the screen shows a toast instead of
		// a list.
		StaffLoginTest.login("zhao_02", "666666");
		Robolectric.buildActivity(StaffGradeShowActivity.class).setup();
		waitLoaded();
		assertEquals("没有业绩数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpFileOpensFromTheStaffServer() throws Exception {
		// The help screens open without a staff login.
		StaffHelpActivity help = Robolectric.buildActivity(StaffHelpActivity.class).setup().get();
		help.findViewById(R.id.staff_help_content_question_layout).performClick();
		StaffHelpDownloadFileActivity files = Robolectric.buildActivity(StaffHelpDownloadFileActivity.class, next(help)).setup().get();
		files.findViewById(R.id.staff_download_btn1).performClick();
		Intent view = next(files);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The file URL is built on the backend base, so it can be fetched from there.
		assertEquals(server.getBaseUrl() + "/staff/module/slwt.doc", view.getDataString());
		try (InputStream in = new URL(view.getDataString()).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("常见问题一"));
		}
	}

	@Test
	public void announcementsAreListedAndOpened() throws Exception {
		StaffHelpActivity help = Robolectric.buildActivity(StaffHelpActivity.class).setup().get();
		help.findViewById(R.id.staff_help_content_announcemen_layout).performClick();
		StaffHelpPublicInfoListActivity list = Robolectric.buildActivity(StaffHelpPublicInfoListActivity.class, next(help)).setup().get();
		waitLoaded();
		ListView titles = list.findViewById(R.id.staff_help_public_info_listview);
		assertEquals(2, titles.getAdapter().getCount());
		// Position 1 is the second announcement.
		titles.performItemClick(null, 1, 1);
		Intent item = next(list);
		// The whole bean travels to the next screen as the serializable extra "data".
		assertEquals("销量上报须知", ((StaffPublicInfoBean) item.getSerializableExtra("data")).getBulletin_title());

		StaffHelpPublicInfoItemActivity shown = Robolectric.buildActivity(StaffHelpPublicInfoItemActivity.class, item).setup().get();
		assertEquals("销量上报须知", text(shown.getWindow().getDecorView(), R.id.staff_help_public_info_content_title));
		assertTrue(text(shown.getWindow().getDecorView(), R.id.staff_help_public_info_content_text).contains("同一串号只能上报一次"));
	}
}
