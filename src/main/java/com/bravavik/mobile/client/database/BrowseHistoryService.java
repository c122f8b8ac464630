/*
 * Stores and reads product browse history in BrowseHistoryTable through the SQLite helper
 * DBHelperUtil. Every method opens its own database from the helper and closes it, with any
 * cursor, in finally, so no connection is held between calls. Failures are not thrown: writes
 * report false and reads return null, while an empty result is an empty list. insertBrowseHistory
 * first asks validateIsExist whether the product code is already stored, so each product is kept
 * at most once.
 */
package com.bravavik.mobile.client.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravavik.mobile.client.domain.History;

import java.util.ArrayList;
import java.util.List;

public class BrowseHistoryService {

	/**
	 * Created once per service and shared by every method here.
	 */
	DBHelperUtil dbHelperUtil = null;

	public BrowseHistoryService(Context context) {
		dbHelperUtil = new DBHelperUtil(context);
	}

	/**
	 * 清空商品浏览记录信息
	 */
	public boolean clearBrowseHistory() {
		SQLiteDatabase sqLiteDatabase = null;
		String sql = "delete from  BrowseHistoryTable";
		try {
			sqLiteDatabase = dbHelperUtil.getWritableDatabase();
			sqLiteDatabase.execSQL(sql);
		} catch (Exception e) {
			// Any exception gives false; the finally block still closes the database.
			return false;
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
		return true;
	}

	/**
	 * 删除商品浏览记录信息
	 */
	public boolean delete(int id) {
		SQLiteDatabase sqLiteDatabase = null;
		// The id is concatenated into the SQL as a quoted literal. execSQL reports no row count,
		// so true is returned even when no row has that id.
		String sql = "delete from  BrowseHistoryTable where _id='" + id + "'";
		try {
			sqLiteDatabase = dbHelperUtil.getWritableDatabase();
			sqLiteDatabase.execSQL(sql);
		} catch (Exception e) {
			return false;
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
		return true;
	}

	/**
	 * Returns true only when a new row was written, and false when the product code is already
	 * stored or the write fails. browseTime and _id are not bound here.
	 */
	public boolean insertBrowseHistory(History history) {
		SQLiteDatabase sqLiteDatabase = null;
		String sql = "insert into BrowseHistoryTable(productCode,name,userName,price,imagePath,gift,status) values(?,?,?,?,?,?,?)";
		try {
			//如果商品记录不存在，则保存，反之则不处理
			if(!validateIsExist(history)){
				sqLiteDatabase = dbHelperUtil.getWritableDatabase();
				sqLiteDatabase.execSQL(sql, new Object[] {
					history.getProductCode(), 
					history.getName(),
					history.getUserName(), 
					history.getPrice(), 
					history.getImagePath(),
					history.getGift(), 
					history.getStatus() });
			}else{
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
		return true;
	}
	

	/**
	 * 查询浏览记录
	 */
	public List<History> getUserBrowseHistoryByUserName(String userName) {
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		List<History> list = null;
		String sql = "select _id,productCode,name,userName,imagePath,price,gift,browseTime from BrowseHistoryTable  order by browseTime desc limit 10";
		String[] selected = new String[] {};
		// A null or empty userName returns the 10 newest rows of any user; a given name returns
		// all of that user's rows, newest first, with no limit.
		if (userName != null && !"".equals(userName)) {
			sql = "select _id,productCode,name,userName,imagePath,price,gift,browseTime from BrowseHistoryTable where userName=? order by browseTime desc";
			selected = new String[] {userName};
		}
		try {
			list = new ArrayList<History>();
			sqLiteDatabase = dbHelperUtil.getReadableDatabase();
			cursor = sqLiteDatabase.rawQuery(sql, selected);
			while (cursor.moveToNext()) {
				History history = new History();
				// Indexes follow the select list, where imagePath comes before price, not the
				// insert column order; status is not selected here.
				history.set_id(cursor.getInt(0));
				history.setProductCode(cursor.getString(1));
				history.setName(cursor.getString(2));
				history.setUserName(cursor.getString(3));
				history.setImagePath(cursor.getString(4));
				history.setPrice(cursor.getString(5));
				history.setGift(cursor.getString(6));
				history.setBrowseTime(cursor.getString(7));
				list.add(history);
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
		return list;
	}
	
	/**
	 * 查询浏览记录
	 */
	public List<History> getUserBrowseHistory() {
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		List<History> list = null;
		// Same 10 newest rows as the no-name case above, but this query also reads status at index
		// 8.
		String sql = "select _id,productCode,name,userName,imagePath,price,gift,browseTime,status from BrowseHistoryTable  order by browseTime desc limit 10";
		try {
			list = new ArrayList<History>();
			sqLiteDatabase = dbHelperUtil.getReadableDatabase();
			cursor = sqLiteDatabase.rawQuery(sql, new String[] {});
			while (cursor.moveToNext()) {
				History history = new History();
				history.set_id(cursor.getInt(0));
				history.setProductCode(cursor.getString(1));
				history.setName(cursor.getString(2));
				history.setUserName(cursor.getString(3));
				history.setImagePath(cursor.getString(4));
				history.setPrice(cursor.getString(5));
				history.setGift(cursor.getString(6));
				history.setBrowseTime(cursor.getString(7));
				history.setStatus(cursor.getString(8));
				list.add(history);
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
		return list;
	}
	

	/**
	 * 查询浏览记录
	 */
	public List<History> getUserBrowseHistory(int limitStart,int limitEnd) {
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		List<History> list = null;
		// SQLite reads "limit a,b" as offset a and count b, so limitEnd is a row count: (10, 10)
		// returns the 11th to 20th newest rows. Gift and status are not read.
		String sql = "select _id,productCode,name,userName,imagePath,price,browseTime from BrowseHistoryTable  order by browseTime desc limit "+limitStart+","+limitEnd;
		try {
			list = new ArrayList<History>();
			sqLiteDatabase = dbHelperUtil.getReadableDatabase();
			cursor = sqLiteDatabase.rawQuery(sql, new String[] {});
			while (cursor.moveToNext()) {
				History history = new History();
				history.set_id(cursor.getInt(0));
				history.setProductCode(cursor.getString(1));
				history.setName(cursor.getString(2));
				history.setUserName(cursor.getString(3));
				history.setImagePath(cursor.getString(4));
				history.setPrice(cursor.getString(5));
				history.setBrowseTime(cursor.getString(6));
				list.add(history);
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
		return list;
	}
	
	
	/**
	 * Counts rows with the same productCode. count(*) always yields one row, so the loop runs
	 * once. An exception returns false, which lets the insert go ahead.
	 */
	private boolean validateIsExist(History history) {
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		List<History> list = null;
		String sql = "select count(*) from BrowseHistoryTable where productCode=? ";
		try {
			list = new ArrayList<History>();
			sqLiteDatabase = dbHelperUtil.getReadableDatabase();
			cursor = sqLiteDatabase.rawQuery(sql, new String[] {history.getProductCode()});
			while (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if(count>0){
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
		return false;
	}
}
