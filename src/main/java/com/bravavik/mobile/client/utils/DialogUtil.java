/*
 * Static factories for the app's prompt dialogs: logging in before buying, a product that can't be
 * bought anonymously, an item added to the cart, and phone recharge. Most return an
 * AlertDialog.Builder, so the caller calls create() or show(). createDialog5 returns a finished
 * AlertDialog instead. One listener handles both buttons of each dialog and tells them apart by
 * the which argument. loadValidationImg fetches an image over HTTP on its own thread and reports
 * the result through a Handler.
 */
package com.bravavik.mobile.client.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bravavik.mobile.client.activity.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DialogUtil {
	
	/**
	 * 创建对话框
	 */
	public static AlertDialog.Builder createDialog1(Context context,
			DialogInterface.OnClickListener buttonClickListener, DialogInterface.OnCancelListener cancelListener) {
		// The listener gets BUTTON_POSITIVE for "log in, then buy" and BUTTON_NEGATIVE for "buy
		// now without logging in". The cancel listener is attached only when it is non-null.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("当前还没有登录客户端，我希望");
		builder.setPositiveButton("登录后购买", buttonClickListener);
		builder.setNegativeButton("不登录，马上购买", buttonClickListener);
		if (cancelListener != null) {
			builder.setOnCancelListener(cancelListener);
		}
		return builder;
	}

	/**
	 * 带确定、取消按钮的提示框
	 */
	public static AlertDialog.Builder showConfirmDialog(Context context, String title, String message,
			String okText, String cancelText, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(okText, okListener);
		builder.setNegativeButton(cancelText, cancelListener);
		return builder;
	}

	/**
	 * 创建对话框
	 */
	public static AlertDialog.Builder createDialog3(Context context,	DialogInterface.OnClickListener buttonClickListener) {
		// Same prompt as createDialog1, but the negative text offers contract purchase and no
		// cancel listener can be set.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("当前还没有登录客户端，我希望");
		builder.setPositiveButton("登录后购买", buttonClickListener);
		builder.setNegativeButton("不登录，马上合约购买", buttonClickListener);
		return builder;
	}

	/**
	 * 创建对话框
	 */
	public static AlertDialog.Builder createDialog4(Context context, DialogInterface.OnClickListener buttonClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("此款商品不可匿名购买，我希望");
		// Here the positive button is cancel and the negative is "log in, then buy", so the
		// listener must map BUTTON_POSITIVE to cancel.
		builder.setPositiveButton("取消", buttonClickListener);
		builder.setNegativeButton("登录后购买", buttonClickListener);
		return builder;
	}

	public static Dialog showVerificationCodeDialog(Context context, Bitmap bitmap,
			View.OnClickListener changeBitmapListener) {

		// No content view is set on this dialog; it carries only the CustomDialog style.
		return new Dialog(context,R.style.CustomDialog);
	}
	
	/**
	 * 异步方式下载图片，结果通过Handler发送
	 * @param imageView 
	 * @param imageUrl
	 * @param mValidateHandler
	 */
	public static void loadValidationImg(final ImageView imageView,
			final String imageUrl, final Handler mValidateHandler) {
		
		// The connection runs off the calling thread. The Handler delivers its messages on its own
		// looper thread.
		new Thread(){
			public void run() {
				try {
					URL mUrl = new URL(imageUrl);
					HttpURLConnection conn = (HttpURLConnection) mUrl
							.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream inputStream = conn.getInputStream();
					// BitmapFactory.decodeStream returns null for data it can't decode, so a what
					// 0 message can carry a null obj.
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					Message msg = new Message();
					msg.obj = bitmap;
					msg.what = 0;
					mValidateHandler.sendMessage(msg);
				} catch (MalformedURLException e) {
					// Both failure paths send what 1 with no object.
					mValidateHandler.sendEmptyMessage(1);
					e.printStackTrace();
				} catch (IOException e) {
					mValidateHandler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	
	/**
	 * 创建对话框
	 */
	public static AlertDialog createDialog5(Context context,
			DialogInterface.OnClickListener buttonClickListener) {
		AlertDialog.Builder b = new AlertDialog.Builder(context)
				.setTitle("提示").setMessage("商品已成功添加购物车");
		b.setPositiveButton("去购物车", buttonClickListener);
		b.setNegativeButton("再逛逛", buttonClickListener);
		
		AlertDialog dialog = b.create();
		// A touch outside doesn't dismiss this dialog, but the back key still cancels it.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	
	/**
	 * 创建对话框
	 */
	public static AlertDialog.Builder createDialog6(Context context,
			DialogInterface.OnClickListener buttonClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		// The listener gets BUTTON_POSITIVE for login and BUTTON_NEGATIVE for cancel.
		builder.setMessage("手机充值，请登录");
		builder.setPositiveButton("登录", buttonClickListener);
		builder.setNegativeButton("取消", buttonClickListener);
		return builder;
	}
	
	/**
	 * 创建对话框
	 */
	public static AlertDialog.Builder createDialog7(Context context,
			DialogInterface.OnClickListener buttonClickListener, DialogInterface.OnCancelListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("当前还没有登录客户端，我希望");
		// Like createDialog1, but the negative button just cancels.
		builder.setPositiveButton("登录后购买", buttonClickListener);
		builder.setNegativeButton("取消", buttonClickListener);
		if (cancelListener != null) {
			builder.setOnCancelListener(cancelListener);
		}
		return builder;
	}
	
	/**
	 * 创建对话框
	 */
	public static AlertDialog.Builder createDialog8(Context context,
			DialogInterface.OnClickListener buttonClickListener, DialogInterface.OnCancelListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("当前还没有登录客户端，我希望");
		// Same as createDialog7, except the positive button reads only "log in".
		builder.setPositiveButton("登录", buttonClickListener);
		builder.setNegativeButton("取消", buttonClickListener);
		if (cancelListener != null) {
			builder.setOnCancelListener(cancelListener);
		}
		return builder;
	}

}
