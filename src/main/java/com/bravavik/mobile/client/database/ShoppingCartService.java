/*
 * Keeps a per-user shopping cart in a local SQLite table and turns its rows back into
 * ShoppingCartItem objects. Each public method builds its own SQL string from the column constants
 * plus the literal names "totalPrice", "isSelecd" and "browseTime", asks dbHelperUtil for a
 * database, and runs one statement. Most methods close their cursor and database in a finally
 * block. The methods share no state beyond the helper, so they can be called in any order.
 * validateIsExist and the two single-item queries let a caller choose between insertCart and an
 * update. Errors are mostly swallowed: queries return null, 0 or false, and writes return
 * silently.
 */
package com.bravavik.mobile.client.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravavik.mobile.client.domain.ShoppingCartItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车业务层 用于把购物车保存到缓存中
 */
public class ShoppingCartService {
	/**
	 * Created once in the constructor. Every method asks it for a new database handle, and most
	 * methods close that handle before they return.
	 */
	DBHelperUtil dbHelperUtil = null;

	/**
	 * Table and column names used to build the SQL in this class. Changing a constant changes
	 * every statement that uses it, but "totalPrice", "isSelecd" and "browseTime" are written as
	 * literals inside the statements and must be edited in each one.
	 */
	public static final String TB_CART_TABLE = "shoppingCartTable";
	public static final String TB_CLOUMN_GOODS_CODE = "goodsCode";
	public static final String TB_CLOUMN_GOODS_NAME = "goodsName";
	public static final String TB_CLOUMN_USER_NAME = "userName";
	public static final String TB_CLOUMN_UNIT_PRICE = "unitPrice";
	public static final String TB_CLOUMN_TOTAL_PRICE = "unitPrice";
	public static final String TB_CLOUMN_BUY_COUNT = "buyCount";
	public static final String TB_CLOUMN_BRAND_NAME = "goodsBrandName";
	/**
	 * Kept only so that getmContext can return it; the helper receives the same context in the
	 * constructor.
	 */
	private Context mContext;

	public ShoppingCartService(Context context) {
		dbHelperUtil = new DBHelperUtil(context);
		this.mContext = context;
	}

	public static final String TB_CLOUMN_BRAND_ID = "goodsBrandId";
	public static final String TB_CLOUMN_COLOR_NAME = "colorName";

