/*
 * Keeps a login history in the login_history table through DBHelperUtil, with each row holding an
 * account, its password Base64-encoded, and a user type. saveHistory updates an existing account
 * row or inserts a new one. All reads go through selectAllPairs, which returns rows newest login
 * first, and callers pick accounts, one account's password, or the newest pair. Each operation
 * opens the database and closes it in finally, so no connection is kept between calls.
 */
package com.bravavik.mobile.client.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.bravavik.mobile.client.database.DBHelperUtil;

public class UserLoginHistoryUtils {
	/**
	 * USER_IDENTITY_ALL removes the usertype filter in selectAllPairs, and the other values are
	 * stored and matched as usertype.
	 */
	public static final String USER_IDENTITY_ALL="all_user";
	public static final String USER_IDENTITY_NORMAL="normal_user";
	public static final String USER_IDENTITY_STAFF="staff_user";
	private static final String TABLE_NAME = "login_history";
	private static final String ORDER_BY = "login_time desc";
	private Activity mOwner;
	private DBHelperUtil mDBManager;
	

	public UserLoginHistoryUtils(Activity activity) {
		mOwner = activity;
		mDBManager = new DBHelperUtil(mOwner);
	}

	/**
	 * 保存到数据库
	 */
	public void saveHistory(String account, String password, String userType) {
		// Existence is checked across all user types. So an account saved earlier under another
		// type is updated and moved to the new type rather than getting a second row.
		if (isContain(account)) {
			update(account, Base64Utils.encodeBase64(password), userType);
		} else {
			insert(account, Base64Utils.encodeBase64(password), userType);
		}
	}
	
	public String getPassword(String accout) {
		String p = selectPassword(accout);
		return p != null ? Base64Utils.decodeBase64(p) : null;
	}
	
	public String[] getAccouts(String userType) {
		return selectAccounts(userType);
	}
	
	public String[] getLastPair(String userType) {
		// Element 0 is the account and element 1 the Base64-decoded password. The whole array is
		// null when no row has that type.
		String[] ary = selectLastPair(userType);
		if (ary != null) {
			ary[1] = Base64Utils.decodeBase64(ary[1]);
		}else {
			ary = null;
		}
		return ary;
	}
	

	public int removeHistory(String account) {
		return delete(account);
	}
	
	private boolean isContain(String key) {
		String ori = selectPassword(key);
		return ori != null ? true : false;
	}

	private String[][] selectAllPairs(String userType) {

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			String sql;
			String[] args;
			// userType must be non-null, since equals is called on it.
			if (userType.equals(USER_IDENTITY_ALL)) {
				sql = "select account,password from login_history order by login_time desc";
				args = new String[] {};
			}else {
				sql = "select account,password from login_history where usertype=? order by login_time desc";
				args = new String[] { userType };
			}
			
			db = mDBManager.getWritableDatabase();
			cursor = db.rawQuery(sql, args);
			// An empty result returns null rather than an empty array, so callers only test for
			// null.
			if (cursor != null && cursor.getCount() > 0) {
				String[][] ss = new String[cursor.getCount()][2];
				cursor.moveToFirst();
				for (int i = 0; i < ss.length; i++) {
					ss[i][0] = cursor.getString(0);
					ss[i][1] = cursor.getString(1);
					cursor.moveToNext();
				}

				return ss;
			}

		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			// Runs even after ss is returned, which is fine because the rows were already copied
			// out of the cursor.
			close(db, cursor);
		}
		return null;

	}

	
	
	private String[] selectAccounts(String userType) {
		String[][] ori = selectAllPairs(userType);
		if (ori != null) {
			String[] ss = new String[ori.length];
			for (int i = 0; i < ss.length; i++) {
				ss[i] = ori[i][0];
			}
			return ss;
		}
		return null;
	}
	
	private String selectPassword(String byAccount) {
		// Scans every row of every type and returns the first match, which is the most recent
		// login for that account.
		String[][] ori = selectAllPairs(USER_IDENTITY_ALL);
		if (ori != null) {
			for (int i = 0; i < ori.length; i++) {
				if (ori[i][0].equals(byAccount)) {
					return ori[i][1];
				}
			}
		}
		return null;
	}
	
	private String[] selectLastPair(String userType){
		String[][] ori = selectAllPairs(userType);
		// Index 0 is the newest row because of the descending order. A non-null result always has
		// at least one row.
		return ori !=null ? new String[]{ori[0][0],ori[0][1]} : null;
	}
	
	
	
	/**
	 * Returns the new row id, or -1 on SQLiteException. Unlike update, login_time is not put into
	 * cv.
	 */
	private long insert(String key, String value, String userType) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {

			db = mDBManager.getReadableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("account", key);
			cv.put("password", value);
			cv.put("usertype", userType);
			return db.insert(TABLE_NAME, null, cv);

		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			close(db, cursor);
		}
		return -1;
	}

	/**
	 * Returns the number of rows changed for the account, or -1 on SQLiteException. It also stamps
	 * login_time, so this account sorts first in later reads.
	 */
	private int update(String key, String value, String userType) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {

			db = mDBManager.getReadableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("password", value);
			cv.put("usertype", userType);
			cv.put("login_time", DateUtils.getCurrentStampTime3());
			return db.update(TABLE_NAME, cv, "account=?",
					new String[] { key });

		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			close(db, cursor);
		}
		return -1;
	}

	/**
	 * Returns the number of rows removed (0 when the account is absent), or -1 on SQLiteException.
	 */
	private int delete(String key) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {

			db = mDBManager.getReadableDatabase();
			return db.delete(TABLE_NAME, "account=?",
					new String[] { key });

		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			close(db, cursor);
		}
		return -1;
	}
	
	/**
	 * Both null checks allow a cursor that was never opened, as passed by insert, update and
	 * delete.
	 */
	private void close(SQLiteDatabase db, Cursor cursor) {
		if (db != null) {
			db.close();
		}
		if (cursor != null) {
			cursor.close();
		}
	}

}
