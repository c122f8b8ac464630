/* Stand-in for the closed location SDK in com.baidu.location (not on a public registry): only the members this app calls, under the obfuscated names the app calls. */
package com.baidu.location;

/** Settings for a {@link LocationClient}. Kept, but the stand-in's fix does not depend on them. */
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode mode = LocationMode.Hight_Accuracy;
	String coordType;
	int scanSpanMillis;
	boolean needAddress;

	/** Location mode. */
	public void a(LocationMode mode) {
		this.mode = mode;
	}

	/** Coordinate system name, e.g. "gcj02". */
	public void a(String coordType) {
		this.coordType = coordType;
	}

	/** Interval between fixes, in ms. */
	public void a(int scanSpanMillis) {
		this.scanSpanMillis = scanSpanMillis;
	}

	/** Whether fixes should carry an address. */
	public void a(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
