/*
 * Shows a downloaded avatar in BabyInfoActivity and caches its bitmap in AppConfig.imageDir, under
 * a file name taken from the sanitized image URL.
 */
package com.galtavik.personal;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.galtavik.common.AppConfig;
import com.galtavik.common.utils.FileUtils;
import com.galtavik.common.utils.ImageCallback;

final class BabyInfoAvatarCallback implements ImageCallback {
	final BabyInfoActivity activity;

	BabyInfoAvatarCallback(BabyInfoActivity babyinfoactivity) {
		activity = babyinfoactivity;
	}

	@Override
	public final void onImageLoaded(Drawable drawable,
			String imageUrl, Object obj) {
		// When avatarView is null, both display and caching are skipped.
		if (this.activity.avatarView != null) {
			this.activity.avatarView.setImageDrawable(drawable);
			imageUrl = FileUtils.sanitizeFileName(imageUrl);
			// The cast needs a BitmapDrawable; any other Drawable type throws ClassCastException
			// here, after the image has already been shown.
			FileUtils.saveBitmap(((BitmapDrawable) drawable).getBitmap(),
					AppConfig.imageDir, imageUrl);
		}
	}
}
