/*
 * Builds the HighlightView for the loaded bitmap, attaches it to cropView and keeps it in
 * activity.highlightView.
 */
package com.galtavik.util.cropimage;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Runs on the UI thread once the image is shown: puts the crop box on it, a centred square of
 * four fifths of the shorter side, at most 1024 pixels (the largest crop the upload takes).
 */
final class CropRunnable implements Runnable {
	final CropImage activity;

	CropRunnable(CropImage cropImage) {
		activity = cropImage;
	}

	@Override
	public final void run() {
		CropImageView view = activity.cropView;
		Bitmap bitmap = activity.bitmap;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Example: a 1000 by 600 bitmap gives 600 * 4 / 5 = 480, a square from (260, 60) to (740,
		// 540); a 3000 by 2000 bitmap gives 1600, which is capped to 1024.
		float side = Math.min(Math.min(width, height) * 4 / 5F, 1024F);
		RectF rect = new RectF((width - side) / 2, (height - side) / 2,
				(width + side) / 2, (height + side) / 2);
		HighlightView hv = new HighlightView(view, view.getImageMatrix(),
				new Rect(0, 0, width, height), rect);
		hv.autoZoom = true;
		view.addHighlight(hv);
		activity.highlightView = hv;
	}
}
