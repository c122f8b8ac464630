package com.bravavik.mobile.client.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.bravavik.mobile.client.domain.History;
import com.bravavik.mobile.client.domain.SearchHistory;
import com.bravavik.mobile.client.domain.ShoppingCartItem;
import com.bravavik.mobile.client.utils.UserLoginHistoryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The tables of ty.db as the database services and the login history use them. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The total is count times price, e.g. 2 × 100f = 200f.
	 */
	private static ShoppingCartItem item(String code, String user, int count, float price) {
		ShoppingCartItem item = new ShoppingCartItem();
		item.setGoodsCode(code);
		item.setGoodsName("手机" + code);
		item.setUserName(user);
		item.setBuyCount(count);
		item.setUnitPrice(price);
		item.setTotalPrice(count * price);
		return item;
	}

	@Test
	public void cartRowsAreStoredCountedUpdatedAndDeletedPerUser() {
		ShoppingCartService cart = new ShoppingCartService(context);
		cart.insertCart(item("G1", "alice", 2, 100f));
		cart.insertCart(item("G2", "alice", 1, 50f));
		cart.insertCart(item("G1", "bob", 1, 100f));

		assertEquals(2, cart.getCartListByUserName("alice").size());
		// The count sums buy counts (2 + 1 = 3), not rows, and leaves out bob's row for the same
		// goods.
		assertEquals(3, cart.getShoppingCartCountByUserName("alice"));
		assertTrue(cart.validateIsExist("G2", "alice"));
		// 200f + 50f = 250f from alice's two rows under check state "true".
		assertEquals(250f, cart.getUserShoppingCartTotalPriceByCheckState("alice", "true"), 0.001f);

		// The update recomputes the total as 3 × 100f = 300f.
		cart.updateShoppingCartBuyCount("alice", "G1", 3, 100f);
		ShoppingCartItem g1 = cart.queryShoppingCartItemByGoodsCodeAndUserName("G1", "alice");
		assertEquals(3, g1.getBuyCount());
		assertEquals(300f, g1.getTotalPrice(), 0.001f);

		cart.delCartByGoodsCodeAndUserName("G2", "alice");
		assertFalse(cart.validateIsExist("G2", "alice"));
		// Deleting alice's G2 leaves bob's rows alone.
		assertEquals(1, cart.getCartListByUserName("bob").size());
	}

	@Test
	public void browseAndSearchHistoryKeepOneRowPerItem() {
		BrowseHistoryService browse = new BrowseHistoryService(context);
		History history = new History();
		history.setProductCode("P100");
		history.setName("天翼手机");
		history.setUserName("alice");
		history.setPrice("999");
		assertTrue(browse.insertBrowseHistory(history));
		// A second insert of the same item returns false and keeps the one row.
		assertFalse(browse.insertBrowseHistory(history));
		List<History> rows = browse.getUserBrowseHistoryByUserName("alice");
		assertEquals(1, rows.size());
		assertEquals("天翼手机", rows.get(0).getName());
		assertEquals("999", rows.get(0).getPrice());
		assertTrue(browse.clearBrowseHistory());
		assertEquals(0, browse.getUserBrowseHistory().size());

		SearchHistoryService search = new SearchHistoryService(context);
		SearchHistory word = new SearchHistory();
		word.setSearchContent("iphone");
		assertTrue(search.insertBrowseHistory(word));
		// The same duplicate rule holds for search words.
		assertFalse(search.insertBrowseHistory(word));
		assertEquals("iphone", search.getUserSearchHistory().get(0).getSearchContent());
	}

	@Test
	public void searchHistoryWorksAfterAnUpgradeFromVersion4() {
		// ty.db as an install of version 4 left it, before the search history table
		java.io.File file = context.getDatabasePath("ty.db");
		// The databases directory may not exist yet in a fresh sandbox.
		file.getParentFile().mkdirs();
		android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
		// Closing at version 4 makes the next open through the helper run its upgrade path.
		old.setVersion(4);
		old.close();

		SearchHistoryService search = new SearchHistoryService(context);
		SearchHistory word = new SearchHistory();
		word.setSearchContent("iphone");
		assertTrue(search.insertBrowseHistory(word));
		assertEquals("iphone", search.getUserSearchHistory().get(0).getSearchContent());
	}

	@Test
	public void loginHistoryKeepsThePasswordEncodedAndGivesItBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UserLoginHistoryUtils history = new UserLoginHistoryUtils(activity);
		history.saveHistory("13800000000", "secret1", UserLoginHistoryUtils.USER_IDENTITY_NORMAL);
		// Saving the same account again replaces the password and keeps a single entry.
		history.saveHistory("13800000000", "secret2", UserLoginHistoryUtils.USER_IDENTITY_NORMAL);

		assertEquals("secret2", history.getPassword("13800000000"));
		assertEquals(1, history.getAccouts(UserLoginHistoryUtils.USER_IDENTITY_NORMAL).length);
		// An account never saved gives null, not an empty string.
		assertNull(history.getPassword("13900000000"));
		// The raw column is read to show that the stored value is not the plain password.
		android.database.Cursor stored = new DBHelperUtil(activity).getReadableDatabase()
				.rawQuery("select password from login_history", null);
		stored.moveToFirst();
		assertFalse("secret2".equals(stored.getString(0)));
		stored.close();
	}
}
