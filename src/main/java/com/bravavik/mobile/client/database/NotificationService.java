/*
 * Stores notification records in the notification table and checks whether a notification id is
 * already stored. Each call opens a database from the helper created in the constructor.
 * insertNotif writes one row using positional bind arguments. queryNotifById counts the rows that
 * match a notif_id and returns true only when there are none, so a caller can check an id first
 * and insert only new ones. notifType and transferID are instance fields, so their values are
 * shared between calls on the same object.
 */
package com.bravavik.mobile.client.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravavik.mobile.client.domain.NotificationInfo;

import java.util.ArrayList;

/**
 * <p>
 * Title: NotificationService
 * </p>
 * <p>
 * Description: 消息通知数据库操作方法
 * </p>
 * 
 */
public class NotificationService {

	DBHelperUtil dbHelperUtil = null;

	/**
	 * 消息通知表
	 */
	private static final String TB_NOTIF_TABLE = "notification";

	/**
	 * These names must match the notification table built in DBHelperUtil.onCreate; a mismatch
	 * shows up only as an SQL error at run time.
	 */
	private static final String TB_CLOUMN_ID = "notif_id";
	private static final String TB_CLOUMN_TYPE = "notif_type";
	private static final String NOTIF_URL = "notif_url";
	private static final String TB_CLOUMN_TIME = "notif_time";
	private static final String TB_CLOUMN_TITLE = "notif_title";
	private static final String TB_CLOUMN_CONTENT = "notif_content";
	private static final String TB_CLOUMN_SOURCE = "notif_source";
	private static final String TB_CLOUMN_AUTHOR = "notif_author";
	private static final String TB_CLOUMN_TRANSFERID = "transfer_id";

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文参数，必传
	 */
	public NotificationService(Context context) {
		dbHelperUtil = new DBHelperUtil(context);
	}

	/**
	 * Set by insertNotif before each insert; between calls they still hold the last inserted
	 * values.
	 */
	private String notifType;
	private String transferID;

	/**
	 * Description: 插入一条消息通知
	 * 
	 * @param notificationInfo
	 */
	public void insertNotif(NotificationInfo notificationInfo) {

		// The nine placeholders are positional, so the bind array below must list its values in
		// exactly this column order.
		String insertSQL = "insert into " + TB_NOTIF_TABLE + "(" + TB_CLOUMN_ID
				+ "," + TB_CLOUMN_TYPE + "," + NOTIF_URL + ","
				+ TB_CLOUMN_TIME + "," + TB_CLOUMN_TITLE + ","
				+ TB_CLOUMN_CONTENT + "," + TB_CLOUMN_SOURCE + ","
				+ TB_CLOUMN_AUTHOR + "," + TB_CLOUMN_TRANSFERID +")values(?,?,?,?,?,?,?,?,?)";

		// notif_type和transfer_id都没有时，均置为空字符串
		if (null == notificationInfo.getNotif_type()
				&& null == notificationInfo.getTransfer_id()) {
			notifType = "";
			transferID = "";
		} else {
			// If only one of the two values is present, both are copied as they are, so the
			// missing one is bound as null; for example, type "x" with no transfer id binds "x"
			// and null.
			notifType = notificationInfo.getNotif_type();
			transferID = notificationInfo.getTransfer_id();
		}
		SQLiteDatabase sqLiteDatabase = dbHelperUtil.getWritableDatabase();
		// The values go in as bind arguments, not as text spliced into the SQL string.
		sqLiteDatabase.execSQL(insertSQL, new Object[] {
				notificationInfo.getNotif_id(), notifType,
				notificationInfo.getNotif_url(),
				notificationInfo.getNotif_time(),
				notificationInfo.getNotif_title(),
				notificationInfo.getNotif_content(),
				notificationInfo.getNotif_source(),
				notificationInfo.getNotif_author(), transferID });

	}

	/**
	 * 根据id从消息表中查询此消息是否已存在，不存在时返回true
	 */
	public boolean queryNotifById(String id) {
		// count(*) always returns exactly one row, even when no record matches.
		String sql = "select count(*) from " + TB_NOTIF_TABLE + " where "
				+ TB_CLOUMN_ID + "=?";
		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		try {

			new ArrayList<String>();
			sqLiteDatabase = dbHelperUtil.getWritableDatabase();
			cursor = sqLiteDatabase.rawQuery(sql, new String[] { id });
			int count = 0;
			// If the cursor is empty, count stays 0 and the method reports the id as new.
			if (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			if (count > 0) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception returns false, the same answer as for an id that is already stored.
			return false;
		} finally {

			// The cursor is closed before the database it reads from.
			if (cursor != null) {
				cursor.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
	}

}
