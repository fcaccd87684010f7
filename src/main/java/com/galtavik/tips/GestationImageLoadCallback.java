/*
 * Shows a loaded image in GestationActivity's content layout: the ImageView tagged with the image
 * URL is made visible with the drawable.
 */
package com.galtavik.tips;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.galtavik.common.utils.ImageCallback;

final class GestationImageLoadCallback implements ImageCallback {
	final GestationActivity activity;

	GestationImageLoadCallback(GestationActivity activity) {
		this.activity = activity;
	}

	public final void onImageLoaded(Drawable drawable, String imageUrl, Object tag) {
		ImageView imageView = (ImageView) activity.contentLayout.findViewWithTag(imageUrl);
		// The tag must be the week index as a decimal string. A result for any other week is
		// dropped, as is one with no view or a null drawable.
		if (imageView != null && drawable != null && activity.weekIndex == Integer.parseInt(tag.toString())) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageDrawable(drawable);
		}
	}
}
