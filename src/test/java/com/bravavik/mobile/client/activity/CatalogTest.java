package com.bravavik.mobile.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.ChannelLevelOneBean;
import com.bravavik.mobile.client.domain.ClassificationItemBean;
import com.bravavik.mobile.client.domain.GoodsGroupResponseBody;
import com.bravavik.mobile.client.domain.ShopBrands;
import com.bravavik.mobile.client.domain.ShopCategorys;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Categories, preset category pages, hot goods and goods groups, as the program opens them. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/** The screen the manifest resolves an m://home.com link to (MainHomeActivity starts links by their data). */
	static String route(String link) {
		// No action is set, so resolution depends on the link's data alone, as for links started
		// by their data.
		Intent intent = new Intent();
		intent.setData(Uri.parse(link));
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		// Null when nothing matches, so a missing route fails the equality check instead of
		// throwing.
		return info == null ? null : info.activityInfo.name;
	}

	static Intent link(String link) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
	}

	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the screen's latest loading dialog has closed. */
	static void idleLoaded() throws InterruptedException {
		// A short pause gives the loading dialog a chance to appear; otherwise the wait could end
		// before loading starts.
		Thread.sleep(50);
		// Also passes when no dialog was ever shown.
		idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	static Intent next(Activity activity) {
		// Consumes the intent, so successive calls return the started screens in order.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no screen started", next);
		return next;
	}

	static void click(AdapterView<?> list, int position) {
		// No view is passed; the list's listener has to work from the position and id alone.
		list.performItemClick(null, position, position);
	}

	@Test
	public void categoryTreeOpensSubCategoriesAndALeafOpensItsGoods() throws Exception {
		assertEquals(ClassificationActivity.class.getName(), route("m://home.com/classification"));
		ClassificationActivity activity = Robolectric
				.buildActivity(ClassificationActivity.class, link("m://home.com/classification")).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.classification_list);
		// The backend's top level has two categories.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("手机", ((ShopCategorys) list.getAdapter().getItem(0)).getCategoryName());

		click(list, 0);
		// Clicking a category with children replaces the list's contents in place: three rows now.
		idleUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals("安卓手机", ((ShopCategorys) list.getAdapter().getItem(0)).getCategoryName());

		// 安卓手机 has no sub-categories: the list stays, and this click searches its goods
		click(list, 0);
		idleLoaded();
		// The leaf click leaves the list as it was.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(SearchResforHomeActivity.class.getName(), next(activity).getComponent().getClassName());
		// The keyword reaches the search screen through the shared search cache, not the intent.
		assertEquals("安卓手机", ClientController.getController().getContext().getSearchforhomecache().get("keywords"));
		// Waits out the loading dialog again before the test ends.
		idleLoaded();
	}

	@Test
	public void classificationRouteWithATypeOpensThatCategory() throws Exception {
		ClassificationActivity activity = Robolectric
				.buildActivity(ClassificationActivity.class, link("m://home.com/classification?typeId=10006")).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.classification_list);
		idleUntil(() -> list.getAdapter() != null);
		assertEquals("耳机", ((ShopCategorys) list.getAdapter().getItem(0)).getCategoryName());
	}

	@Test
	public void presetPagesOpenTheFilteredListTheSearchTheHotGoodsOrTheGroup() throws Exception {
		assertEquals(PhonePartsActivity.class.getName(), route("m://home.com/index/phoneAccessories"));
		PhonePartsActivity parts = Robolectric.buildActivity(PhonePartsActivity.class, link("m://home.com/index/phoneAccessories"))
				.setup().get();
		// Row 0 opens the filtered list for category 10006; row 9 opens hot goods instead.
		click((ListView) parts.findViewById(R.id.phone_parts), 0);
		Intent filter = next(parts);
		assertEquals(FilterResforHomeActivity.class.getName(), filter.getComponent().getClassName());
		ClassificationItemBean bean = (ClassificationItemBean) filter.getBundleExtra("data").getSerializable("ClassificationItemBean");
		assertEquals("10006", bean.getCategoryId());
		click((ListView) parts.findViewById(R.id.phone_parts), 9);
		assertEquals(SingleHotGoodsActivity.class.getName(), next(parts).getComponent().getClassName());

		OperationSystemActivity os = Robolectric.buildActivity(OperationSystemActivity.class).setup().get();
		ListView osList = (ListView) os.findViewById(R.id.operation_system);
		// The rows lead three ways: 0 searches a keyword, 1 filters by brand 10616, 2 opens goods
		// group 300522.
		click(osList, 0);
		assertEquals(SearchResforHomeActivity.class.getName(), next(os).getComponent().getClassName());
		assertEquals("安卓", ClientController.getController().getContext().getSearchforhomecache().get("keywords"));
		click(osList, 1);
		Intent ios = next(os);
		assertEquals(FilterResforHomeActivity.class.getName(), ios.getComponent().getClassName());
		assertEquals("10616", ((ShopBrands) ios.getBundleExtra("data").getSerializable("brand")).getBrandId());
		click(osList, 2);
		Intent group = next(os);
		assertEquals(CommodityGroupsActivity.class.getName(), group.getComponent().getClassName());
		assertEquals("300522", group.getStringExtra("groupId"));

		ClassifyPhoneBrandActivity brands = Robolectric.buildActivity(ClassifyPhoneBrandActivity.class).setup().get();
		// Position 1 is brand 10027, and its keyword is set in the search cache as well.
		click((AdapterView<?>) brands.findViewById(R.id.phone_brand), 1);
		Intent brand = next(brands);
		assertEquals("10027", ((ShopBrands) brand.getBundleExtra("data").getSerializable("brand")).getBrandId());
		assertEquals("三星", ClientController.getController().getContext().getSearchforhomecache().get("keywords"));

		SpecialMobileActivity special = Robolectric.buildActivity(SpecialMobileActivity.class).setup().get();
		click((ListView) special.findViewById(R.id.special_mobile), 0);
		assertEquals(FilterResforHomeActivity.class.getName(), next(special).getComponent().getClassName());

		ClassificationPhoneAcitvity phones = Robolectric.buildActivity(ClassificationPhoneAcitvity.class).setup().get();
		phones.findViewById(R.id.classification_phone).performClick();
		assertEquals(GoodFilterActivity.class.getName(), next(phones).getComponent().getClassName());

		ClassificationNewForHomeActivity home = Robolectric.buildActivity(ClassificationNewForHomeActivity.class).setup().get();
		// This button carries category 10010 in the bundle and sets its name as the keyword.
		home.findViewById(R.id.classification_phone_android_10010).performClick();
		Intent picked = next(home);
		assertEquals("10010", picked.getBundleExtra("data").getString("categoryId"));
		assertEquals("安卓手机", ClientController.getController().getContext().getSearchforhomecache().get("keywords"));
	}

	@Test
	public void hotGoodsRouteListsTheHomePagesHotGoodsArticle() throws Exception {
		assertEquals(SingleHotGoodsActivity.class.getName(), route("m://home.com/index/hotProduce"));
		// the native home keeps its article ids in HOME_ACTID_NAME
		new SharedPreferencesUtils("HOME_ACTID_NAME", RuntimeEnvironment.getApplication()).putValue("SINGLE_HOT_ACTID_KEY", "202074");
		SingleHotGoodsActivity hot = Robolectric.buildActivity(SingleHotGoodsActivity.class, link("m://home.com/index/hotProduce"))
				.setup().get();
		ListView list = (ListView) hot.findViewById(R.id.hotgoods_listing);
		idleUntil(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("星河 S1 双模手机", ((ChannelLevelOneBean) list.getAdapter().getItem(0)).getChannelTitle());
		// Position 1 holds goods 100003 in that article.
		click(list, 1);
		Intent detail = next(hot);
		assertEquals(MobileProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("100003", detail.getStringExtra("goodsId"));
	}

	@Test
	public void goodsGroupListsItsGoodsAndOpensTheDetail() throws Exception {
		Bundle extras = new Bundle();
		extras.putString("name", "微软[windows phone]");
		extras.putString("groupId", "300522");
		CommodityGroupsActivity groups = Robolectric
				.buildActivity(CommodityGroupsActivity.class, new Intent().putExtras(extras)).setup().get();
		ListView list = (ListView) groups.findViewById(R.id.singlehotlist);
		idleUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("100006", ((GoodsGroupResponseBody) list.getAdapter().getItem(0)).getGoodsId());
		click(list, 0);
		Intent detail = next(groups);
		assertEquals(MobileProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("100006", detail.getStringExtra("goodsId"));

		// Same bundle with a group id that has no goods: the error text shows and no adapter is
		// ever set.
		extras.putString("groupId", "399999");
		CommodityGroupsActivity none = Robolectric
				.buildActivity(CommodityGroupsActivity.class, new Intent().putExtras(extras)).setup().get();
		TextView error = (TextView) none.findViewById(R.id.txt_error_of_single);
		idleUntil(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertNull(((ListView) none.findViewById(R.id.singlehotlist)).getAdapter());
	}
}
