/*
 * Dialog button handler that only dismisses the dialog, without cancelling it.
 */
package com.bravavik.mobile.client.ui.dialog;

import android.content.DialogInterface;

class DismissOnlyListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
