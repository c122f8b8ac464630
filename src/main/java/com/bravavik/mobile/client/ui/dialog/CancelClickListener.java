/*
 * Dialog button handler that cancels the dialog, so any cancel listener on it runs before it
 * closes.
 */
package com.bravavik.mobile.client.ui.dialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
