/*
 * Lists the goods of one group, named by the "name" and "groupId" intent extras. onCreate sets up
 * the menu, image cache and list view, then cancels the notification whose id came in the intent.
 * It then starts GoodsGroupTask through loadGoodsGroups. fetchGoodsGroups asks GoodsGroupRequester
 * for the group's goods with a GoodsGroupLoadCallback. Tapping a row opens
 * MobileProductDetailActivity with that row's goodsId.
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

public class SingleHotGoodsActivity115 extends MenuActivity implements
		AdapterView.OnItemClickListener {

	// 跳转每页显示条数
	private static int pageSize = Integer
			.valueOf(GoodsFilterRequestBody.DEFAULT_MAX_NUM);
	private static int defaultStart = 0;
	static String[] defaultQuery = { String.valueOf(defaultStart),
			String.valueOf(pageSize), "sale", "desc" };

	// 查询数据源
	List<GoodsGroupResponseBody> goodsGroups;
	GoodsGroupRequester goodsGroupRequester;

	// 进度条动作
	HiCDMAProgressBarView progressBar;
	// 下载店铺商品(Thread)执行体
	private GoodsGroupTask loadTask;
	// 绑定ListView
	ListView goodsListView;
	GoodsGroupAdapter goodsAdapter;

	// 店铺纪录对象
	GoodsGroupResponseBody selectedGroup;

	// 错误信息提示
	TextView errorText;


	private int notificationId;

	// 品牌名称
	private String groupName;
	// 品牌id
	String groupId;
	private TextView brandText;

	// 按品牌id请求商品集合数据
	List fetchGoodsGroups(List list) {
		return goodsGroupRequester.fetchGroupGoods(groupId, list, this,
				new GoodsGroupLoadCallback(this));
	}

	/**
	 * Returns a new empty list on each call.
	 */
	static List newGoodsList() {
		return new ArrayList<>();
	}

	/**
	 * 开启GoodsGroupTask，加载商品集合数据
	 */
	final void loadGoodsGroups() {
		loadTask = new GoodsGroupTask(this);
		loadTask.execute();
	}

	// 显示进度条
	void showProgress() {
		// A new progress bar is created on each call, and the field then points to the latest one.
		progressBar = new HiCDMAProgressBarView(this);
		progressBar.show();
	}

	private Asynchronous imageCache = null;

	Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.menuFun();

		imageCache = new Asynchronous(this);

		// 设置布局
		setContentView(R.layout.single_hot_goods);

		// 绑定控件
		goodsListView = (ListView) findViewById(R.id.singlehotlist);
		// 0x000000 has alpha 0, so the cache colour hint is transparent.
		goodsListView.setCacheColorHint(0x000000);
		errorText = (TextView) findViewById(R.id.txt_error_of_single);
		brandText = (TextView) findViewById(R.id.phone_brand);
		// 注册http请求对象
		goodsGroupRequester = new GoodsGroupRequester();

		// 注册ListView事件
		goodsListView.setOnItemClickListener(this);

		// Defaults to 0 when the extra is absent; cancelNotif is called either way.
		this.notificationId = this.getIntent().getIntExtra("notification_id",
				0);
		GetConfig.cancelNotif(this, this.notificationId);

		Bundle bundle = this.getIntent().getExtras();
		// Without extras, groupName and groupId stay null and the brand text is left as it is.
		if (bundle != null) {
			groupName = bundle.getString("name");
			groupId = bundle.getString("groupId");
			brandText.setText(groupName);
		}

		String[] query = defaultQuery;
		// This runs after groupId is read, because fetchGoodsGroups depends on it.
		loadGoodsGroups();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BitmapUtils.recycle(bitmap);
		// imageCache is only non-null once onCreate has got that far, so it is checked before
		// clearing.
		if (imageCache != null) {
			imageCache.clear();
		}
	}


	/**
	 * 选择商品选项,处理方法
	 */
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// The item is cast to GoodsGroupResponseBody, so the adapter must hold only that type.
		GoodsGroupResponseBody tempGroup = (GoodsGroupResponseBody) adapter
				.getItemAtPosition(position);

		Intent intent = new Intent(this, MobileProductDetailActivity.class);
		intent.putExtra("goodsId", tempGroup.getGoodsId());

		startActivity(intent);

	}

	@Override
	protected void onStart() {

		super.onStart();
	}
}
