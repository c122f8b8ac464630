/*
 * Callback that resolveMobileNo passes to the number lookup; it keeps the originating PhoneInfo,
 * and onValue takes no action.
 */
package com.bravavik.mobile.client.utils;

import com.bravavik.mobile.client.user.api.ApiMethods.IntCallback;

class PhoneInfoCallback implements IntCallback {
    final PhoneInfo phoneInfo;

    PhoneInfoCallback(PhoneInfo phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    @Override
    public void onValue(int value) {

    }
}
