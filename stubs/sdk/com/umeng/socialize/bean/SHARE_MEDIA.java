/* Stand-in for the closed share SDK in com.umeng.socialize (not on a public registry): only the members this app calls. */
package com.umeng.socialize.bean;

/** The share targets the app offers. */
public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SINA
}
