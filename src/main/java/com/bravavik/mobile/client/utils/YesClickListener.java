/*
 * Dialog listener for the positive choice: it sets ContextRunner.dismissed, closes the dialog and
 * reports 1 to its IntCallback, which must not be null.
 */
package com.bravavik.mobile.client.utils;

import android.content.DialogInterface;

import com.bravavik.mobile.client.user.api.ApiMethods.IntCallback;

class YesClickListener implements DialogInterface.OnClickListener {
    private final IntCallback listener;

    YesClickListener(final IntCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(
        final DialogInterface i,
        final int button
    ) {
	   	 ContextRunner.dismissed = true;
        i.dismiss();

        listener.onValue(1);
    }
}
