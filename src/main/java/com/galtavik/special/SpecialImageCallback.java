/*
 * Sets the list screen's header image when the image cache finishes loading it; the view argument
 * is not used, as the target is always headerImage.
 */
package com.galtavik.special;

import android.graphics.drawable.Drawable;

import com.galtavik.common.utils.ImageCallback;

final class SpecialImageCallback implements ImageCallback {
	
	final SpecialAvtivity activity;
	
	SpecialImageCallback(SpecialAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl, Object imageView) {
		activity.headerImage.setImageDrawable(imageDrawable);
	}
	
}
