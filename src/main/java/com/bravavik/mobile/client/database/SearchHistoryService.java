/*
 * Keeps the user's search terms in SearchHistoryTable. A term is added only when the same text is
 * not already stored. The class lists the ten newest terms, deletes one row by id and clears all
 * rows. Each method opens its own database from the helper and closes it in a finally block, and
 * reports failure by returning false or null instead of throwing. insertBrowseHistory first calls
 * validateIsExist, which opens and closes its own readable database, and only then opens a
 * writable one for the insert.
 */
package com.bravavik.mobile.client.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravavik.mobile.client.domain.SearchHistory;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryService {
	DBHelperUtil dbHelperUtil = null;

	public SearchHistoryService(Context context) {
		dbHelperUtil = new DBHelperUtil(context);
	}
	
	
	/**
	  * <p>Description:清空搜索历史  </p>
	  * @return
	 */
	public boolean clearSearchHistory(){
		// Removes every row but keeps the table; with AUTOINCREMENT, new rows get ids above the
		// highest id ever used, even after this delete.
		String sql="delete from SearchHistoryTable";
		SQLiteDatabase sldb=null;
		try{
			sldb=dbHelperUtil.getWritableDatabase();
			sldb.execSQL(sql);
			return true;
		}catch(Exception ex){
			return false;
		}finally{
			if(sldb!=null){
				sldb.close();
			}
		}
	}
	/**
	  * <p>Description:删除某条搜索历史  </p>
	  * @param id
	  * @return
	 */
	public boolean delete(int id){
		// The id is quoted, but the INTEGER affinity of _id turns '5' into 5 for the comparison,
		// so delete(5) removes row 5; an id with no matching row still returns true.
		String sql="delete from  SearchHistoryTable where _id='"+id+"'";
		SQLiteDatabase sldb=null;
		try{
			sldb=dbHelperUtil.getWritableDatabase();
			sldb.execSQL(sql);
			return true;
		}catch(Exception ex){
			return false;
		}finally{
			if(sldb!=null){
				sldb.close();
			}
		}
		
	}
	
	/**
	 * <p>Description: 添加搜索历史记录  </p>
	 * @param searchHistory
	 * @return
	 */
	public boolean insertBrowseHistory(SearchHistory searchHistory){
		// Only searchContent is written; _id and searchTime come from the autoincrement key and
		// the CURRENT_TIMESTAMP default.
		String sql = "insert into SearchHistoryTable (searchContent) values(?)";
		// 判断表中有没有此历史记录，如果没有,则插入数据
		SQLiteDatabase sqLiteDatabase=null;
		try{
			// The duplicate check is an exact text match, so "shoes" and "shoes " count as
			// different terms; a term already stored returns false.
			if (!validateIsExist(searchHistory)) {
				sqLiteDatabase = dbHelperUtil.getWritableDatabase();
				sqLiteDatabase.execSQL(sql, new Object[] {
						searchHistory.getSearchContent()});
			}else{
				return false;
			}
		}catch(Exception ex){
		   return false;	
		}finally{
			if(sqLiteDatabase!=null){
				sqLiteDatabase.close();
			}
		}
				
		// Reached only after a successful insert, because the duplicate path and the error path
		// return false earlier.
		return true;
		
	}
	
	/**
	 * <p>Description:获取搜索历史记录  </p>
	 * @return
	 */
	public List<SearchHistory> getUserSearchHistory(){
		// Returns the newest ten rows by searchTime, while older rows stay in the table;
		// CURRENT_TIMESTAMP has one-second resolution, so terms added in the same second have no
		// set order.
		String sql="select _id,searchContent,searchTime from SearchHistoryTable order by searchTime desc limit 10";
		Cursor cursor=null;
		SQLiteDatabase sqLiteDatabase=null;
		try {
			List<SearchHistory> list=new ArrayList<SearchHistory>();
			sqLiteDatabase = dbHelperUtil.getReadableDatabase();
			cursor = sqLiteDatabase.rawQuery(sql, new String[] {});
			// An empty table gives an empty list; null is returned only when an exception occurs.
			while (cursor.moveToNext()) {
				// 实例化SearchHistory对象
				SearchHistory sh=new SearchHistory();
				// Indexes 0 to 2 follow the select list order: _id, searchContent, searchTime.
				sh.set_id(cursor.getInt(0));
				sh.setSearchContent(cursor.getString(1));
				sh.setSearchTime(cursor.getString(2));
				list.add(sh);
			}
			
			return list;
		} catch (Exception e) {
			return null;
		} finally {
			// 回收资源
			if (cursor != null) {
				cursor.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
	}
	
	
	/**
	  * <p>Description:检查搜索历史记录是否存在  </p>
	  * @param searchHistory
	  * @return
	 */
	private boolean validateIsExist(SearchHistory searchHistory){
		// count(*) returns one row even when nothing matches, so the loop below runs once.
		String sql = "select count(*) from SearchHistoryTable where searchContent=? ";
		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = dbHelperUtil.getReadableDatabase();
			cursor = sqLiteDatabase.rawQuery(sql,
					new String[] { searchHistory.getSearchContent()});
			while (cursor.moveToNext()) {
				// 获得相同搜索内容的记录数
				int count = cursor.getInt(0);
				if (count > 0) {
					// 该搜索内容在表中已经存在
					return true;
				}

			}
		} catch (Exception e) {
			// A query error is reported as "not stored", so insertBrowseHistory goes on to try the
			// insert.
			return false;
		} finally {
			// 回收资源
			if (cursor != null) {
				cursor.close();
			}
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
		// Reached when the count is zero.
		return false;
	}
	
}
