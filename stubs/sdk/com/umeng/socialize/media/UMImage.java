/* Stand-in for the closed share SDK in com.umeng.socialize (not on a public registry): only the members this app calls. */
package com.umeng.socialize.media;

import android.content.Context;

/** A picture to share, given by its address. */
public class UMImage {
	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	public String toUrl() {
		return url;
	}
}
