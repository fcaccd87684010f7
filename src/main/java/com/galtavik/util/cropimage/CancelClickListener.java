/*
 * Closes the crop screen; with no result set, the caller gets RESULT_CANCELED.
 */
package com.galtavik.util.cropimage;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final CropImage activity;

	CancelClickListener(CropImage cropImage) {
		activity = cropImage;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
