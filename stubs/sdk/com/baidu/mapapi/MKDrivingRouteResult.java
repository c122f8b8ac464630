/* Stand-in for the closed map SDK in com.baidu.mapapi (old flat API; not on a public registry): only the members this app calls. */
package com.baidu.mapapi;

/** A driving route found by {@link MKSearch}: its two ends and its length. */
public class MKDrivingRouteResult {
	private final MKPlanNode start;
	private final MKPlanNode end;
	private final int distance;

	MKDrivingRouteResult(MKPlanNode start, MKPlanNode end, int distance) {
		this.start = start;
		this.end = end;
		this.distance = distance;
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKPlanNode getEnd() {
		return end;
	}

	/** Length in metres (great-circle distance between the two ends). */
	public int getDistance() {
		return distance;
	}
}
