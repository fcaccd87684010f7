/*
 * Delivers a loaded thread image to the ImageView under the adapter's parentView tagged with the
 * same path; when no view carries that tag, the drawable is dropped.
 */
package com.galtavik.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galtavik.common.utils.ImageCallback;

final class ThreadImageCallback implements ImageCallback {
	final ThreadAdapter adapter;
	ThreadImageCallback(ThreadAdapter threadadapter) {
		adapter = threadadapter;
	}

	public final void onImageLoaded(Drawable drawable, String path,
			Object tag) {
		ImageView imageview = (ImageView)adapter.parentView.findViewWithTag(path);
		if (imageview != null)
			imageview.setImageDrawable(drawable);
	}
}
