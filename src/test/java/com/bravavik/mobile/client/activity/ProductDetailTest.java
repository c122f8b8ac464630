package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.CatalogTest.click;
import static com.bravavik.mobile.client.activity.CatalogTest.idleLoaded;
import static com.bravavik.mobile.client.activity.CatalogTest.idleUntil;
import static com.bravavik.mobile.client.activity.CatalogTest.link;
import static com.bravavik.mobile.client.activity.CatalogTest.next;
import static com.bravavik.mobile.client.activity.CatalogTest.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bravavik.mobile.client.database.BrowseHistoryService;
import com.bravavik.mobile.client.database.ShoppingCartService;
import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.domain.ShoppingCartItem;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.TestBackend;

import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Product detail (colours, stock, cart, favourite), its information tabs, album, comments and gift choice. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		// Removed so every test starts as a guest.
		ClientController.getController().getContext().getOverallcache().remove("currentUser");
	}

	@After
	public void tearDown() {
		ClientController.getController().getContext().getOverallcache().remove("currentUser");
		TestBackend.stop();
	}

	/**
	 * Puts member 10001 straight into the shared cache without a login request.
	 */
	static void login() {
		UserLoginResponseBody user = new UserLoginResponseBody();
		user.setUserId("10001");
		user.setUserName("test");
		ClientController.getController().getContext().putOverallcache("currentUser", user);
	}

	private MobileProductDetailActivity detail(String goodsId) throws InterruptedException {
		MobileProductDetailActivity detail = Robolectric
				.buildActivity(MobileProductDetailActivity.class, link("m://home.com/goods?goodsId=" + goodsId)).setup().get();
		ImageView stock = (ImageView) detail.findViewById(R.id.product_stock_state);
		// The stock image becomes visible only after the goods have loaded.
		idleUntil(() -> stock.getVisibility() == View.VISIBLE);
		return detail;
	}

	private static int stockImage(MobileProductDetailActivity detail) {
		// Drawables are compared by the resource id they were created from.
		return shadowOf(((ImageView) detail.findViewById(R.id.product_stock_state)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void goodsRouteShowsTheGoodsItsColoursAndStockAndKeepsItInTheHistory() throws Exception {
		assertEquals(MobileProductDetailActivity.class.getName(), route("m://home.com/goods?goodsId=100001"));
		MobileProductDetailActivity detail = detail("100001");
		assertEquals("星河 S1 双模手机", ((TextView) detail.findViewById(R.id.product_title_name)).getText().toString());
		assertEquals("￥1299.00", ((TextView) detail.findViewById(R.id.commodity_price_value)).getText().toString());
		assertEquals("黑色", ((Button) detail.findViewById(R.id.product_color_first)).getText().toString());
		assertEquals("白色", ((Button) detail.findViewById(R.id.product_color_second)).getText().toString());
		assertEquals(R.drawable.product_spot, stockImage(detail));
		assertTrue(detail.findViewById(R.id.add_to_shopping_cart).isEnabled());
		// Opening the goods records it in the browse history.
		assertEquals("100001", new BrowseHistoryService(detail).getUserBrowseHistory().get(0).getProductCode());

		// the white one is out of stock: no cart
		detail.findViewById(R.id.product_color_second).performClick();
		idleUntil(() -> stockImage(detail) == R.drawable.product_stock);
		assertEquals(R.drawable.product_stock, stockImage(detail));
		assertFalse(detail.findViewById(R.id.add_to_shopping_cart).isEnabled());

		detail.findViewById(R.id.product_preview).performClick();
		Intent album = next(detail);
		assertEquals(ProductImageShowActivity.class.getName(), album.getComponent().getClassName());
		// Choosing the second colour switched the goods id, so the album opens for 100002.
		assertEquals("100002", album.getStringExtra("goodsId"));
	}

	@Test
	public void cartNeedsLoginOpensTheCartAndRefusesMoreThanAHundred() throws Exception {
		MobileProductDetailActivity detail = detail("100001");
		detail.findViewById(R.id.add_to_shopping_cart).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
		// A guest gets a login dialog and the cart is not opened.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		login();
		detail.findViewById(R.id.add_to_shopping_cart).performClick();
		Intent cart = next(detail);
		assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
		assertEquals("100001", ((Goods) cart.getSerializableExtra("goods")).getGoodsId());

		ShoppingCartItem full = new ShoppingCartItem();
		full.setGoodsCode("100003");
		full.setGoodsName("云帆 A5 智能手机");
		full.setUserName("test");
		// 100 items already in the cart, so adding any more would pass the limit of 100.
		full.setBuyCount(100);
		new ShoppingCartService(detail).insertCart(full);
		detail.findViewById(R.id.add_to_shopping_cart).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
		assertEquals("商品购物车总数量不能超过100", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteIsKeptOnceForTheLoggedInMember() throws Exception {
		MobileProductDetailActivity detail = detail("100003");
		detail.findViewById(R.id.add_store).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The guest click only shows the login dialog: no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		login();
		detail.findViewById(R.id.add_store).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("添加收藏成功，请在\"我的收藏\"中查看...", ShadowToast.getTextOfLatestToast());
		boolean kept = false;
		// The favourite must be stored for this member and goods pair, not just for either.
		for (JsonElement e : server.data().list("favoryGoods")) {
			JsonObject f = e.getAsJsonObject();
			kept |= "10001".equals(f.get("userId").getAsString()) && "100003".equals(f.get("goodsId").getAsString());
		}
		assertTrue(kept);

		// Reset so the wait below sees the new toast, not the earlier success.
		ShadowToast.reset();
		detail.findViewById(R.id.add_store).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请勿重复收藏同一商品...", ShadowToast.getTextOfLatestToast());
	}

	private static String page(ProductGeneralInfomationActivity info) {
		return shadowOf((WebView) info.findViewById(R.id.commodity_product_info_page)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void informationTabsShowTheGoodsPages() throws Exception {
		MobileProductDetailActivity detail = detail("100001");
		// Row 0 of the operations list opens the introduction tab.
		click((ListView) detail.findViewById(R.id.commodity_product_detail_operations), 0);
		Intent tab = next(detail);
		assertEquals("introduce", tab.getStringExtra("introduce"));
		ProductGeneralInfomationActivity info = Robolectric.buildActivity(ProductGeneralInfomationActivity.class, tab).setup().get();
		idleUntil(() -> shadowOf((WebView) info.findViewById(R.id.commodity_product_info_page)).getLastLoadDataWithBaseURL() != null);
		assertEquals("双卡双待，4.7英寸高清屏。", page(info));
		assertEquals("商品编号：100001", ((TextView) info.findViewById(R.id.commodity_serial_number)).getText().toString());
		((RadioButton) info.findViewById(R.id.commodity_product_detail_packing_list)).setChecked(true);
		// Checking the packing list tab reloads the page with the packing list.
		idleUntil(() -> page(info).startsWith("手机 x1"));
		assertEquals("手机 x1，电池 x1，充电器 x1，数据线 x1", page(info));

		Intent none = new Intent().putExtra("goodsId", "100008").putExtra("introduce", "introduce");
		ProductGeneralInfomationActivity empty = Robolectric.buildActivity(ProductGeneralInfomationActivity.class, none).setup().get();
		idleUntil(() -> shadowOf((WebView) empty.findViewById(R.id.commodity_product_info_page)).getLastLoadDataWithBaseURL() != null);
		// Goods 100008 have no introduction, so a placeholder is shown.
		assertEquals("暂无商品介绍信息", page(empty));
	}

	@Test
	public void albumRouteShowsTheThumbnailsAndZoomsTheSelectedPicture() throws Exception {
		assertEquals(ProductImageShowActivity.class.getName(), route("m://home.com/goods/album?goodsId=100001"));
		ProductImageShowActivity album = Robolectric
				.buildActivity(ProductImageShowActivity.class, link("m://home.com/goods/album?goodsId=100001")).setup().get();
		Gallery gallery = (Gallery) album.findViewById(R.id.product_image_gallery);
		idleUntil(() -> gallery.getAdapter().getCount() == 2);
		assertEquals(2, gallery.getAdapter().getCount());
		ZoomImageLayout zoom = (ZoomImageLayout) ((LinearLayout) album.findViewById(R.id.twill)).getChildAt(0);
		idleUntil(() -> zoom.getChildCount() > 0);
		// The zoom view shows the first picture and is tagged with its URL.
		assertEquals(server.getBaseUrl() + "/images/goods_100001_1.png", zoom.getTag());
		assertEquals(1, zoom.getChildCount());
	}

	@Test
	public void commentsAreShownByRatingAndAMemberAddsOne() throws Exception {
		Intent open = new Intent().putExtra("goodsId", "100001").putExtra("goodsName", "星河 S1 双模手机");
		CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, open).setup().get();
		ListView list = (ListView) comments.findViewById(R.id.listView1);
		idleLoaded();
		// All 3 comments show; the r2 filter leaves 1, and its label counts it.
		assertEquals(3, list.getAdapter().getCount());
		comments.findViewById(R.id.r2).performClick();
		idleLoaded();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("好评(1)", ((TextView) ((android.view.ViewGroup) comments.findViewById(R.id.r2)).getChildAt(0)).getText().toString());

		comments.findViewById(R.id.assessButton).performClick();
		Intent add = next(comments);
		AddCommentActivity writer = Robolectric.buildActivity(AddCommentActivity.class, add).setup().get();
		writer.findViewById(R.id.submit_assessment).performClick();
		// An empty title is refused before the content is checked.
		assertEquals("请输入评论主题", ShadowToast.getTextOfLatestToast());
		((EditText) writer.findViewById(R.id.add_comment_editText_title)).setText("不错 值得买");
		((EditText) writer.findViewById(R.id.add_comment_editText_assess)).setText("用了一周，很流畅+省电");
		writer.findViewById(R.id.submit_assessment).performClick();
		// A guest gets a login dialog instead of sending.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		login();
		writer.findViewById(R.id.submit_assessment).performClick();
		idleUntil(writer::isFinishing);
		assertEquals("评论发表成功", ShadowToast.getTextOfLatestToast());
		// The newest comment is the last one stored.
		JsonObject saved = server.data().list("comments").get(server.data().list("comments").size() - 1).getAsJsonObject();
		assertEquals("不错 值得买", saved.get("title").getAsString());
		assertEquals("用了一周，很流畅+省电", saved.get("content").getAsString());
		// No rating was touched, and the comment is saved with rank 5.
		assertEquals("5", saved.get("rank").getAsString());
	}

	@Test
	public void giftPageLetsOnePickAnAvailableGiftBeforeShopping() throws Exception {
		ShopPhoneGiftActivity gifts = Robolectric
				.buildActivity(ShopPhoneGiftActivity.class, new Intent().putExtra("goodsId", "100001")).setup().get();
		TextView third = (TextView) gifts.findViewById(R.id.shop_phone_gift_phonegift_text_3);
		idleUntil(() -> third.getText().length() > 0);
		idleLoaded();
		assertEquals("移动电源", third.getText().toString());
		// The third gift is unavailable: disabled, with its sale marker shown.
		assertFalse(gifts.findViewById(R.id.shop_phone_gift_phonegift_3).isEnabled());
		assertEquals(View.VISIBLE, gifts.findViewById(R.id.shop_phone_gift_phone_sale_3).getVisibility());

		gifts.findViewById(R.id.shop_phone_gift_start_shopping).performClick();
		// Shopping without a gift is refused.
		assertEquals("请先选择一个赠品", ShadowToast.getTextOfLatestToast());
		gifts.findViewById(R.id.shop_phone_gift_phonegift_1).performClick();
		gifts.findViewById(R.id.shop_phone_gift_start_shopping).performClick();
		idleUntil(() -> shadowOf(gifts).peekNextStartedActivity() != null);
		Intent cart = next(gifts);
		assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
		// The first gift is sent to the cart as GF01.
		assertEquals("GF01", cart.getStringExtra("giftId"));
	}

	@Test
	public void detailAndIntroducePagesShowTheirHtml() throws Exception {
		Intent open = new Intent().putExtra("title", "活动说明").putExtra("detail", "<p>说明</p>");
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
		assertEquals("<p>说明</p>", shadowOf((WebView) details.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data);
		assertEquals("活动说明", ((TextView) details.findViewById(R.id.title_text_view)).getText().toString());

		GoodsIntroduceActivity empty = Robolectric
				.buildActivity(GoodsIntroduceActivity.class, new Intent().putExtra("tuangou", "")).setup().get();
		// An empty tuangou extra shows the view_show view.
		assertEquals(View.VISIBLE, empty.findViewById(R.id.view_show).getVisibility());
	}
}
