/*
 * Callback handed to the image downloader by PreviousGrowthClickListener; onImageLoaded does
 * nothing with the loaded drawable.
 */
package com.galtavik.tips;

import android.graphics.drawable.Drawable;

import com.galtavik.common.utils.ImageCallback;

final class PreviousGrowthImageCallback implements ImageCallback {
	final PreviousGrowthClickListener owner;

	PreviousGrowthImageCallback(PreviousGrowthClickListener previousGrowthClickListener) {
		owner = previousGrowthClickListener;
	}

	public final void onImageLoaded(Drawable drawable, String imageUrl, Object tag) {
	}
}