	// 根据商品编号和用户名，更新购物车中商品数量和总价格
	public void updateShoppingCartBuyCount(String usrName, String goodsCode,
			int buyCount, float unitPrice) {
		// 若数量非法，默认更新为1
		if (buyCount <= 0) {
			// A count of zero or less is stored as 1, so this method never lowers a row below one
			// item. To remove an item, use delCartByGoodsCodeAndUserName.
			buyCount = 1;
		}
		// The total is computed from the caller's unitPrice, not the stored one. For example,
		// buyCount 3 at 12.5 stores 37.5. Float arithmetic can round fractional amounts.
		float totalPrice = buyCount * unitPrice;

		// Both user name and goods code must match. If no row matches, nothing changes and no
		// error is raised.
		String sql = "update " + TB_CART_TABLE + "  set " + TB_CLOUMN_BUY_COUNT
				+ "= ?," + "totalPrice" + " = ? where "
				+ TB_CLOUMN_USER_NAME + "= ? and " + TB_CLOUMN_GOODS_CODE
				+ "= ?";

		SQLiteDatabase sqLiteDatabase = null;

		try {
			sqLiteDatabase = dbHelperUtil.getWritableDatabase();
			sqLiteDatabase.execSQL(sql, new Object[] { buyCount, totalPrice,
					usrName, goodsCode });
		} catch (Exception e) {
			// The exception is printed and not rethrown, so the caller cannot tell a failed update
			// from a successful one.
			e.printStackTrace();

		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}

		}

	}

	public Context getmContext() {
		return mContext;
	}

	/**
	 * Returns the total quantity across all of the user's rows, not the number of distinct goods:
	 * rows with buyCount 2 and 3 give 5. With no rows, the grouped query yields no row, the loop
	 * never runs, and 0 is returned.
	 */
	public int getShoppingCartCountByUserName(String usrName) {

		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			String sql = "select sum(" + TB_CLOUMN_BUY_COUNT + ") "
					+ TB_CLOUMN_BUY_COUNT + " from " + TB_CART_TABLE
					+ "  where " + TB_CLOUMN_USER_NAME + " = ?   group by "
					+ TB_CLOUMN_USER_NAME;
			sqLiteDatabase = dbHelperUtil.getWritableDatabase();
			cursor = sqLiteDatabase.rawQuery(sql, new String[] { usrName });
			while (cursor.moveToNext()) {
				// Returning from inside try still runs the finally block, so the cursor and
				// database are closed before the value reaches the caller.
				return cursor.getInt(0);
			}
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}

		}
		return 0;
	}

	/**
	 * Removes the rows of every user, not just one. This method has no try/finally, so a database
	 * exception propagates to the caller.
	 */
	public void delAllCart() {
		String sql = "delete from " + TB_CART_TABLE;
		SQLiteDatabase sqLiteDatabase = dbHelperUtil.getWritableDatabase();
		sqLiteDatabase.execSQL(sql);
	}

	/**
	 * 删除商品
	 */
	public void delCart(long id) {
		// The id is concatenated into the SQL rather than bound. Because it is a long, only
		// numeric text can appear between the quotes.
		String sql = "delete from " + TB_CART_TABLE + " where " + "_id='" + id
				+ "'";

		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = dbHelperUtil.getWritableDatabase();
			sqLiteDatabase.execSQL(sql);
		} catch (Exception e) {
			// On failure the method returns quietly; the finally block still closes the database.
			return;
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}

		}

	}

	/**
	 * Removes all of the user's rows whatever their isSelecd value.
	 */
	public void delCartByUserName(String userName) {
		String sql = "delete from " + TB_CART_TABLE + " where "
				+ "userName=?";

		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = dbHelperUtil.getWritableDatabase();
			sqLiteDatabase.execSQL(sql, new Object[] { userName });
		} catch (Exception e) {
			return;
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}

		}

	}

	/**
	 * Only rows whose isSelecd text equals checkState exactly are removed. insertCart stores
	 * "true", so passing "true" removes items still in their inserted state.
	 */
	public void delCartByUserNameAndCheckState(String userName, String checkState) {
		String sql = "delete from " + TB_CART_TABLE + " where "
				+ TB_CLOUMN_USER_NAME + "=? and "
				+ "isSelecd" + "= ?";

		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = dbHelperUtil.getWritableDatabase();
			sqLiteDatabase.execSQL(sql, new Object[] { userName, checkState });
		} catch (Exception e) {
			return;
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}

		}

	}

	public void delCartByGoodsCodeAndUserName(String goodsCode, String userName) {
		String sql = "delete from " + TB_CART_TABLE + " where "
				+ TB_CLOUMN_USER_NAME + "=?  and "
				+ TB_CLOUMN_GOODS_CODE + "=?";
		// The bound values go in the order userName, goodsCode to match the placeholders, which is
		// the reverse of the parameter order. There is no try/finally here, so exceptions
		// propagate.
		SQLiteDatabase sqLiteDatabase = dbHelperUtil.getWritableDatabase();
		sqLiteDatabase.execSQL(sql, new Object[] { userName, goodsCode });

	}

	/**
	 * 购物车列表
	 */
	public List<ShoppingCartItem> getCartList() {
		// Reads the rows of every user. The setters read columns by position, 0 to 10, in the
		// order of the select list, so adding or moving a column means renumbering them.
		// browseTime is selected as column 11 but never read.
		List<ShoppingCartItem> shoppingCartItems = null;
		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;

		try {
			shoppingCartItems = new ArrayList<ShoppingCartItem>();
			String sql = "select _id ," + TB_CLOUMN_BUY_COUNT + ","
					+ TB_CLOUMN_GOODS_CODE + "," + TB_CLOUMN_GOODS_NAME + ","
					+ TB_CLOUMN_USER_NAME + "," + TB_CLOUMN_UNIT_PRICE + ","
					+ "totalPrice" + "," + TB_CLOUMN_BRAND_NAME + ","
					+ TB_CLOUMN_BRAND_ID + "," + TB_CLOUMN_COLOR_NAME + ","
					+ "isSelecd" + ","
					+ "browseTime" + " from "
					+ TB_CART_TABLE;
			sqLiteDatabase = dbHelperUtil.getWritableDatabase();
			// The empty argument array matches a statement that has no placeholders.
			cursor = sqLiteDatabase.rawQuery(sql, new String[] {});
			while (cursor.moveToNext()) {
				ShoppingCartItem shoppingCartItem = new ShoppingCartItem();
				shoppingCartItem.set_id(cursor.getInt(0));
				shoppingCartItem.setBuyCount(cursor.getInt(1));
				shoppingCartItem.setGoodsCode(cursor.getString(2));
				shoppingCartItem.setGoodsName(cursor.getString(3));
				shoppingCartItem.setUserName(cursor.getString(4));
				shoppingCartItem.setUnitPrice(cursor.getFloat(5));
				shoppingCartItem.setTotalPrice(cursor.getFloat(6));
				shoppingCartItem.setGoodsBrandName(cursor.getString(7));
				shoppingCartItem.setGoodsBrandId(cursor.getString(8));
				shoppingCartItem.setColorName(cursor.getString(9));
				shoppingCartItem.setIsSelecd(cursor.getString(10));
				shoppingCartItems.add(shoppingCartItem);
			}
		} catch (Exception e) {
			// Returns null on an exception and an empty list for an empty table, so callers must
			// handle both.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}

		}
		return shoppingCartItems;
	}

	/**
	 * 购物车列表 获取缓存的用户的购物车
	 */
	public List<ShoppingCartItem> getCartListByUserName(String usrName) {

		// Same column mapping as getCartList, limited to one user's rows. It returns an empty list
		// when the user has none and null on any exception.
		List<ShoppingCartItem> shoppingCartItems = null;
		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;

		try {
			shoppingCartItems = new ArrayList<ShoppingCartItem>();
			String sql = "select _id ," + TB_CLOUMN_BUY_COUNT + ","
					+ TB_CLOUMN_GOODS_CODE + "," + TB_CLOUMN_GOODS_NAME + ","
					+ TB_CLOUMN_USER_NAME + "," + TB_CLOUMN_UNIT_PRICE + ","
					+ "totalPrice" + "," + TB_CLOUMN_BRAND_NAME + ","
					+ TB_CLOUMN_BRAND_ID + "," + TB_CLOUMN_COLOR_NAME + ","
					+ "isSelecd" + ","
					+ "browseTime" + " from "
					+ TB_CART_TABLE + " where " + TB_CLOUMN_USER_NAME + "= ?";
			sqLiteDatabase = dbHelperUtil.getWritableDatabase();
			cursor = sqLiteDatabase.rawQuery(sql, new String[] { usrName });
			while (cursor.moveToNext()) {
				ShoppingCartItem shoppingCartItem = new ShoppingCartItem();
				shoppingCartItem.set_id(cursor.getInt(0));
				shoppingCartItem.setBuyCount(cursor.getInt(1));
				shoppingCartItem.setGoodsCode(cursor.getString(2));
				shoppingCartItem.setGoodsName(cursor.getString(3));
				shoppingCartItem.setUserName(cursor.getString(4));
				shoppingCartItem.setUnitPrice(cursor.getFloat(5));
				shoppingCartItem.setTotalPrice(cursor.getFloat(6));
				shoppingCartItem.setGoodsBrandName(cursor.getString(7));
				shoppingCartItem.setGoodsBrandId(cursor.getString(8));
				shoppingCartItem.setColorName(cursor.getString(9));
				shoppingCartItem.setIsSelecd(cursor.getString(10));
				shoppingCartItems.add(shoppingCartItem);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}

		}
		return shoppingCartItems;
	}

	/**
	 * 购物车列表
	 * 
	 * @param usrName
	 *            用户名
	 * @param checkState
	 *            选中状态
	 */
	public List<ShoppingCartItem> getCartListByUserNameAndCheckState(
			String usrName, String checkState) {

		// Filters on both user name and isSelecd, where isSelecd is compared as exact text.
		// Returns null on an exception.
		List<ShoppingCartItem> shoppingCartItems = null;
		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			shoppingCartItems = new ArrayList<ShoppingCartItem>();
			String sql = "select _id ," + TB_CLOUMN_BUY_COUNT + ","
					+ TB_CLOUMN_GOODS_CODE + "," + TB_CLOUMN_GOODS_NAME + ","
					+ TB_CLOUMN_USER_NAME + "," + TB_CLOUMN_UNIT_PRICE + ","
					+ "totalPrice" + "," + TB_CLOUMN_BRAND_NAME + ","
					+ TB_CLOUMN_BRAND_ID + "," + TB_CLOUMN_COLOR_NAME + ","
					+ "isSelecd" + ","
					+ "browseTime" + " from "
					+ TB_CART_TABLE + " where " + TB_CLOUMN_USER_NAME + "= ?"
					+ " and " + "isSelecd" + "= ?";
			sqLiteDatabase = dbHelperUtil.getWritableDatabase();
			cursor = sqLiteDatabase.rawQuery(sql, new String[] { usrName,
					checkState });
			while (cursor.moveToNext()) {
				ShoppingCartItem shoppingCartItem = new ShoppingCartItem();
				shoppingCartItem.set_id(cursor.getInt(0));
				shoppingCartItem.setBuyCount(cursor.getInt(1));
				shoppingCartItem.setGoodsCode(cursor.getString(2));
				shoppingCartItem.setGoodsName(cursor.getString(3));
				shoppingCartItem.setUserName(cursor.getString(4));
				shoppingCartItem.setUnitPrice(cursor.getFloat(5));
				shoppingCartItem.setTotalPrice(cursor.getFloat(6));
				shoppingCartItem.setGoodsBrandName(cursor.getString(7));
				shoppingCartItem.setGoodsBrandId(cursor.getString(8));
				shoppingCartItem.setColorName(cursor.getString(9));
				shoppingCartItem.setIsSelecd(cursor.getString(10));
				shoppingCartItems.add(shoppingCartItem);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}

		}
		return shoppingCartItems;

	}

	// 插入多条记录
	public void insertAllCart(List<ShoppingCartItem> cartItems) {
		// Each item goes through insertCart in its own transaction. A failure on one item is
		// swallowed and the loop continues, so earlier items stay committed. A null list throws
		// NullPointerException.
		for (ShoppingCartItem s : cartItems) {
			insertCart(s);
		}
	}

	// 插入单条记录
	public void insertCart(ShoppingCartItem item) {
		// isSelecd is always written as "true", whatever item.getIsSelecd() holds. _id and
		// browseTime are not in the column list, so their values come from the table definition.
		// The statement does not check for duplicates: adding the same goods code twice for a user
		// gives two rows, so check validateIsExist first.
		String sql = "insert into " + TB_CART_TABLE + "(" + TB_CLOUMN_BUY_COUNT
				+ "," + TB_CLOUMN_GOODS_CODE + "," + TB_CLOUMN_GOODS_NAME + ","
				+ TB_CLOUMN_USER_NAME + "," + TB_CLOUMN_UNIT_PRICE + ","
				+ "totalPrice" + "," + TB_CLOUMN_BRAND_NAME + ","
				+ TB_CLOUMN_BRAND_ID + "," + TB_CLOUMN_COLOR_NAME + ","
				+ "isSelecd" + ") "
				+ "values(?,?,?,?,?,?,?,?,?,?)";

		SQLiteDatabase sqLiteDatabase = null;

		try {
			sqLiteDatabase = dbHelperUtil.getWritableDatabase();
			// setTransactionSuccessful is reached only if execSQL succeeds. endTransaction in
			// finally then commits, or rolls back after an exception.
			sqLiteDatabase.beginTransaction();
			sqLiteDatabase.execSQL(sql, new Object[] { item.getBuyCount(),
					item.getGoodsCode(), item.getGoodsName(),
					item.getUserName(), item.getUnitPrice(),
					item.getTotalPrice(), item.getGoodsBrandName(),
					item.getGoodsBrandId(), item.getColorName(), "true" });
			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {

			// The failure is swallowed, but the finally block still ends the transaction and
			// closes the database.
			return;

		} finally {
			if (sqLiteDatabase != null) {
				// The transaction must end before the database is closed.
				sqLiteDatabase.endTransaction();
				sqLiteDatabase.close();
			}

		}

	}

	/**
	 * 更新商品购物记录
	 * @param item
	 *            按其_id更新的购物车商品
	 */
	public void updateCart(ShoppingCartItem item) {
		// Overwrites every column, including isSelecd, with values taken from item, matching the
		// row by _id. Unlike updateShoppingCartBuyCount, it stores totalPrice as given and does
		// not recompute it. If no row has that _id, nothing changes and no error arises.
		String sql = "update " + TB_CART_TABLE + " set " + TB_CLOUMN_BUY_COUNT
				+ "= ?," + TB_CLOUMN_GOODS_CODE + " = ?," + TB_CLOUMN_GOODS_NAME
				+ " =?," + TB_CLOUMN_USER_NAME + " = ?," + TB_CLOUMN_UNIT_PRICE
				+ " = ?," + "totalPrice" + " = ?," + TB_CLOUMN_BRAND_NAME
				+ " = ?," + TB_CLOUMN_BRAND_ID + " = ?," + TB_CLOUMN_COLOR_NAME
				+ " = ?," + "isSelecd" + " = ? where "
				+ "_id" + " = ?";

		SQLiteDatabase sqLiteDatabase = null;    

		try {
			sqLiteDatabase = dbHelperUtil.getWritableDatabase();
			sqLiteDatabase.beginTransaction();
			sqLiteDatabase.execSQL(sql, new Object[] { item.getBuyCount(),
					item.getGoodsCode(), item.getGoodsName(),
					item.getUserName(), item.getUnitPrice(),
					item.getTotalPrice(), item.getGoodsBrandName(),
					item.getGoodsBrandId(), item.getColorName(),
					item.getIsSelecd(), item.get_id() });
			// Marks the transaction for commit only after the update succeeds; otherwise
			// endTransaction rolls it back.
			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			return;

		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.endTransaction();
				sqLiteDatabase.close();
			}

		}

	}

	/**
	 * 根据_id查询购物车商品，未找到时返回空的商品对象
	 * @param id
	 *            记录的_id
	 */
	public ShoppingCartItem queryShoppingCartItemById(String id) {
		List<ShoppingCartItem> shoppingCartItems = null;
		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		// Null on an exception. The id is bound as a string, and only the first matching row is
		// read.
		ShoppingCartItem shoppingCartItem = null;
		try {
			shoppingCartItems = new ArrayList<ShoppingCartItem>();
			String sql = "select _id ," + TB_CLOUMN_BUY_COUNT + ","
					+ TB_CLOUMN_GOODS_CODE + "," + TB_CLOUMN_GOODS_NAME + ","
					+ TB_CLOUMN_USER_NAME + "," + TB_CLOUMN_UNIT_PRICE + ","
					+ "totalPrice" + "," + TB_CLOUMN_BRAND_NAME + ","
					+ TB_CLOUMN_BRAND_ID + "," + TB_CLOUMN_COLOR_NAME + ","
					+ "isSelecd" + ","
					+ "browseTime" + " from "
					+ TB_CART_TABLE + " where _id=?";

			sqLiteDatabase = dbHelperUtil.getWritableDatabase();
			cursor = sqLiteDatabase.rawQuery(sql, new String[] { id });
			// The item is created before the cursor is read, so a lookup that finds no row still
			// returns a non-null object.
			shoppingCartItem = new ShoppingCartItem();
			if (cursor.moveToNext()) {
				shoppingCartItem.set_id(cursor.getInt(0));
				shoppingCartItem.setBuyCount(cursor.getInt(1));
				shoppingCartItem.setGoodsCode(cursor.getString(2));
				shoppingCartItem.setGoodsName(cursor.getString(3));
				shoppingCartItem.setUserName(cursor.getString(4));
				shoppingCartItem.setUnitPrice(cursor.getFloat(5));
				shoppingCartItem.setTotalPrice(cursor.getFloat(6));
				shoppingCartItem.setGoodsBrandName(cursor.getString(7));
				shoppingCartItem.setGoodsBrandId(cursor.getString(8));
				shoppingCartItem.setColorName(cursor.getString(9));
				shoppingCartItem.setIsSelecd(cursor.getString(10));
				shoppingCartItems.add(shoppingCartItem);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}

		}
		return shoppingCartItem;
	}

	/**
	 * 根据商品编号和用户名查询购物车商品，未找到时返回空的商品对象
	 */
	public ShoppingCartItem queryShoppingCartItemByGoodsCodeAndUserName(
			String goodsCode, String usrName) {
		// Looks up by goods code and user name. Because insertCart allows duplicates, several rows
		// can match; only the first one is copied into the result.
		List<ShoppingCartItem> shoppingCartItems = null;
		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		ShoppingCartItem shoppingCartItem = null;
		try {
			shoppingCartItems = new ArrayList<ShoppingCartItem>();
			String sql = "select _id ," + TB_CLOUMN_BUY_COUNT + ","
					+ TB_CLOUMN_GOODS_CODE + "," + TB_CLOUMN_GOODS_NAME + ","
					+ TB_CLOUMN_USER_NAME + "," + TB_CLOUMN_UNIT_PRICE + ","
					+ "totalPrice" + "," + TB_CLOUMN_BRAND_NAME + ","
					+ TB_CLOUMN_BRAND_ID + "," + TB_CLOUMN_COLOR_NAME + ","
					+ "isSelecd" + ","
					+ "browseTime" + " from "
					+ TB_CART_TABLE + " where " + TB_CLOUMN_GOODS_CODE
					+ " = ? and " + TB_CLOUMN_USER_NAME + " = ?";

			sqLiteDatabase = dbHelperUtil.getWritableDatabase();
			cursor = sqLiteDatabase.rawQuery(sql, new String[] { goodsCode,
					usrName });
			shoppingCartItem = new ShoppingCartItem();
			if (cursor.moveToNext()) {
				shoppingCartItem.set_id(cursor.getInt(0));
				shoppingCartItem.setBuyCount(cursor.getInt(1));
				shoppingCartItem.setGoodsCode(cursor.getString(2));
				shoppingCartItem.setGoodsName(cursor.getString(3));
				shoppingCartItem.setUserName(cursor.getString(4));
				shoppingCartItem.setUnitPrice(cursor.getFloat(5));
				shoppingCartItem.setTotalPrice(cursor.getFloat(6));
				shoppingCartItem.setGoodsBrandName(cursor.getString(7));
				shoppingCartItem.setGoodsBrandId(cursor.getString(8));
				shoppingCartItem.setColorName(cursor.getString(9));
				shoppingCartItem.setIsSelecd(cursor.getString(10));
				shoppingCartItems.add(shoppingCartItem);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}

		}
		return shoppingCartItem;
	}

	// 获取用户的购物车 总计计算金额
	public float getUserShoppingCartTotalPriceByCheckState(String userName,
			String checkState) {
		// Adds up the stored totalPrice of the user's rows with the given isSelecd value. For
		// example, rows of 37.5 and 20 that are both "true" give 57.5. An aggregate without group
		// by returns one row, so the loop runs at most once.
		String sql = "select sum(" + "totalPrice" + ")  from  "
				+ TB_CART_TABLE + " where  " + TB_CLOUMN_USER_NAME
				+ " = ? and " + "isSelecd" + " = ? ";

		Cursor cursor = null;
		try {
			// This is the only method that asks for a readable database.
			SQLiteDatabase sqLiteDatabase = dbHelperUtil.getReadableDatabase();
			cursor = sqLiteDatabase.rawQuery(sql, new String[] {
					userName, checkState });
			while (cursor.moveToNext()) {
				return cursor.getFloat(0);
			}
		} catch (Exception e) {

		} finally {
			// Only the cursor is closed here. Any exception is swallowed and 0 is returned.
			if (cursor != null) {
				cursor.close();
			}
		}

		return 0;
	}

	/**
	 * 验证数据库是否保存有要插入的数据 true 有，false 没有
	 */
	public boolean validateIsExist(String goddsCode, String userName) {

		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		// count(*) returns exactly one row, so i ends up holding the match count. Duplicate rows
		// (a count of 2 or more) still give true.
		String sql = "select count(*) " + " from " + TB_CART_TABLE + " where  "
				+ TB_CLOUMN_GOODS_CODE + " = ? and " + TB_CLOUMN_USER_NAME
				+ " = ?";
		try {
			sqLiteDatabase = dbHelperUtil.getWritableDatabase();
			cursor = sqLiteDatabase.rawQuery(sql, new String[] { goddsCode,
					userName });
			int i = 0;
			while (cursor.moveToNext()) {
				i = cursor.getInt(0);
			}
			if (i > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// An error returns false, the same answer as "not present", so a caller that then
			// inserts may add a row even though an error occurred.
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}

		}

	}

}
