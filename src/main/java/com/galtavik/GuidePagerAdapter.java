package com.galtavik;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Serves the prebuilt guide views: three on first run, otherwise only firstPage. Views are reused,
 * never recreated.
 */
final class GuidePagerAdapter extends android.support.v4.view.e {
		final Baby868Activity activity;

		GuidePagerAdapter(Baby868Activity activity) {
			this.activity = activity;
		}

		@Override
		public final int a() {
			// Must agree with isFirstRun, because the second and third pages exist only on first
			// run.
			return this.activity.isFirstRun ? 3 : 1;
		}

		@Override
		public final Object a(View container, int position) {
			// Position 0 maps to firstPage, 1 to secondPage, and anything else to thirdPage.
			if (this.activity.isFirstRun) {
				((ViewPager) container)
						.addView(
								(position == 0) ? this.activity.firstPage
										: (position == 1) ? this.activity.secondPage
												: this.activity.thirdPage, 0);

				return (position == 0) ? this.activity.firstPage
						: (position == 1) ? this.activity.secondPage
								: this.activity.thirdPage;
			} else {
				((ViewPager) container).addView(this.activity.firstPage);
				return this.activity.firstPage;
			}
		}

		@Override
		public final boolean a(View arg0, Object arg1) {
			// The page object is the view itself, so identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public final void b(View container, int position) {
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
