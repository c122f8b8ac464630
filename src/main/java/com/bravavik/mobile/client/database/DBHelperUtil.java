/*
 * Defines the client's local SQLite schema and migrates it between versions through the platform's
 * SQLiteOpenHelper callbacks. The framework calls onCreate once, when the database file does not
 * exist yet. It calls onUpgrade when the stored version is lower than VERSION. Both run inside the
 * first getWritableDatabase or getReadableDatabase call made by a service class. onCreate builds
 * all tables at the current schema, while onUpgrade drops and recreates only the tables chosen by
 * the old version number, so the rows in those tables are lost.
 */
package com.bravavik.mobile.client.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * <p>Title: DBHelperUtil</p>
 * <p>Description: 数据库帮助类</p>
 *
 */
public class DBHelperUtil extends SQLiteOpenHelper {
	
	private static final String TAG = "DBHelperUtil";
	private static final String DB_NAME = "ty.db";
	/**
	 * Raising this number makes the framework call onUpgrade on the next open, with the device's
	 * stored version as oldVersion; the branches there test exact old versions, so a new version
	 * needs its own branches.
	 */
	private static final int VERSION = 6;
	private Context mContext;
	private SQLiteDatabase db = null;
	private Cursor c;
	/**
	  * <p>Title: 登录历史记录表</p>
	 */
	public static final String LOGIN_HISTORY_TABLE = "login_history";
	/**
	 * 构造方法
	 * @param context
	 */
	public DBHelperUtil(Context context) {
		// A null cursor factory means the default cursor is used; no file is opened here, only on
		// the first get…Database call.
		super(context, DB_NAME, null, VERSION);
	}

	/**
	 * Runs only on a fresh install, so a table added here must also be created in onUpgrade for
	 * databases that already exist.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 1.建立购物车表：订货数量、商品编码、商品名称、用户名、单价、总价、商品品牌名、商品品牌ID、颜色名称、是否选中
		db.execSQL("CREATE TABLE shoppingCartTable(_id integer primary key autoincrement,buyCount int,goodsCode text,goodsName text,userName text,unitPrice float,totalPrice float,goodsBrandName text,goodsBrandId text,colorName text,isSelecd text, 'browseTime' DATETIME DEFAULT CURRENT_TIMESTAMP)");
		// 2.建立即时通讯数据库
		db.execSQL("CREATE TABLE chatlogs(_id integer primary key autoincrement,user_id text,user_id_receive text,chat_Is_Send Integer,chat_content text,chat_type integer,chat_duration integer,chat_path text,'chat_time' DATETIME DEFAULT CURRENT_TIMESTAMP)");
		
		// 3.建立消息通知表：通知id、通知类型、通知URL、通知时间、通知标题、通知内容、通知来源、通知作者、transfer_id
		db.execSQL("CREATE TABLE notification(_id integer primary key autoincrement,notif_id text,notif_type text,notif_url text,notif_time text,notif_title text,notif_content text,notif_source text,notif_author text,transfer_id text)");

		//4.建立登录记录表
		db.execSQL("CREATE TABLE login_history(_id integer primary key autoincrement,account text,password text,usertype text,login_time DATETIME DEFAULT CURRENT_TIMESTAMP)");
		// 浏览历史记录表
		db.execSQL("CREATE TABLE BrowseHistoryTable(_id integer primary key autoincrement,productCode text,price text,name text,userName text,imagePath imagePath,gift text,status text,browseTime DATETIME DEFAULT CURRENT_TIMESTAMP)");
		//5.用户搜索历史记录
		db.execSQL("CREATE TABLE SearchHistoryTable(_id integer primary key autoincrement,searchContent text,searchTime DATETIME DEFAULT CURRENT_TIMESTAMP)");
	}

	/**
	 * Every branch compares oldVersion to exact values, not ranges; for example, upgrading from 4
	 * to 6 rebuilds BrowseHistoryTable and SearchHistoryTable but leaves shoppingCartTable and
	 * login_history untouched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only a version-1 database gets its cart table rebuilt; "if exists" lets the drop succeed
		// whether or not the table was there.
		if (oldVersion == 1) {
			db.execSQL("drop table if exists shoppingCartTable");
			db.execSQL("CREATE TABLE shoppingCartTable(_id integer primary key autoincrement,buyCount int,goodsCode text,goodsName text,userName text,unitPrice float,totalPrice float,goodsBrandName text,goodsBrandId text,colorName text,isSelecd text, 'browseTime' DATETIME DEFAULT CURRENT_TIMESTAMP)");
		}
		// A version-5 database loses its stored login records, because the table is dropped before
		// being recreated with the account, password, usertype and login_time columns.
		if(oldVersion==5){
			db.execSQL("drop table if exists login_history");
			db.execSQL("CREATE TABLE login_history(_id integer primary key autoincrement,account text,password text,usertype text,login_time DATETIME DEFAULT CURRENT_TIMESTAMP)");
		}
		// Version 3 is not in this list, so a version-3 database keeps its existing
		// BrowseHistoryTable and its rows.
		if (oldVersion == 1 || oldVersion == 2 || oldVersion==4) {
			db.execSQL("drop table if exists BrowseHistoryTable");
			db.execSQL("CREATE TABLE BrowseHistoryTable(_id integer primary key autoincrement,productCode text,price text,name text,userName text,imagePath imagePath,gift text,status text,browseTime DATETIME DEFAULT CURRENT_TIMESTAMP)");
		}
		// SearchHistoryTable is rebuilt when upgrading from any version up to 5, so older installs
		// also receive the table from onUpgrade.
		if(oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5){
			// Dropping first keeps the CREATE on the next line from failing on a table name that
			// already exists.
			db.execSQL("drop table if exists SearchHistoryTable");
			db.execSQL("CREATE TABLE SearchHistoryTable(_id integer primary key autoincrement,searchContent text,searchTime DATETIME DEFAULT CURRENT_TIMESTAMP)");
		}
	}

}
