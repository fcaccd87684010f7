/*
 * Image callback that puts a loaded drawable into the first view with id baike_list_first_img
 * inside the list view's hierarchy. The drawable is set only when imageUrl is not null, and the
 * extra object argument is ignored.
 */
package com.galtavik.baike;

import com.galtavik.R;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galtavik.common.utils.ImageCallback;

final class BaikeImageLoadCallback implements
		ImageCallback {

	final BaikeActivity activity;

	BaikeImageLoadCallback(BaikeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl,
			Object object) {
		// The lookup happens when the image arrives, not when it was requested.
		ImageView imageView = (ImageView) activity.listView
				.findViewById(R.id.baike_list_first_img);
		if (imageUrl != null) {
			imageView.setImageDrawable(imageDrawable);
		}
	}
}
