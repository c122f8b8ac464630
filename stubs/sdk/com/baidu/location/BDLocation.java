/* Stand-in for the closed location SDK in com.baidu.location (not on a public registry): only the members this app calls, under the obfuscated names the app calls. */
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One location fix. The no-argument fix is "nothing known": type 0, coordinates 0/0, no address
 * and no city. Tests build others with the public constructor and hand them to
 * {@link LocationClient#setTestLocation}.
 */
public class BDLocation {
	/** Fix from satellites. */
	public static final int TypeGpsLocation = 1;
	/** Fix from the network. */
	public static final int TypeNetWorkLocation = 2;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String address;
	private final String city;
	private String time = "";

	public BDLocation() {
		this(0, 0.0, 0.0, 0f, null, null);
	}

	public BDLocation(int locType, double latitude, double longitude, float radius, String address, String city) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.address = address;
		this.city = city;
	}

	/** A copy of this fix stamped with the given time. */
	BDLocation at(long millis) {
		BDLocation copy = new BDLocation(locType, latitude, longitude, radius, address, city);
		copy.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
		return copy;
	}

	/** Time of the fix, "yyyy-MM-dd HH:mm:ss". */
	public String c() {
		return time;
	}

	/** Fix type: TypeGpsLocation, TypeNetWorkLocation, or 0 when nothing is known. */
	public int m() {
		return locType;
	}

	/** Latitude. */
	public double d() {
		return latitude;
	}

	/** Longitude. */
	public double e() {
		return longitude;
	}

	/** Accuracy radius in metres. */
	public float h() {
		return radius;
	}

	/** Speed: not measured here, 0. */
	public float g() {
		return 0f;
	}

	/** Number of satellites: not measured here, 0. */
	public int n() {
		return 0;
	}

	/** Address, or null. */
	public String r() {
		return address;
	}

	/** Direction: not measured here, 0. */
	public float o() {
		return 0f;
	}

	/** Network operator: not known here, 0. */
	public int A() {
		return 0;
	}

	/** City, or null. */
	public String t() {
		return city;
	}
}
