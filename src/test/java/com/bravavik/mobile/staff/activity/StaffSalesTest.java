package com.bravavik.mobile.staff.activity;

import static com.bravavik.mobile.staff.activity.StaffLoginTest.idleUntil;
import static com.bravavik.mobile.staff.activity.StaffLoginTest.next;
import static com.bravavik.mobile.staff.activity.StaffLoginTest.pick;
import static com.bravavik.mobile.staff.activity.StaffLoginTest.waitLoaded;
import static com.bravavik.mobile.staff.activity.StaffLoginTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.CaptureActivity;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.utils.TestBackend;
import com.bravavik.mobile.client.whellview.DatePickWheelDialog;
import com.bravavik.mobile.client.widget.WheelView;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Report a sale, edit a reported sale, the sales query. */
@RunWith(RobolectricTestRunner.class)
public class StaffSalesTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		StaffLoginTest.resetSession();
		// Every test here starts logged in as the clerk wang_01.
		StaffLoginTest.login("wang_01", "888888");
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/**
	 * This returns only once the loading dialog of the screen has closed.
	 */
	private static StaffSaleReportedActivity openReport(Intent intent) throws InterruptedException {
		StaffSaleReportedActivity report = Robolectric.buildActivity(StaffSaleReportedActivity.class, intent).setup().get();
		waitLoaded();
		return report;
	}

	private static StaffSaleSearchListActivity openList(Intent intent) throws InterruptedException {
		StaffSaleSearchListActivity list = Robolectric.buildActivity(StaffSaleSearchListActivity.class, intent).setup().get();
		waitLoaded();
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int position) {
		// The row is built straight from the adapter with no recycled view, so it does not depend
		// on the list's layout.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void aReportedSaleIsListedByTheQuery() throws Exception {
		// The order matters: activity, then brand, then model. Each pick loads the next list,
		// hence the waits.
		StaffSaleReportedActivity report = openReport(new Intent());
		report.findViewById(R.id.staff_sales_report_select_activity).performClick();
		pick(0); // 春季购机送话费
		waitLoaded();
		report.findViewById(R.id.staff_sales_report_select_mobile_brand).performClick();
		pick(0); // 星河
		waitLoaded();
		report.findViewById(R.id.staff_sales_report_select_mobile_modle).performClick();
		pick(1); // 星河 S2
		assertEquals("星河 S2", ((TextView) report.findViewById(R.id.staff_sales_report_select_mobile_modle_text)).getText().toString());
		((EditText) report.findViewById(R.id.staff_sales_report_select_IMEI_edit)).setText("35693803564399");
		((EditText) report.findViewById(R.id.staff_sales_report_select_phone_number_edit)).setText("13311112222");
		report.findViewById(R.id.staff_sales_report_submit).performClick();
		waitToast("上报成功，请等待审核！");

		report.findViewById(R.id.staff_sales_report_check).performClick();
		Intent query = next(report);
		assertEquals(StaffSaleSearchListActivity.class.getName(), query.getComponent().getClassName());
		ListView list = openList(query).findViewById(R.id.staff_sale_record_list);
		// There are 3 rows: the sale just reported plus the two the query lists without it (see
		// the edit test).
		assertEquals(3, list.getAdapter().getCount());
		View newest = row(list, 0);
		assertEquals("星河 S2", text(newest, R.id.staff_sale_reported_model));
		assertEquals("待审核", text(newest, R.id.staff_sale_reported_status));
		// The newest row shows today's date as yyyy-MM-dd.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), text(newest, R.id.staff_sale_reported_time));
	}

	@Test
	public void imeiScannedOrTypedAndNumberAreChecked() throws Exception {
		StaffSaleReportedActivity report = openReport(new Intent());
		EditText imei = report.findViewById(R.id.staff_sales_report_select_IMEI_edit);
		EditText mobile = report.findViewById(R.id.staff_sales_report_select_phone_number_edit);
		View submit = report.findViewById(R.id.staff_sales_report_submit);

		report.findViewById(R.id.barcoder).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(report).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// The scan result arrives with request code 99, and its "code" extra lands unchanged in
		// the IMEI field.
		shadowOf(report).receiveResult(scan.intent, 99, new Intent().putExtra("code", "a0000012"));
		assertEquals("a0000012", imei.getText().toString());

		submit.performClick();
		// The lowercase "a0000012" is refused for its format. The uppercase "A0000012" below
		// passes, so the next error is the phone number's.
		assertEquals("输入的手机串号格式不正确", imei.getError().toString());
		imei.setText("");
		submit.performClick();
		assertEquals("手机串号不能为空", imei.getError().toString());
		imei.setText("A0000012");
		// A 7-digit number is refused.
		mobile.setText("1331111");
		submit.performClick();
		assertEquals("输入的手机号码格式不正确", mobile.getError().toString());

		report.findViewById(R.id.staff_sales_report_select_mobile_brand).performClick();
		// Choosing a brand before an activity is refused on the spot, with no call to the backend.
		assertEquals("请先选择活动", ShadowToast.getTextOfLatestToast());
		// no activity picked: the server refuses and its message is shown
		mobile.setText("13311112222");
		submit.performClick();
		// With the inputs valid, it is the backend that refuses the missing activity, and its
		// message is shown.
		waitToast("请选择活动");
	}

	@Test
	public void aPendingSaleIsEditedAndAConfirmedOneIsReadOnly() throws Exception {
		StaffSaleSearchListActivity search = openList(new Intent());
		ListView list = search.findViewById(R.id.staff_sale_record_list);
		// Row 0 is a pending sale and row 1 a confirmed one.
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent pending = next(search);
		assertEquals("待审核", pending.getStringExtra("MTag"));

		StaffSaleReportedActivity edit = openReport(pending);
		EditText mobile = edit.findViewById(R.id.staff_sales_report_select_phone_number_edit);
		Button save = edit.findViewById(R.id.staff_sales_report_submit);
		Button change = edit.findViewById(R.id.staff_sales_report_check);
		assertEquals("13387654321", mobile.getText().toString());
		// The fields stay disabled until 修改 (change) is pressed.
		assertFalse(mobile.isEnabled());
		assertEquals("保存", save.getText().toString());
		save.performClick();
		// Saving with nothing changed gives a message instead of an update.
		waitToast("无销量值更新");

		change.performClick();
		assertTrue(mobile.isEnabled());
		mobile.setText("123");
		save.performClick();
		waitToast("您所修改的销量信息有误");
		mobile.setText("13355556666");
		save.performClick();
		waitToast("销量修改成功");
		// The change is checked in the backend's own data, not only in the toast.
		JsonObject sale = server.data().find("staffSales", "serial_id", "A0000012345678");
		assertEquals("13355556666", sale.get("mobile_no").getAsString());

		list.performItemClick(null, 1, 1);
		StaffSaleReportedActivity confirmed = openReport(next(search));
		// A confirmed sale hides both save and change, so it cannot be edited.
		assertEquals(View.GONE, confirmed.findViewById(R.id.staff_sales_report_submit).getVisibility());
		assertEquals(View.GONE, confirmed.findViewById(R.id.staff_sales_report_check).getVisibility());
	}

	/** Sets the latest date dialog to the day and presses its first button (确定). */
	private static void chooseDate(Calendar day) {
		DatePickWheelDialog dialog = (DatePickWheelDialog) ShadowDialog.getLatestDialog();
		List<WheelView> wheels = new ArrayList<WheelView>();
		List<Button> buttons = new ArrayList<Button>();
		collect(dialog.getWindow().getDecorView(), wheels, buttons);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// The year wheel moves by the year difference from where it stands. For example, from this
		// year's item to last year's is one item back.
		wheels.get(0).setCurrentItem(wheels.get(0).getCurrentItem() + day.get(Calendar.YEAR) - thisYear);
		// Calendar.MONTH is 0-based like the month wheel: January is item 0.
		wheels.get(1).setCurrentItem(day.get(Calendar.MONTH));
		// The day wheel starts at the 1st, so the 5th is item 4.
		wheels.get(2).setCurrentItem(day.get(Calendar.DATE) - 1);
		// The first button found depth-first is taken as 确定 (confirm).
		buttons.get(0).performClick();
	}

	/**
	 * This walks the views depth-first. It does not look inside a WheelView or a Button.
	 */
	private static void collect(View v, List<WheelView> wheels, List<Button> buttons) {
		if (v instanceof WheelView) {
			wheels.add((WheelView) v);
		} else if (v instanceof Button) {
			buttons.add((Button) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), wheels, buttons);
			}
		}
	}

	@Test
	public void theQueryNeedsAnEndAfterTheStart() throws Exception {
		String today = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		JsonObject sale = server.data().find("staffSales", "serial_id", "A0000012345678");
		// The fixture sale is moved to today and activity A01, so the yesterday-to-today query
		// below finds it.
		sale.addProperty("sale_date", today);
		sale.addProperty("action_id", "A01");
		Calendar now = Calendar.getInstance();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);

		SatffSaleInquiryActivity inquiry = Robolectric.buildActivity(SatffSaleInquiryActivity.class).setup().get();
		View start = inquiry.findViewById(R.id.staff_saletime_start);
		View end = inquiry.findViewById(R.id.staff_saletime_end);
		TextView endShown = inquiry.findViewById(R.id.staff_saletime_end_show);
		end.performClick();
		chooseDate(now);
		// An end date before any start date is refused.
		assertEquals("请先选择起始时间", ShadowToast.getTextOfLatestToast());
		start.performClick();
		chooseDate(now);
		end.performClick();
		chooseDate(now);
		// The start and end dates are the same day, which is refused: the end must lie strictly
		// after the start.
		assertEquals("结束时间必须大于起始时间", ShadowToast.getTextOfLatestToast());
		assertEquals("", endShown.getText().toString());
		inquiry.findViewById(R.id.staff_sale_search_but).performClick();
		// A refused end date leaves mEndTime out of the query intent.
		assertNull(next(inquiry).getStringExtra("mEndTime"));

		inquiry.findViewById(R.id.staff_sale_inquiry_jixing).performClick();
		// Choosing a model before an activity is refused as well.
		assertEquals("请先选择活动", ShadowToast.getTextOfLatestToast());
		inquiry.findViewById(R.id.staff_sale_inquiry_term).performClick();
		// The activity list comes from the backend, so the test waits for its dialog.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		pick(0); // 春季购机送话费
		start.performClick();
		chooseDate(yesterday);
		end.performClick();
		chooseDate(now);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(now.getTime()), endShown.getText().toString());
		inquiry.findViewById(R.id.staff_sale_search_but).performClick();
		Intent query = next(inquiry);
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(yesterday.getTime()), query.getStringExtra("mStartTime"));
		assertEquals(today, query.getStringExtra("mEndTime"));
		assertEquals("A01", query.getStringExtra("mActionID"));
		ListView list = openList(query).findViewById(R.id.staff_sale_record_list);
		// Only the moved sale falls in the range and activity.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("云帆 Y5", text(row(list, 0), R.id.staff_sale_reported_model));
	}

	/** Picks entry index of the single-choice dialog that tapping row opens. */
	private static void choose(SatffSaleInquiryActivity inquiry, int row, int index) throws InterruptedException {
		android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		inquiry.findViewById(row).performClick();
		// This waits for a dialog other than the one that was latest before the tap. If none comes
		// within 10 s, pick works on the old dialog.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		pick(index);
	}

	@Test
	public void aNewActivityOrBrandDropsTheBrandAndModelPickedBefore() throws Exception {
		SatffSaleInquiryActivity inquiry = Robolectric.buildActivity(SatffSaleInquiryActivity.class).setup().get();
		choose(inquiry, R.id.staff_sale_inquiry_term, 0);
		choose(inquiry, R.id.staff_sale_inquiry_pinpai, 0);
		choose(inquiry, R.id.staff_sale_inquiry_jixing, 0);
		inquiry.findViewById(R.id.staff_sale_search_but).performClick();
		assertEquals("M01", next(inquiry).getStringExtra("mModelID"));

		// Picking another brand clears the model chosen before.
		choose(inquiry, R.id.staff_sale_inquiry_pinpai, 1);
		inquiry.findViewById(R.id.staff_sale_search_but).performClick();
		Intent query = next(inquiry);
		assertEquals("B02", query.getStringExtra("mBrandID"));
		assertNull(query.getStringExtra("mModelID"));

		// Picking another activity clears both the brand and the model.
		choose(inquiry, R.id.staff_sale_inquiry_term, 1);
		inquiry.findViewById(R.id.staff_sale_search_but).performClick();
		query = next(inquiry);
		assertEquals("A02", query.getStringExtra("mActionID"));
		assertNull(query.getStringExtra("mBrandID"));
		assertNull(query.getStringExtra("mModelID"));
	}
}
