/*
 * Shows shared Android prompts: a network error dialog that can open the system settings, login
 * checks against the user cached under currentUser in the ClientController's context, and a helper
 * that closes a dialog and opens the message screen. The login checks return at once. When they
 * show the prompt, they return false before the user answers. Choosing login records a marker in
 * the cache and starts the login screen by its action. The static clientContext is refreshed by
 * every check and read later by the dialog buttons.
 */
package com.bravavik.mobile.client.ui.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;

/**
 * 通用提示框列表
 */
public class AlertUi {

	

	/**
	 * Shared by all checks. The button listeners read it only when clicked, so they see the
	 * context stored by the most recent check.
	 */
	private static ClientContext clientContext;
	/**
	 * 网络异常提示
	 * @param con
	 */
	public static void AlertNetError(final Context con) {
		AlertDialog.Builder ab = new AlertDialog.Builder(con);
		ab.setTitle(R.string.NetException);
		ab.setMessage(R.string.NoSignalException);
		ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		// The positive button dismisses the dialog and opens the system Settings screen, leaving
		// the user to change network settings there.
		ab.setPositiveButton(R.string.setnet,
				new DialogInterface.OnClickListener() {
			
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(
								android.provider.Settings.ACTION_SETTINGS);
						con.startActivity(intent);
					

					}

				});
		ab.create().show();
	}


	/**
	 * 检查用户是否已经登录
	 * @param activity  当前的Activity
	 * @return  true :已经登录  false :未登录
	 */
	public static boolean checkLogin(final Context activity) {
		// 初始化
		clientContext = ClientController.getController().getContext();
		// 获取
		Object responseBody = clientContext
				.getOverallcache("currentUser");
		// When the first lookup misses, the overload that also takes the context is tried before
		// the user is treated as logged out.
		if (responseBody == null) {
			responseBody = clientContext
					.getOverallcache("currentUser", activity);
		}
		if (responseBody == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setIcon(R.drawable.icon);
			builder.setMessage("还未登录，是否现在登录？");
			builder.setPositiveButton("登录",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							// The marker is stored before the login screen starts. SINGLE_TOP
							// reuses a login activity already on top instead of stacking another.
							clientContext.putOverallcache(
									"Activity_when_no_login", "zhe_de_zhi");
							Intent it1 = new Intent("bravavik.login");
							it1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							activity.startActivity(it1);
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
			return false;
		} else {
			return true;
		}

	}
	
	
	public static void AlertNetErrorNotConfirm(final Context con) {
		
	}
	
	/**
	 * 检查用户是否已经登录
	 * @param activity  当前的Activity
	 * @param gusetId   游客ID
	 * @return  true :已经登录 false :未登录
	 */
	public static boolean checkLogin(final Context activity,String gusetId) {
		// 初始化
		clientContext = ClientController.getController().getContext();
		// 获取
		UserLoginResponseBody userBean = (UserLoginResponseBody)clientContext.getOverallcache("currentUser");
		// The cached object is cast to UserLoginResponseBody, so any other type there throws
		// ClassCastException. With no cached user, a placeholder with a fixed id is used, so the
		// result then depends on whether gusetId equals that id.
		if(userBean == null)
		{
			userBean = new UserLoginResponseBody();
			userBean.setUserId("8067");
			userBean.setUserName("nimingyonghu");
		}
		if (userBean.getUserId().equals(gusetId)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage("还未登录，是否现在登录？");
			builder.setPositiveButton("登录",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							clientContext.putOverallcache(
									"Activity_when_no_login", "zhe_de_zhi");
							Intent it1 = new Intent("bravavik.login");
							it1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							activity.startActivity(it1);
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
			return false;
		} else {
			return true;
		}

	}
	/**
	 * 检查用户是否已经登录（不弹出提示）
	 * @param activity  当前的Activity
	 * @param gusetId   游客ID
	 * @return  true :已经登录 false :未登录
	 */
	public static boolean checkLoginNoTo(final Context activity,String gusetId) {
		// 初始化
		clientContext = ClientController.getController().getContext();
		// 获取
		UserLoginResponseBody userBean = (UserLoginResponseBody)clientContext.getOverallcache("currentUser");
		// Silent variant: a missing cached user, or one whose id equals gusetId, counts as not
		// logged in. No dialog is shown and the cache is not changed.
		if (userBean == null) {
			return false;
		} else {
			if (userBean.getUserId().equals(gusetId)) {
				return false;
			}else{
				return true;
			}
		}

	}
	
	
	// 关闭当前对话框并打开消息对话框
	public static void alertMessageDialog(Context context,Dialog mDialog){
		if(mDialog != null)
			mDialog.dismiss();
		Intent intent = new Intent("bravavik.message.dialog");
		// NEW_TASK lets the activity start from a context that is not an Activity, such as an
		// application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
