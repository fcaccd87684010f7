/*
 * Guide page listener that redraws the dot indicator for the newly selected page; it is registered
 * only on first run, when the dot bitmaps exist.
 */
package com.galtavik;

final class PageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
		final Baby868Activity activity;

		PageChangeListener(Baby868Activity activity) {
			this.activity = activity;
		}

		@Override
		public final void onPageSelected(int page) {
			this.activity.indicatorImage.setImageBitmap(this.activity.createIndicator(page));
		}
	};
