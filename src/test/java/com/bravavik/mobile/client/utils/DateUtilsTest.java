package com.bravavik.mobile.client.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Times from the server as the flash-sale, group-buy and auction screens compare them. */
public class DateUtilsTest {

	@Test
	public void aBadTimeGivesNullAndGoodTimesCompare() {
		// Unparsable text and null both give null instead of throwing.
		assertNull(DateUtils.parseStringToDate("not a date", "yyyy-MM-dd hh:mm:ss"));
		assertNull(DateUtils.parseStringToDate(null, "yyyy-MM-dd hh:mm:ss"));
		// HH reads 24-hour times; the day decides this order.
		assertTrue(DateUtils.parseStringToDate("2013-12-01 10:00:00", "yyyy-MM-dd HH:mm:ss")
				.before(DateUtils.parseStringToDate("2013-12-02 09:00:00", "yyyy-MM-dd HH:mm:ss")));
	}
}
