/*
 * Lets a view open the activity's photo source dialog; the clicked view is ignored, so one
 * instance can serve several views.
 */
package com.galtavik.family;

import android.view.View;

/**
 * Click listener that delegates to activity.showPhotoSourceDialog(). It holds a strong reference to the
 * activity.
 */
final class BabyshowPhotoSourceClick implements View.OnClickListener{

		final BabyshowActivity activity;
		
		BabyshowPhotoSourceClick(BabyshowActivity activity){
			this.activity = activity;
		}
		
		@Override
		final public void onClick(View v) {
			activity.showPhotoSourceDialog();
		}
	}
