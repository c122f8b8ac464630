/* Stand-in for the closed share SDK in com.umeng.socialize (not on a public registry): only the members this app calls. */
package com.umeng.socialize.yixin.controller.activity;

import android.app.Activity;
import android.os.Bundle;

/** Base of the screen a messenger app calls back after a share; with no such client, it just closes. */
public class YXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
