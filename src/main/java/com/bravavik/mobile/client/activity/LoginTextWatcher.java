/*
 * Reacts to typing in a login field: each change shows the clear button and removes any error on
 * the account field; the before and after callbacks do nothing.
 */
package com.bravavik.mobile.client.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginTextWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginTextWatcher(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.clearBtn.setVisibility(View.VISIBLE);
		activity.accountEdit.setError(null);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void afterTextChanged(Editable s) {
	}
}
