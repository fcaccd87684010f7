/*
 * Supplies a ViewPager with exactly two pages whose views the activity owns. Position 0 maps to
 * firstPageView and every other position maps to secondPageView. Each page view also serves as its
 * own key object, so adding, matching and removing a page all act on the same instance.
 */
package com.galtavik.personal;

import android.support.v4.view.ViewPager;
import android.view.View;

final class AppInfoPagerAdapter extends android.support.v4.view.PagerAdapter {
	final AppInfoActivity activity;

	AppInfoPagerAdapter(AppInfoActivity appinfoactivity) {
		activity = appinfoactivity;
	}

	@Override
	public final int getCount() {
		return 2;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		ViewPager pager = (ViewPager) container;
		View page;
		View item;
		if (position == 0)
			page = activity.firstPageView;
		else
			page = activity.secondPageView;
		pager.addView(page, 0);
		if (position == 0)
			item = activity.firstPageView;
		else
			item = activity.secondPageView;
		// Returning the view itself is what lets isViewFromObject get by with a plain identity
		// comparison.
		return item;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		ViewPager pager = (ViewPager) container;
		View page;
		if (position == 0)
			page = activity.firstPageView;
		else
			page = activity.secondPageView;
		pager.removeView(page);
	}
}
