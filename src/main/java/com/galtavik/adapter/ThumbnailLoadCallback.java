/*
 * Completes a thumbnail load by setting the drawable on the ImageView within the adapter's
 * parentView whose tag equals the path; if no cell has it, nothing changes.
 */
package com.galtavik.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galtavik.common.utils.ImageCallback;

final class ThumbnailLoadCallback implements ImageCallback {
	final ThumbnailAdapter adapter;
	ThumbnailLoadCallback(ThumbnailAdapter thumbnailadapter) {
		adapter = thumbnailadapter;
	}

	public final void onImageLoaded(Drawable drawable, String path,
			Object tag) {
		ImageView imageview = (ImageView)adapter.parentView.findViewWithTag(path);
		if (imageview != null)
			imageview.setImageDrawable(drawable);
	}
}
