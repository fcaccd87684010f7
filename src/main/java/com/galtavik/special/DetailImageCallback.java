/*
 * Receives the header image once the image cache finishes loading it and shows it on the detail
 * screen, copying its bitmap into a fresh BitmapDrawable; the cast expects a BitmapDrawable.
 */
package com.galtavik.special;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.galtavik.common.utils.ImageCallback;

final class DetailImageCallback implements ImageCallback {
	
	final SpecialDetailAvtivity activity;
	
	DetailImageCallback(SpecialDetailAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl, Object imageView) {
		Drawable drawable = new BitmapDrawable(((BitmapDrawable)imageDrawable).getBitmap());
		activity.imageView.setImageDrawable(drawable);
	}
}
