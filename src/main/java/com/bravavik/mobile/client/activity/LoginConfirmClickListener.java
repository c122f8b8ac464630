package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class LoginConfirmClickListener implements DialogInterface.OnClickListener {
    private final JsResult result;
    final UserLoginWebChromeClient chromeClient;

    LoginConfirmClickListener(UserLoginWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
