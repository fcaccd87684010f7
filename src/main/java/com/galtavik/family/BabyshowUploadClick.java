/*
 * Starts the activity's photo upload from a click; the view argument is ignored, so any view may
 * share the listener.
 */
package com.galtavik.family;

import android.view.View;

/**
 * Click listener that delegates to activity.uploadPhoto().
 */
final class BabyshowUploadClick implements View.OnClickListener{

		final BabyshowActivity activity;
		
		BabyshowUploadClick(BabyshowActivity activity){
			this.activity = activity;
		}
		
		@Override
		final public void onClick(View v) {
			activity.uploadPhoto();
		}

	}
