/*
 * Image callback for GestationActivity whose onImageLoaded does nothing, so the drawable, URL and
 * tag passed to it are ignored.
 */
package com.galtavik.tips;

import android.graphics.drawable.Drawable;

import com.galtavik.common.utils.ImageCallback;

final class GestationImageCallback implements ImageCallback {
	final GestationActivity activity;

	GestationImageCallback(GestationActivity activity) {
		this.activity = activity;
	}

	public final void onImageLoaded(Drawable drawable, String imageUrl, Object tag) {
	}
}
