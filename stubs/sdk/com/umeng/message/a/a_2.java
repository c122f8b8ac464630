/* Stand-in for the push message class of the closed push SDK in com.umeng.message (not on a public registry): only the members this app calls. */
package com.umeng.message.a;

/**
 * One push message. The app reads three fields under their obfuscated names:
 * {@code r} the custom text, {@code s} the url, {@code w} the activity class name to open.
 * {@code afterOpen} says what a tap on the notification does; see
 * {@link com.umeng.message.UmengNotificationClickHandler#handleMessage}.
 */
public class a_2 {
	/** Tap opens the app's launch screen. */
	public static final String OPEN_APP = "app";
	/** Tap opens {@link #s} in a browser. */
	public static final String OPEN_URL = "url";
	/** Tap opens the activity named by {@link #w}. */
	public static final String OPEN_ACTIVITY = "activity";
	/** Tap is handed to the app's own action with {@link #r}. */
	public static final String OPEN_CUSTOM = "custom";

	/** Custom text. */
	public String r;
	/** Url. */
	public String s;
	/** Activity class name. */
	public String w;
	/** One of the OPEN_* values. */
	public String afterOpen = OPEN_APP;

	public a_2() {
	}

	public a_2(String afterOpen, String custom, String url, String activity) {
		this.afterOpen = afterOpen;
		this.r = custom;
		this.s = url;
		this.w = activity;
	}
}
