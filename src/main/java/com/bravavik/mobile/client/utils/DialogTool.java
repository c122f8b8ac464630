/*
 * Builds a ProgressDialog with just a message and no title; the caller must show and dismiss it.
 */
package com.bravavik.mobile.client.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogTool {

	public static ProgressDialog createNoTitleProgressDialog(Context context, String message) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		return progressDialog;
	}
	
	
}
