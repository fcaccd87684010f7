/*
 * Redraws the two-page indicator on every page change and, on reaching the second page, schedules
 * the activity's finishTask to run five seconds later.
 */
package com.galtavik.personal;

final class AppInfoPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
	final AppInfoActivity activity;

	AppInfoPageChangeListener(AppInfoActivity appinfoactivity) {
		activity = appinfoactivity;
	}

	@Override
	public final void onPageSelected(int position) {
		this.activity.bannerImage.setImageBitmap(this.activity
				.createIndicatorBitmap(2, position));
		if (position == 1) {
			// Removing any pending run first means each return to page 1 restarts the 5000 ms
			// countdown instead of queuing a second finish.
			this.activity.handler
					.removeCallbacks(this.activity.finishTask);
			this.activity.handler.postDelayed(this.activity.finishTask,
					5000L);
		}
	}
}
