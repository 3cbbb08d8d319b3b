package com.ixvevex.paochao;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {

	@Test
	public void firstLaunchShowsGuideWhoseLastPageOpensLogin() {
		WelecomeActivity splash = Robolectric.buildActivity(WelecomeActivity.class).setup().get();
		assertTrue(splash.isFinishing());
		GuideActivity guide = open(GuideActivity.class);
		ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3, false);
		pass(100);
		guide.pages.get(3).findViewById(R.id.button).performClick();
		open(LoginActivity.class);
	}
}
