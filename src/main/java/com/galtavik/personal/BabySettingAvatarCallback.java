/*
 * Shows a downloaded avatar on the baby settings screen and writes its bitmap into
 * AppConfig.imageDir, under a file name derived from the image URL.
 */
package com.galtavik.personal;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.galtavik.common.AppConfig;
import com.galtavik.common.utils.FileUtils;
import com.galtavik.common.utils.ImageCallback;

final class BabySettingAvatarCallback implements ImageCallback {
	final BabySettingActivity activity;

	BabySettingAvatarCallback(BabySettingActivity babysettingactivity) {
		activity = babysettingactivity;
	}

	@Override
	public final void onImageLoaded(Drawable drawable,
			String imageUrl, Object obj) {
		if (activity.avatarView != null) {
			activity.avatarView.setImageDrawable(drawable);
			// The URL is reduced to a usable file name before saving. The cast below needs a
			// BitmapDrawable, otherwise it throws ClassCastException after the image is already
			// displayed.
			imageUrl = FileUtils.sanitizeFileName(imageUrl);
			FileUtils.saveBitmap(((BitmapDrawable) drawable).getBitmap(),
					AppConfig.imageDir, imageUrl);
		}
	}
}
