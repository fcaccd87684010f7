/*
 * Posts placeHighlight to mainHandler, so the crop box is built on that handler's thread, not on
 * the caller's.
 */
package com.galtavik.util.cropimage;

/**
 * The job of the set-up worker: hands the placing of the crop box to the UI thread.
 */
final class CropResultCallback implements Runnable {
	final CropImage activity;

	CropResultCallback(CropImage cropImage) {
		activity = cropImage;
	}

	@Override
	public final void run() {
		activity.mainHandler.post(activity.placeHighlight);
	}
}
