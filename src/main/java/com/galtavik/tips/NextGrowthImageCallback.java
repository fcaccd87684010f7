/*
 * Callback handed to the image downloader by NextGrowthClickListener; onImageLoaded does nothing
 * with the loaded drawable.
 */
package com.galtavik.tips;

import android.graphics.drawable.Drawable;

import com.galtavik.common.utils.ImageCallback;

final class NextGrowthImageCallback implements ImageCallback {
	final NextGrowthClickListener owner;

	NextGrowthImageCallback(NextGrowthClickListener nextGrowthClickListener) {
		owner = nextGrowthClickListener;
	}

	public final void onImageLoaded(Drawable drawable, String imageUrl, Object tag) {
	}
}
