/*
 * Builds a two-tab screen whose single ListView shows either a fixed catalogue of service apps or
 * recommended handsets fetched from the network. onCreate fills bean lists from parallel title,
 * image and URL arrays, marks the recommendation tab and starts RecommendGoodsTask at once. The
 * tab buttons go through onClick, which swaps the adapter and sets currentList, and onItemClick
 * then uses currentList to tell the two modes apart. It opens TianyiProfessionActivity with a type
 * code for an app row, or MobileProductDetailActivity with a goods id for a handset row.
 * requestRecommendGoods, showProgressView, showNoRecommendTip and createGoodsList are
 * package-visible and are not called from this class itself.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.GoodsGroupResponseBody;
import com.bravavik.mobile.client.domain.SiteExperienceBean;
import com.bravavik.mobile.client.net.request.GoodsGroupRequester;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 3G体验
 */
public class SiteExperienceActivity extends MenuActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Button busButton;
	private Button netsetButton;
	private TextView installationText;

	ListView listView;
	private ArrayList<SiteExperienceBean> wifiList;// 上网方式列表
	private ArrayList<SiteExperienceBean> appList;// 应用体验列表
	private ArrayList<SiteExperienceBean> terminalList;// 使用方法列表
	/**
	 * A null or empty currentList means the list is showing handset goods, so onItemClick reads
	 * rows as GoodsGroupResponseBody; a non-empty one means app beans are shown.
	 */
	ArrayList<SiteExperienceBean> currentList;// 当前页面中显示的list
	/**
	 * A scratch reference reused by the onCreate loops; each iteration assigns a fresh bean before
	 * adding it, so no two list entries share a bean.
	 */
	private SiteExperienceBean currentBean;// 构建列表时使用的对象
	private SiteExperienceAdapter adapter;// ListVIew的Adapter

	HiCDMAProgressBarView progressView;// 旋转进度条
	GoodsGroupRequester service;// 商品服务
	Bitmap bitmap;

	/**
	 * The order must match appImages index for index, because onCreate pairs titles[i] with
	 * appImages[i], and both hold 11 entries. onItemClick also matches these exact strings to pick
	 * a type code.
	 */
	private String[] titles = { "翼支付",
			"189邮箱",
			"天翼空间",
			"天翼导航",
			"号码百事通",
			"爱动漫",
			"爱游戏",
			"天翼阅读",
			"天翼视讯",
			"翼聊",
			"爱音乐" };// 应用体验
	private String[] networkTitles = { "3G上网", "wifi连接" };
	private String[] installTitles = { "连接电脑", "下载安装", "查看应用", "软件常识",
			"应用卸载" };
	/**
	 * Parallel to networkTitles and networkImages. The onCreate loop runs over the title count, so
	 * this array and the image array each need at least that many entries or the loop throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] networkUrls = {
			"http://m.portal.example/android/3g_experience/3g_net_method.html",// 3G
																			// 上网连接
			"http://m.portal.example/android/3g_experience/wifi_net_method.html" };// WiFi
																				// 上网连接
	private String[] installUrls = {
			"http://m.portal.example/android/3g_experience/connect_computer.html",// 连接电脑
			"http://m.portal.example/android/3g_experience/download_install.html",// 下载安装
			"http://m.portal.example/android/3g_experience/view_application.html",// 查看应用
			"http://m.portal.example/android/3g_experience/soft_common.html",// 软件常识
			"http://m.portal.example/android/3g_experience/application_unistall.html" };// 应用卸载

	private int[] networkImages = { R.drawable.site_gnet, R.drawable.site_wifi };
	private int[] appImages = { R.drawable.site_yipay, R.drawable.you_xiang,
			R.drawable.kong_jian, R.drawable.site_daohang,
			R.drawable.site_haobai, R.drawable.site_aidongman,
			R.drawable.site_aigame, R.drawable.site_yuedu,
			R.drawable.site_shixun, R.drawable.site_yiliao,
			R.drawable.site_aimusic };
	private int[] installImages = { R.drawable.lian_jie_pc,
			R.drawable.an_zhuang, R.drawable.cha_kan, R.drawable.chang_shi,
			R.drawable.xie_zai };

	/**
	 * These are the tab buttons that highlightTab restyles; a tab whose id is missing here keeps
	 * its old look when another tab is selected.
	 */
	private Integer[] tabIds = { R.id.site_exp_bus, R.id.site_exp_netset };

	Asynchronous cache = null;

	/**
	 * 请求推荐机型
	 */
	List requestRecommendGoods(List list) {
		// Passes the caller's list and a fixed group id string to requestGoods, together with a
		// new RecommendGoodsCallback bound to this activity, and returns whatever requestGoods
		// returns.
		return service.requestGoods("300581", list, this,
				new RecommendGoodsCallback(this));
	}

	/**
	 * 设置TAB的样式
	 */
	private void highlightTab(int id) {
		// Colours are resolved on every call. The tab matching id gets red text and the pressed
		// background, and every other tab gets black text and the normal background.
		int highColor = this.getResources().getColor(R.color.red);
		int normalColor = this.getResources().getColor(R.color.black);

		for (int i = 0; i < tabIds.length; i++) {
			Button current = (Button) this.findViewById(tabIds[i]);

			// tabIds holds Integer objects, so comparing with the int id unboxes and compares
			// values; R.id.site_exp_bus, for example, matches only index 0.
			if (tabIds[i] == id) {
				current.setBackgroundResource(R.drawable.site_exp_left_press);
				current.setTextColor(highColor);
			} else {
				current.setBackgroundResource(R.drawable.site_exp_left_pressed);
				current.setTextColor(normalColor);
			}
		}
	}

	static List createGoodsList() {
		// Returns a fresh raw ArrayList, so callers get no element type checking.
		return new ArrayList();
	}

	/**
	 * 没有推荐机型时显示提示并禁用列表
	 */
	void showNoRecommendTip() {
		ArrayList<String> tips = new ArrayList<String>();
		tips.add("暂无推荐机型信息！");
		TipListAdapter tipAdapter = new TipListAdapter(this, this, tips);
		// Disabling the list keeps the tip row from reaching onItemClick, where in goods mode the
		// row would be cast to GoodsGroupResponseBody; both tab handlers in onClick enable the
		// list again.
		listView.setEnabled(false);
		listView.setAdapter(tipAdapter);
	}

	void showProgressView() {
		// Each call creates and shows a new progress view and overwrites the field, so only the
		// latest one can be reached through progressView.
		progressView = new HiCDMAProgressBarView(this);
		progressView.show();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		switch (id) {
		case R.id.site_exp_bus:
			highlightTab(R.id.site_exp_bus);
			// A new adapter over appList is built on every tap, and currentList is pointed at the
			// same list so onItemClick resolves rows as app beans.
			adapter = new SiteExperienceAdapter(this, appList);
			currentList = appList;
			listView.setAdapter(adapter);
			listView.setEnabled(true);
			break;

		case R.id.site_exp_netset:
			highlightTab(R.id.site_exp_netset);
			// Recommendations are requested again on every tap of this tab rather than kept from
			// an earlier load.
			new RecommendGoodsTask(this, (byte) 0).execute();
			listView.setEnabled(true);

			// Clearing currentList switches onItemClick to the goods branch. An already empty list
			// is left as it is but behaves the same, because the app branch needs size() > 0.
			if (currentList != null && currentList.size() > 0) {
				currentList = null;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_experience);
		cache = new Asynchronous(SiteExperienceActivity.this);
		service = new GoodsGroupRequester();

		busButton = (Button) findViewById(R.id.site_exp_bus);
		netsetButton = (Button) findViewById(R.id.site_exp_netset);
		installationText = (TextView) findViewById(R.id.site_exp_installation);
		listView = (ListView) findViewById(R.id.site_experience_listview);

		// Each bean list is filled once here. The network and install beans also carry a page URL
		// through setWebViewURl, but the app beans do not.
		wifiList = new ArrayList<SiteExperienceBean>();
		terminalList = new ArrayList<SiteExperienceBean>();
		appList = new ArrayList<SiteExperienceBean>();
		new ArrayList<SiteExperienceBean>();

		for (int i = 0; i < networkTitles.length; i++) {
			currentBean = new SiteExperienceBean();
			currentBean.setSiteExperienceTitle(networkTitles[i]);
			currentBean.setSiteExperienceImage(networkImages[i]);
			currentBean.setWebViewURl(networkUrls[i]);
			wifiList.add(currentBean);
		}

		for (int i = 0; i < titles.length; i++) {
			currentBean = new SiteExperienceBean();
			currentBean.setSiteExperienceTitle(titles[i]);
			currentBean.setSiteExperienceImage(appImages[i]);
			appList.add(currentBean);
		}

		for (int i = 0; i < installTitles.length; i++) {
			currentBean = new SiteExperienceBean();
			currentBean.setSiteExperienceTitle(installTitles[i]);
			currentBean.setSiteExperienceImage(installImages[i]);
			currentBean.setWebViewURl(installUrls[i]);
			terminalList.add(currentBean);
		}

		busButton.setOnClickListener(this);
		netsetButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);

		// Shows the recommendation tab as selected at startup to match the load below; only its
		// background is set, and text colours change only once highlightTab runs.
		netsetButton.setBackgroundResource(R.drawable.site_exp_left_press);

		// The first screen loads recommended handsets, and currentList stays null until the app
		// tab is tapped, so early taps take the goods branch.
		new RecommendGoodsTask(this, (byte) 0).execute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the bitmap field and clears the Asynchronous cache created in onCreate; cache
		// is checked because its field starts out null.
		BitmapUtils.recycle(bitmap);
		if (cache != null) {
			cache.clear();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent listViewIntent = new Intent();
		// The branch is chosen by currentList, not by the clicked item's type. With app beans
		// shown, the row title picks the type code, so a tap on "天翼导航" sends type 7.
		if (currentList != null && currentList.size() > 0) {
			if (currentList.get(position).getSiteExperienceTitle()
					.equals("翼支付")) {
				listViewIntent.putExtra("type", 0);// 直接启动翼支付
				listViewIntent.setClass(SiteExperienceActivity.this,
						TianyiProfessionActivity.class);
			}
			// All titles are distinct, so the separate if above and this else-if chain never both
			// match the same row.
			if (currentList.get(position).getSiteExperienceTitle()
					.equals("189邮箱")) {
				listViewIntent.putExtra("type", 1);// 直接启动189邮箱
				listViewIntent.setClass(SiteExperienceActivity.this,
						TianyiProfessionActivity.class);
			} else if (currentList.get(position).getSiteExperienceTitle()
					.equals("天翼空间")) {
				listViewIntent.putExtra("type", 2);// 直接启动天翼空间
				listViewIntent.setClass(SiteExperienceActivity.this,
						TianyiProfessionActivity.class);
			} else if (currentList.get(position).getSiteExperienceTitle()
					.equals("天翼导航")) {
				listViewIntent.putExtra("type", 7);// 直接启动天翼导航
				listViewIntent.setClass(SiteExperienceActivity.this,
						TianyiProfessionActivity.class);
			} else if (currentList.get(position).getSiteExperienceTitle()
					.equals("号码百事通")) {
				listViewIntent.putExtra("type", 6);// 直接启动号码百事通
				listViewIntent.setClass(SiteExperienceActivity.this,
						TianyiProfessionActivity.class);
			} else if (currentList.get(position).getSiteExperienceTitle()
					.equals("爱动漫")) {
				listViewIntent.putExtra("type", 3);// 直接启动爱动漫
				listViewIntent.setClass(SiteExperienceActivity.this,
						TianyiProfessionActivity.class);
			} else if (currentList.get(position).getSiteExperienceTitle()
					.equals("爱游戏")) {
				listViewIntent.putExtra("type", 5);// 直接启动爱游戏
				listViewIntent.setClass(SiteExperienceActivity.this,
						TianyiProfessionActivity.class);
			} else if (currentList.get(position).getSiteExperienceTitle()
					.equals("天翼阅读")) {
				listViewIntent.putExtra("type", 10);// 直接启动天翼阅读
				listViewIntent.setClass(SiteExperienceActivity.this,
						TianyiProfessionActivity.class);
			} else if (currentList.get(position).getSiteExperienceTitle()
					.equals("天翼视讯")) {
				listViewIntent.putExtra("type", 8);// 直接启动天翼视讯
				listViewIntent.setClass(SiteExperienceActivity.this,
						TianyiProfessionActivity.class);
			} else if (currentList.get(position).getSiteExperienceTitle()
					.equals("翼聊")) {
				listViewIntent.putExtra("type", 4);// 直接启动翼聊
				listViewIntent.setClass(SiteExperienceActivity.this,
						TianyiProfessionActivity.class);
			} else if (currentList.get(position).getSiteExperienceTitle()
					.equals("爱音乐")) {
				listViewIntent.putExtra("type", 9);// 直接启动爱音乐
				listViewIntent.setClass(SiteExperienceActivity.this,
						TianyiProfessionActivity.class);
			}
		} else {
			// In goods mode the adapter row is cast to GoodsGroupResponseBody, and only its goods
			// id is passed to the detail screen.
			GoodsGroupResponseBody item = (GoodsGroupResponseBody) parent
					.getItemAtPosition(position);
			listViewIntent.setClass(SiteExperienceActivity.this,
					MobileProductDetailActivity.class);
			listViewIntent.putExtra("goodsId", item.getGoodsId());
		}

		startActivity(listViewIntent);
	}

}
