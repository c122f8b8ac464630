/*
 * Lists the goods of one commodity group, named and identified by the "name" and "groupId" extras,
 * and opens the product detail screen when a row is tapped. onCreate cancels the notification
 * given in the intent, reads the extras and starts LoadGroupsTask. fetchGroupGoods hands groupId,
 * the caller's list and a GroupGoodsCallback to GoodsGroupRequester. onDestroy recycles the
 * placeholder bitmap and clears the Asynchronous helper.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.GoodsFilterRequestBody;
import com.bravavik.mobile.client.domain.GoodsGroupResponseBody;
import com.bravavik.mobile.client.net.request.GoodsGroupRequester;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.utils.GetConfig;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the goods of a commodity group.
 */
public class CommodityGroupsActivity extends MenuActivity implements AdapterView.OnItemClickListener {
	GoodsGroupRequester groupsService;

	private TextView titleText;

	private String groupName;

	// 通知
	private int notificationId;
	// 查询商品接口中使用的参数
	static String[] defaultParams;

	/**
	 * Default page index and size for the goods query; the page size comes from
	 * GoodsFilterRequestBody.DEFAULT_MAX_NUM.
	 */
	private static int defaultPage = 0;

	/**
	 * Parsed with Integer.valueOf, so DEFAULT_MAX_NUM must be a numeric string or class
	 * initialization fails with NumberFormatException.
	 */
	private static int defaultPageSize = Integer.valueOf(GoodsFilterRequestBody.DEFAULT_MAX_NUM);

	static {
		// The static fields are declared above this block, so they are already set when it runs;
		// the result is page "0", the default size, sorting by "sale", descending.
		defaultParams = new String[] { String.valueOf(defaultPage), String.valueOf(defaultPageSize), "sale", "desc" };
	}

	ListView groupsList;

	List<GoodsGroupResponseBody> groups;

	GoodsGroupAdapter groupsAdapter;

	GoodsGroupResponseBody selectedGroup;

	HiCDMAProgressBarView progressBar;
	TextView errorText;
	String groupId;
	private LoadGroupsTask loadTask;
	Asynchronous resourceHelper = null;
	Bitmap placeholderBitmap;

	static List newGoodsList() {
		return new ArrayList<Object>();
	}

	// 查询当前分组的商品
	List fetchGroupGoods(List list) {
		// groupId is null when the intent had no extras, and it is passed on as it is.
		return groupsService.fetchGoods(groupId, list, this, new GroupGoodsCallback(this));
	}

	void showProgress() {
		// Each call creates a new progress view and replaces the reference to any earlier one.
		progressBar = new HiCDMAProgressBarView(this);
		progressBar.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.menuFun();

		resourceHelper = new Asynchronous(CommodityGroupsActivity.this);
		setContentView(R.layout.single_hot_goods);

		groupsList = (ListView) findViewById(R.id.singlehotlist);
		// A cache color hint of 0 is transparent.
		groupsList.setCacheColorHint(0);
		errorText = (TextView) findViewById(R.id.txt_error_of_single);
		titleText = (TextView) findViewById(R.id.phone_brand);

		groupsService = new GoodsGroupRequester();
		groupsList.setOnItemClickListener(this);

		// When the extra is missing the id defaults to 0 and is still passed to cancelNotif.
		notificationId = getIntent().getIntExtra("notification_id", 0);
		GetConfig.cancelNotif(this, notificationId);

		Bundle bundle = getIntent().getExtras();
		// Without extras the title keeps its layout text and groupId stays null.
		if (bundle != null) {
			groupName = bundle.getString("name");
			groupId = bundle.getString("groupId");
			titleText.setText(this.groupName);
		}
		String[] params = defaultParams;

		loadGroups();
	}

	final void loadGroups() {
		loadTask = new LoadGroupsTask(this, (byte) 0);
		loadTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper is null-checked because it is only assigned in onCreate.
		BitmapUtils.recycle(placeholderBitmap);
		if (resourceHelper != null) {
			resourceHelper.clear();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes the adapter's items are GoodsGroupResponseBody; only the goods id is
		// forwarded.
		GoodsGroupResponseBody group = (GoodsGroupResponseBody) parent.getItemAtPosition(position);
		Intent intent = new Intent(CommodityGroupsActivity.this, MobileProductDetailActivity.class);
		intent.putExtra("goodsId", group.getGoodsId());
		startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
