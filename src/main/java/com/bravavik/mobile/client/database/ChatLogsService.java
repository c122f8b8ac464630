/*
 * Persists chat messages in the chatlogs table and reads them back per user through DBHelperUtil.
 * insertText and insertVoice each fill the columns for their message kind and leave the others
 * out. queryAll uses chat_type to decide which of those columns to read. Each method opens and
 * closes its own database. Errors are printed or swallowed, so only queryAll's null result tells a
 * caller that something failed.
 */
package com.bravavik.mobile.client.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravavik.mobile.client.domain.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatLogsService
{
	/**
	 * Table and column names shared by the SQL below; chat_duration and chat_path are written as
	 * literals instead.
	 */
	public  static final String TB_CHAT_TABLE 	= "chatlogs";
	public  static final String TB_USER_ID 	= "user_id";
	public  static final String TB_USER_ID_RECEIVE 	= "user_id_receive";
	public  static final String TB_CHAT_IS_SEND 	= "chat_Is_Send";
	public  static final String TB_CHAT_TYPE 	= "chat_type";
	public  static final String TB_CHAT_CONTENT 	= "chat_content";
	public  static final String TB_CHAT_TIME = "chat_time";
	
	
    DBHelperUtil dbHelperUtil = null;

    public ChatLogsService(Context context)
    {
        dbHelperUtil = new DBHelperUtil(context);
    }


    /**
     * Stores a voice message: sender, receiver, send flag, type, duration and file path;
     * chat_content is not written.
     */
    public void insertVoice(ChatMessage chat){
        SQLiteDatabase db = null;
        try
        {
        	String sql = "insert into "+TB_CHAT_TABLE+"("+TB_USER_ID+","+TB_USER_ID_RECEIVE+","+TB_CHAT_IS_SEND+","+TB_CHAT_TYPE+",chat_duration,chat_path) values(?,?,?,?,?,?)";
            db = dbHelperUtil.getWritableDatabase();
            // Android's SQLite layer binds the boolean send flag as 1 or 0, which queryAll reads
            // back with getInt.
            db.execSQL(sql, new Object[]{
            		chat.getUserId(),
            		chat.getUserIdReceive(),
            		chat.isChatIsSend(),
            		chat.getChatType(),
            		chat.getChatDuration(),
            		chat.getChatPath(),
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (db != null) db.close();
        }
    }
    public void insertText(ChatMessage chat){
        SQLiteDatabase db = null;
        try
        {
        	// Text rows write chat_content but not chat_duration or chat_path.
        	String sql = "insert into "+TB_CHAT_TABLE+"("+TB_USER_ID+","+TB_USER_ID_RECEIVE+","+TB_CHAT_IS_SEND+","+TB_CHAT_TYPE+","+TB_CHAT_CONTENT+") values(?,?,?,?,?)";
            db = dbHelperUtil.getWritableDatabase();
            db.execSQL(sql, new Object[]{
            		chat.getUserId(),
            		chat.getUserIdReceive(),
            		chat.isChatIsSend(),
            		chat.getChatType(),
            		chat.getChatContent(),
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (db != null) db.close();
        }
    }

    public void deleteAll()
    {  	
        SQLiteDatabase db = null;

        try
        {
        	String sql = "delete from "+TB_CHAT_TABLE;
            db = dbHelperUtil.getWritableDatabase();
            db.execSQL(sql);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (db != null) db.close();
        }
    }
    
    /**
     * Removes every row whose receiver id matches; a failure returns quietly, and the finally
     * block still closes the database.
     */
    public void delete4receive(String userIdReceive)
    {  	
        SQLiteDatabase db = null;
    	String sql = "delete from "+TB_CHAT_TABLE+" where "+TB_USER_ID_RECEIVE+" = ?";
        try
        {
            db = dbHelperUtil.getWritableDatabase();
            db.execSQL(sql, new Object[]{userIdReceive});
        }
        catch (Exception e)
        {
            return;
        }
        finally
        {
            if (db != null) db.close();
        }
    }
    
    public List<ChatMessage> queryAll(String userId)
    {
    	SQLiteDatabase db = null;
        Cursor cursor = null;
        List<ChatMessage> chatList = null;
        try
        {
            chatList = new ArrayList<ChatMessage>();
        	// Rows are filtered on the sender column only and there is no ORDER BY, so row order
        	// is whatever SQLite returns.
        	String sql = "select * from "+TB_CHAT_TABLE+" where "+TB_USER_ID+"=?";
            db = dbHelperUtil.getWritableDatabase();
            cursor = db.rawQuery(sql, new String[]{userId});
            while (cursor.moveToNext())
            {
                // The user_id column is not copied onto the returned messages.
                ChatMessage chat = new ChatMessage();
                chat.setUserIdReceive(cursor.getString(cursor.getColumnIndex(TB_USER_ID_RECEIVE)));
                chat.setChatIsSend(cursor.getInt(cursor.getColumnIndex(TB_CHAT_IS_SEND)));
                chat.setChatType(cursor.getInt(cursor.getColumnIndex(TB_CHAT_TYPE)));
                // Direction is filled from the same chat_Is_Send column as the send flag.
                chat.setDirection(cursor.getInt(cursor.getColumnIndex(TB_CHAT_IS_SEND)));
                
                // Types other than CHAT_TEXT and CHAT_VOICE keep only the common fields.
                if(cursor.getInt(cursor.getColumnIndex(TB_CHAT_TYPE))==ChatMessage.CHAT_TEXT){
                	chat.setChatContent(cursor.getString(cursor.getColumnIndex(TB_CHAT_CONTENT)));
                }else if(cursor.getInt(cursor.getColumnIndex(TB_CHAT_TYPE))==ChatMessage.CHAT_VOICE){
                	chat.setChatDuration(cursor.getInt(cursor.getColumnIndex("chat_duration")));
                	chat.setChatPath(cursor.getString(cursor.getColumnIndex("chat_path")));
                }
                chatList.add(chat);
            }

            // Returning inside try still runs finally, so the cursor and database are closed. An
            // empty list means no rows; null means an exception.
            return chatList;
        }
        catch (Exception e)
        {
        	 e.printStackTrace();
        }
        finally
        {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return null;
    }
}
