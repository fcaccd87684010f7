/*
 * Completes an album cover load by setting the drawable on the ImageView under the adapter's
 * parentView whose tag is the loaded path; with no match, nothing changes.
 */
package com.galtavik.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galtavik.common.utils.ImageCallback;

final class AlbumImageCallback implements ImageCallback {
	final AlbumAdapter adapter;
	AlbumImageCallback(AlbumAdapter albumadapter) {
		adapter = albumadapter;
	}

	public final void onImageLoaded(Drawable drawable, String path,
			Object tag) {
		ImageView imageview = (ImageView)adapter.parentView.findViewWithTag(path);
		if (imageview != null)
			imageview.setImageDrawable(drawable);
	}
}
