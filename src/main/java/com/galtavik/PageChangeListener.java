package com.galtavik;

final class PageChangeListener implements android.support.v4.view.q {
		final Baby868Activity activity;

		PageChangeListener(Baby868Activity activity) {
			this.activity = activity;
		}

		@Override
		public final void a(int page) {
			// Redraws the indicator with the newly selected page's dot highlighted.
			this.activity.guideImage.setImageBitmap(this.activity.createIndicator(page));
		}
	};
