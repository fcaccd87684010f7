package com.galtavik.personal;

final class AppInfoPageChangeListener implements android.support.v4.view.q {
	final AppInfoActivity activity;

	AppInfoPageChangeListener(AppInfoActivity appinfoactivity) {
		activity = appinfoactivity;
	}

	@Override
	public final void a(int param1Int) {
		this.activity.bannerImage.setImageBitmap(this.activity
				.getImageURL(param1Int));
		if (param1Int == 1) {
			this.activity.handler
					.removeCallbacks(this.activity.autoSwitchTask);
			this.activity.handler.postDelayed(this.activity.autoSwitchTask,
					5000L);
		}
	}
}
