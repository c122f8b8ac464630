/* Stand-in for the closed map SDK in com.baidu.mapapi (old flat API; not on a public registry): only the members this app calls. */
package com.baidu.mapapi;

/** One end of a route search. */
public class MKPlanNode {
	public GeoPoint pt;
}
