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
	public final void onImageLoaded(Drawable paramDrawable,
			String paramString1, Object paramObj) {
		if (this.activity.avatarView != null) {
			this.activity.avatarView.setImageDrawable(paramDrawable);
			paramString1 = FileUtils.sanitizeFileName(paramString1);
			FileUtils.saveBitmap(((BitmapDrawable) paramDrawable).getBitmap(),
					AppConfig.imageDir, paramString1);
		}
	}
}
