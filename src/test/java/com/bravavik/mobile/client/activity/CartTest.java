/*
 * Robolectric tests of the shopping cart screen, run against a local test backend with user 10001
 * test cached as currentUser before each test. Package-private static helpers build the inputs: a
 * Goods, a cached login and a cart started with goods in its intent. A polling idleUntil lets the
 * tests wait for work that finishes on the main looper.
 */
package com.bravavik.mobile.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.database.ShoppingCartService;
import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The cart: the route, adding from product detail, check, count, delete, total, empty cart. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		login("10001", "test");
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/**
	 * Writes currentUser into the overall cache directly, with no backend call; null arguments
	 * still store a user object with null fields.
	 */
	static void login(String userId, String userName) {
		UserLoginResponseBody user = new UserLoginResponseBody();
		user.setUserId(userId);
		user.setUserName(userName);
		ClientController.getController().getContext().putOverallcache("currentUser", user);
	}

	static Goods goods(String id, String name, String price) {
		Goods goods = new Goods();
		goods.setGoodsId(id);
		goods.setGoodsName(name);
		goods.setShopPrice(price);
		return goods;
	}

	/** The cart as product detail's add-to-cart opens it. */
	static ActivityController<ShoppingCartActivity> openWith(Goods goods) {
		Bundle bundle = new Bundle();
		// Passed as a Serializable under the key goods.
		bundle.putSerializable("goods", goods);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class).putExtras(bundle);
		// setup() drives the activity through create, start and resume before returning, so the
		// goods are already added when it returns.
		return Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup();
	}

	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Polls for at most 10 seconds, idling the main looper and sleeping 20 ms between checks.
		// A timeout does not fail here; the caller's next assertion does.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One last idle runs anything posted after the final check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void homeLinkOpensTheCart() {
		// Checks only that the manifest resolves the deep link; no activity is started.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("m://home.com/shoppingcart"));
		assertEquals(ShoppingCartActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(link, 0).activityInfo.name);
	}

	@Test
	public void addingCheckingCountingAndDeletingKeepTheTotal() {
		// The first open adds one unit; opening again with the same goods id raises the single row
		// to 2, so the total is 2 × 1299.00 = 2598.00.
		openWith(goods("100001", "星河 S1 双模手机", "1299.00"));
		ShoppingCartActivity cart = openWith(goods("100001", "星河 S1 双模手机", "1299.00")).get();
		assertEquals(1, cart.cartItems.size());
		assertEquals(2, cart.cartItems.get(0).getBuyCount());
		assertEquals("2598.00", cart.totalPriceText.getText().toString());

		ListView list = cart.cartListView;
		// Rows are built with getView directly, and a fresh row is built before each click so it
		// acts on the current item.
		android.view.View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.cart_item_minus).performClick();
		assertEquals("1299.00", cart.totalPriceText.getText().toString());
		row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.cart_item_minus).performClick();
		// MenuActivity.carnum follows the checked units: 1 here, then 0 once the only item is
		// unchecked.
		assertEquals("a count below 1 is kept at 1", 1, cart.cartItems.get(0).getBuyCount());
		assertEquals(1, MenuActivity.carnum);
		row = list.getAdapter().getView(0, null, list);
		// Unchecking the only item drops the total to 0.00.
		row.findViewById(R.id.cart_item_check).performClick();
		assertEquals("0.00", cart.totalPriceText.getText().toString());
		assertEquals("nothing checked counts nothing", 0, MenuActivity.carnum);

		row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.cart_item_delete).performClick();
		// Deleting removes the row from the database behind ShoppingCartService and starts the
		// empty cart screen.
		assertEquals(0, new ShoppingCartService(cart).getCartListByUserName("test").size());
		assertEquals(EmptyCartActivity.class.getName(),
				shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
		// the web home never stored promotion ids: the empty cart opens without pages
		EmptyCartActivity empty = Robolectric.buildActivity(EmptyCartActivity.class).setup().get();
		assertEquals(null, empty.pageViews.get(0).getTag());
	}

	@Test
	public void turningTheScreenDoesNotAddTheGoodsAgain() {
		ActivityController<ShoppingCartActivity> controller = openWith(goods("100001", "星河 S1 双模手机", "1299.00"));
		// recreate rebuilds the activity with the same intent, as a rotation does; the goods must
		// not be added a second time.
		controller.recreate();
		ShoppingCartActivity cart = controller.get();
		assertEquals(1, cart.cartItems.get(0).getBuyCount());
		assertEquals("1299.00", cart.totalPriceText.getText().toString());
	}

	@Test
	public void checkoutWithoutASavedAddressOpensTheOrderForm() throws Exception {
		ShoppingCartActivity cart = openWith(goods("100002", "星河 S1 双模手机", "1299.00")).get();
		cart.findViewById(R.id.cart_go_balance).performClick();
		// Checkout starts the next screen only after backend work, so the test waits for it.
		idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
		Intent form = shadowOf(cart).getNextStartedActivity();
		assertNotNull("no screen opened", form);
		assertEquals(FillOrderActivity2.class.getName(), form.getComponent().getClassName());
	}

	@Test
	public void emptyCartShowsItsPromotionPagesAndAFilledCartLeavesIt() throws Exception {
		// the native home stores the empty cart's page ids from its article
		HomeActivity116 home = NativeHomeTest.openHome(null);
		// Polls until the home has written the key.
		idleUntil(() -> !"".equals(home.getSharedPreferences("HOME_ACTID_NAME", 0).getString("EMPTY_SHOPPING_CAR_ACTID_KEY", "")));
		EmptyCartActivity empty = Robolectric.buildActivity(EmptyCartActivity.class).setup().get();
		// Pages load lazily: the first page gets its tag once loaded, while the second stays null
		// until it is shown.
		idleUntil(() -> empty.pageViews.get(0).getTag() != null);
		assertNotNull("first page loaded", empty.pageViews.get(0).getTag());
		assertEquals(null, empty.pageViews.get(1).getTag());
		((android.support.v4.view.ViewPager) empty.findViewById(R.id.empty_shopping_viewpager)).setCurrentItem(1);
		idleUntil(() -> empty.pageViews.get(1).getTag() != null);
		assertNotNull("second page loaded when shown", empty.pageViews.get(1).getTag());

		// With goods in the cart, the empty cart screen sends the user on to the cart as soon as
		// it is set up.
		openWith(goods("100001", "星河 S1 双模手机", "1299.00"));
		Robolectric.buildActivity(EmptyCartActivity.class).setup();
		// Read from the application shadow, because the redirecting activity is not kept in a
		// variable.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
	}
}
