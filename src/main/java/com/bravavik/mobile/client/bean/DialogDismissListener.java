/*
 * Click listener that only dismisses the dialog it is attached to, whichever button triggered it.
 */
package com.bravavik.mobile.client.bean;

import android.content.DialogInterface;

 class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

	   final JSInterface jsInterface;
	   DialogDismissListener(JSInterface jsInterface) {
		   this.jsInterface = jsInterface;
	   }
	   
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	
		
	}
