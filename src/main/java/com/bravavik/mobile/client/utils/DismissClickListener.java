/*
 * Dialog button listener that sets the shared ContextRunner.dismissed flag and then closes the
 * dialog.
 */
package com.bravavik.mobile.client.utils;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface i, final int button) {
        ContextRunner.dismissed = true;

        i.dismiss();
    }
}
