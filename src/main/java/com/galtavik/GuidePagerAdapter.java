/*
 * Pager adapter over Baby868Activity's prebuilt page views: three pages on first run, and only
 * firstPage otherwise. The activity creates the views once, and this adapter only attaches and
 * detaches them. Each position maps to a fixed view: 0 to the first, 1 to the second, and any
 * other to the third.
 */
package com.galtavik;

import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePagerAdapter extends android.support.v4.view.PagerAdapter {
		final Baby868Activity activity;

		GuidePagerAdapter(Baby868Activity activity) {
			this.activity = activity;
		}

		@Override
		public final int getCount() {
			// Must match the views initPages built, because the second and third pages exist only
			// on first run.
			return this.activity.isFirstRun ? 3 : 1;
		}

		@Override
		public final Object instantiateItem(View container, int position) {
			if (this.activity.isFirstRun) {
				((ViewPager) container)
						.addView(
								(position == 0) ? this.activity.firstPage
										: (position == 1) ? this.activity.secondPage
												: this.activity.thirdPage, 0);

				// The view itself serves as the page key, which isViewFromObject compares by
				// identity.
				return (position == 0) ? this.activity.firstPage
						: (position == 1) ? this.activity.secondPage
								: this.activity.thirdPage;
			} else {
				((ViewPager) container).addView(this.activity.firstPage);
				return this.activity.firstPage;
			}
		}

		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public final void destroyItem(View container, int position, Object object) {
			// Removes the same view that instantiateItem added for this position, choosing it by
			// isFirstRun in the same way.
			if (this.activity.isFirstRun) {
				((ViewPager) container)
						.removeView(position == 0 ? this.activity.firstPage
								: (position == 1 ? this.activity.secondPage
										: this.activity.thirdPage));
			} else {
				((ViewPager) container).removeView(this.activity.firstPage);
			}
		}
	};
