/*
 * Back button listener that closes the picture detail screen by finishing its activity.
 */
package com.galtavik.family;

import android.view.View;

final class PicDetailBackListener implements View.OnClickListener {

	final PicDetailActivity activity;
	
	PicDetailBackListener(PicDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
