/*
 * Sorts strings in descending natural order by negating compareTo; every element must be a
 * non-null String for the cast to succeed.
 */
package com.bravavik.mobile.client.utils;

import java.util.Comparator;

class ReverseStringComparator implements Comparator {

	@Override
	public int compare(Object obj, Object obj1) {
		return compareReversed((String) obj, (String) obj1);
	}

	public int compareReversed(String s, String s1) {
		return -s.compareTo(s1);
	}
}
