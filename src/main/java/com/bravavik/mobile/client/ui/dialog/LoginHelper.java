/*
 * Login-related dialog helpers. The check methods read the current user, stored under the key
 * currentUser, from the cache held by ServiceController, and keep that cache in the static
 * sessionStore. LoginRedirectListener and LoginRedirectAltListener read sessionStore when their
 * button is pressed, so a login prompt must be built by one of these methods before its button can
 * work. Other helpers show a network error dialog linking to system settings and open the message
 * screen.
 */
package com.bravavik.mobile.client.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.AppCacheStore;
import com.bravavik.mobile.client.service.ServiceController;

public class LoginHelper
{
	/**
	 * Set by each check method before any dialog is shown; the login redirect listeners write to
	 * it later.
	 */
	static AppCacheStore sessionStore;

	public static void showNetworkError(final Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.NetException);
		builder.setMessage(R.string.NoSignalException);
		builder.setNegativeButton("取消", new CancelClickListener());
		builder.setPositiveButton(R.string.setnet, new SettingsClickListener(context));

		builder.create().show();
	}
	
	public static void clearPendingPrompt(Context context)
	{
		
	}


	/**
	 * Returns true when a user is found, first in memory, then through loadUser. Otherwise it
	 * shows a login prompt and returns false, leaving the next step to the dialog buttons.
	 */
	public static boolean checkLoggedIn(final Context context)
	{
		boolean loggedIn;
		sessionStore = ServiceController.getInstance().getCache();

		// 首先检查浅层缓存里面有无用户数据
		Object currentUser = sessionStore.getUser("currentUser");
		if(currentUser==null)
		{
			// 浅层缓存里面无用户记录时再加载
			currentUser = sessionStore.loadUser("currentUser",context);
		}


		if(currentUser!=null)
		{
			loggedIn = true ;
		}
		else 
		{
			loggedIn = false;

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setIcon(R.drawable.icon);
			builder.setMessage("还未登录，是否现在登录？");
			builder.setPositiveButton("登录", new LoginRedirectListener(context));
			builder.setNegativeButton("取消", new DismissListener());

			builder.create().show();
		}

		return loggedIn;
	}

	/**
	 * Returns false and shows a login prompt when the current user's id equals userId, and true
	 * otherwise. Only the in-memory lookup is used. With no cached user, a fixed default record is
	 * compared instead.
	 */
	public static boolean promptIfSameUser(final Context context,String userId)
	{
		boolean isSame;
		sessionStore = ServiceController.getInstance().getCache();

		UserLoginResponseBody currentUser = (UserLoginResponseBody) sessionStore.getUser("currentUser");
		if(currentUser==null)
		{
			currentUser = new UserLoginResponseBody();
			currentUser.setUserId("8067");
			currentUser.setUserName("nimingyonghu");
		}

		if(currentUser.getUserId().equals(userId))
		{
			isSame = false ;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage("还未登录，是否现在登录？");
			builder.setPositiveButton("登录", new LoginRedirectAltListener(context));
			builder.setNegativeButton("取消", new DismissOnlyListener());

			builder.create().show();
		}
		else 
		{
			isSame = true;
		}


		return isSame;
	}
	

	/**
	 * True only when a user is cached in memory and that user's id differs from userId. With no
	 * cached user it returns false, without falling back to loadUser.
	 */
	public static boolean isAnotherUserLoggedIn(Context context,String userId)
	{
		boolean anotherUserLoggedIn = false;
		sessionStore = ServiceController.getInstance().getCache();

		UserLoginResponseBody currentUser = (UserLoginResponseBody) sessionStore.getUser("currentUser");
		if(currentUser!=null && !currentUser.getUserId().equals(userId))
		{
			anotherUserLoggedIn = true;
		}


		return anotherUserLoggedIn;
	}
	
	public static void dismissAndOpenMessages(Context context,Dialog dialog)
	{
		// dialog may be null; the activity still starts.
		if(dialog!=null)
		{
			dialog.dismiss();
		}

		Intent messageIntent = new Intent("bravavik.message.dialog");
		// NEW_TASK lets this start an activity from a context that is not an Activity.
		messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(messageIntent);
	}
	




}
