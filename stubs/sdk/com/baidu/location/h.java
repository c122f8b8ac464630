/* Stand-in for a helper class of the closed location SDK in com.baidu.location (not on a public registry): the app only constructs it and keeps it, so it holds nothing else. */
package com.baidu.location;

import android.content.Context;

public class h {
	public h(Context context) {
	}
}
