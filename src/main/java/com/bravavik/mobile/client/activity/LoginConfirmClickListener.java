/*
 * OK-button handler with two modes, picked by the constructor used. Built by
 * UserLoginWebChromeClient, it confirms the page's JsResult. Built by ProcessAssignmentActivity,
 * it closes the dialog and starts the login action. Fields the chosen mode does not use stay null.
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JsResult;

class LoginConfirmClickListener implements DialogInterface.OnClickListener {
    private final JsResult result;
    final UserLoginWebChromeClient chromeClient;
    private final ProcessAssignmentActivity assignment;

    LoginConfirmClickListener(UserLoginWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
        this.assignment = null;
    }

    // 办理业务：未登录时去登录
    LoginConfirmClickListener(ProcessAssignmentActivity assignment) {
        this.chromeClient = null;
        this.result = null;
        this.assignment = assignment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // A non-null assignment selects the login mode; the early return keeps the null result
        // from being touched.
        if (assignment != null) {
            dialog.dismiss();
            Intent login = new Intent("bravavik.login");
            // SINGLE_TOP reuses the login activity if it is already on top instead of stacking a
            // second one.
            login.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            assignment.startActivity(login);
            return;
        }
        result.confirm();
    }
}
