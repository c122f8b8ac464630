package com.bravavik.mobile.client.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bravavik.mobile.client.domain.NotiMessage;

/**
 * 推送消息的本地保存（ty.db 的 push_message 表）
 */
public class PushMessageService {

	private static final String TB_PUSH_MESSAGE = "push_message";

	private static PushMessageService instance;

	private DBHelperUtil dbHelperUtil;

	private PushMessageService(Context context) {
		// The application context is kept because this singleton outlives any activity.
		dbHelperUtil = new DBHelperUtil(context.getApplicationContext());
	}

	public static synchronized PushMessageService getInstance(Context context) {
		if (instance == null) {
			instance = new PushMessageService(context);
		}
		return instance;
	}

	/**
	 * 插入一条推送消息
	 */
	public synchronized void insertMessage(NotiMessage message) {
		SQLiteDatabase db = dbHelperUtil.getWritableDatabase();
		// The table is created on each insert if it is missing, so the insert never depends on the
		// helper having created it.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TB_PUSH_MESSAGE
				+ "(_id integer primary key autoincrement,message_id text,title text,details text,"
				+ "type text,search_id text,pic_url text,receive_time DATETIME DEFAULT CURRENT_TIMESTAMP)");
		// Values are bound as parameters, and receive_time comes from the column default.
		db.execSQL("insert into " + TB_PUSH_MESSAGE
				+ "(message_id,title,details,type,search_id,pic_url)values(?,?,?,?,?,?)",
				new Object[] { message.getId(), message.getTitle(), message.getDetails(),
						message.getType(), message.getSearchID(), message.getPicUrl() });
	}
}
