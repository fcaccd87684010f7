package com.galtavik.personal;

final class AppInfoPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
	final AppInfoActivity activity;

	AppInfoPageChangeListener(AppInfoActivity appinfoactivity) {
		activity = appinfoactivity;
	}

	@Override
	public final void onPageSelected(int param1Int) {
		this.activity.bannerImage.setImageBitmap(this.activity
				.createIndicatorBitmap(2, param1Int));
		if (param1Int == 1) {
			this.activity.handler
					.removeCallbacks(this.activity.finishTask);
			this.activity.handler.postDelayed(this.activity.finishTask,
					5000L);
		}
	}
}
