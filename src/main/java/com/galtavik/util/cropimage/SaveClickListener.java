/*
 * Passes a click on the save control to CropImage.onSaveClicked; the clicked view is ignored.
 */
package com.galtavik.util.cropimage;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
	final CropImage activity;

	SaveClickListener(CropImage cropImage) {
		activity = cropImage;
	}

	@Override
	public final void onClick(View v) {
		activity.onSaveClicked();
	}
}
