package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.PromoScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.bravavik.mobile.client.utils.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Advance notices: the next group buy, auction, flash sale and card deal on four tabs. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceNoticeTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	@Test
	public void fourTabsShowTheNextDealsAndThePastOnes() throws Exception {
		AdvanceNoticeActivity screen = open(AdvanceNoticeActivity.class,
				new Intent().setClassName("com.bravavik.mobile.client.activity", AdvanceNoticeActivity.class.getName()));
		// The pager gets its adapter after the notices load, so pages are read only once it
		// exists.
		idleUntil(() -> screen.viewPager.getAdapter() != null);
		PagerAdapter pages = screen.viewPager.getAdapter();
		String[] names = new String[4];
		for (int i = 0; i < 4; i++) {
			// instantiateItem builds each page directly, so all four can be read without swiping.
			View page = (View) pages.instantiateItem(screen.viewPager, i);
			names[i] = text(page, R.id.notice_name);
		}
		// Names are in tab order: group buy, auction, flash sale, card deal.
		assertEquals("星河 S2 四核手机,平板电脑竞拍,星河 S2 秒杀,星河 S2 合约团购", String.join(",", names));

		// Checks both directions: the flash-sale title moves the pager to page 2, and paging to 3
		// updates currentTab.
		screen.findViewById(R.id.notice_title_miaosha).performClick();
		assertEquals(2, screen.viewPager.getCurrentItem());
		screen.viewPager.setCurrentItem(3);
		assertEquals(3, screen.currentTab);

		screen.findViewById(R.id.past_due_message_layout).performClick();
		assertEquals(PastDueMessageActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
