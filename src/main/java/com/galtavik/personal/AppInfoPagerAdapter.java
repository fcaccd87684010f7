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
	public final Object instantiateItem(View param1View, int param1Int) {
		ViewPager localViewPager = (ViewPager) param1View;
		View localView2;
		View localView;
		if (param1Int == 0)
			localView2 = activity.firstPageView;
		else
			localView2 = activity.secondPageView;
		localViewPager.addView(localView2, 0);
		if (param1Int == 0)
			localView = activity.firstPageView;
		else
			localView = activity.secondPageView;
		return localView;
	}

	@Override
	public final boolean isViewFromObject(View param1View, Object param1Object) {
		return param1View == param1Object;
	}

	@Override
	public final void destroyItem(View param1View, int param1Int, Object param1Object) {
		ViewPager localViewPager = (ViewPager) param1View;
		View localView2;
		if (param1Int == 0)
			localView2 = activity.firstPageView;
		else
			localView2 = activity.secondPageView;
		localViewPager.removeView(localView2);
	}
}
