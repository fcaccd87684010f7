/*
 * Puts a loaded avatar into BabyInfoActivity's avatarView when that view exists, with no caching;
 * the URL and extra argument are ignored.
 */
package com.galtavik.personal;

import android.graphics.drawable.Drawable;

import com.galtavik.common.utils.ImageCallback;

final class BabyInfoDefaultAvatarCallback implements ImageCallback {
	final BabyInfoActivity activity;

	BabyInfoDefaultAvatarCallback(BabyInfoActivity babyinfoactivity) {
		activity = babyinfoactivity;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, String imageUrl, Object obj) {
		if (activity.avatarView != null)
			activity.avatarView.setImageDrawable(drawable);
	}
}
