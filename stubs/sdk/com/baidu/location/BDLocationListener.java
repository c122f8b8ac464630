/* Stand-in for the closed location SDK in com.baidu.location (not on a public registry): only the members this app calls. */
package com.baidu.location;

/** Receives each fix from a {@link LocationClient}. */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
