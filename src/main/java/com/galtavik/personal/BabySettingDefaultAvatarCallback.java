/*
 * Puts a loaded avatar into the settings screen's avatarView when that view exists, without
 * caching it; the URL and extra argument are ignored.
 */
package com.galtavik.personal;

import android.graphics.drawable.Drawable;

import com.galtavik.common.utils.ImageCallback;

final class BabySettingDefaultAvatarCallback implements ImageCallback {
	final BabySettingActivity activity;

	BabySettingDefaultAvatarCallback(BabySettingActivity babysettingactivity) {
		activity = babysettingactivity;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, String imageUrl, Object obj) {
		if (activity.avatarView != null)
			activity.avatarView.setImageDrawable(drawable);
	}
}
