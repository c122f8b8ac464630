/* Stand-in for the closed location SDK in com.baidu.location (not on a public registry): only the members this app calls, under the obfuscated names the app calls. */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Location client. Starting it delivers one fix to every registered listener, on the calling
 * thread: the fix set with {@link #setTestLocation}, or by default the "nothing known" fix
 * (type 0, 0/0, no address, no city). It does not repeat at the option's interval.
 */
public class LocationClient {
	private static volatile BDLocation testLocation = new BDLocation();

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
	}

	/** For tests: the fix that start() delivers from now on (null: back to "nothing known"). */
	public static void setTestLocation(BDLocation location) {
		testLocation = location != null ? location : new BDLocation();
	}

	/** Registers a listener. */
	public void b(BDLocationListener listener) {
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/** Sets the options. */
	public void a(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	/** Starts: delivers the current fix to every listener. */
	public void h() {
		BDLocation fix = testLocation.at(System.currentTimeMillis());
		List<BDLocationListener> copy;
		synchronized (listeners) {
			copy = new ArrayList<BDLocationListener>(listeners);
		}
		for (BDLocationListener listener : copy) {
			listener.onReceiveLocation(fix);
		}
	}

	/** Stops (nothing runs between fixes here). */
	public void i() {
	}
}
