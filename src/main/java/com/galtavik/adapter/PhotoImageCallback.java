/*
 * Finishes a photo load by setting the drawable on the ImageView in the adapter's parentView whose
 * tag equals the loaded path; if none matches, nothing happens.
 */
package com.galtavik.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galtavik.common.utils.ImageCallback;

final class PhotoImageCallback implements ImageCallback {
	final PhotoAdapter adapter;
	PhotoImageCallback(PhotoAdapter photoadapter) {
		adapter = photoadapter;
	}

	public final void onImageLoaded(Drawable drawable, String path,
			Object tag) {
		ImageView imageview = (ImageView)adapter.parentView.findViewWithTag(path);
		if (imageview != null)
			imageview.setImageDrawable(drawable);
	}
}
