/*
 * Dialog listener for the neutral choice: it sets ContextRunner.dismissed, closes the dialog, then
 * reports 2 to the IntCallback if one was given, so a null callback is accepted.
 */
package com.bravavik.mobile.client.utils;

import android.content.DialogInterface;

import com.bravavik.mobile.client.user.api.ApiMethods.IntCallback;

class NeutralClickListener implements DialogInterface.OnClickListener {
    private final IntCallback listener;

    NeutralClickListener(final IntCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final DialogInterface i, final int button) {
        ContextRunner.dismissed = true;
        i.dismiss();

        if (listener != null) {
            listener.onValue(2);
        }
    }
}
