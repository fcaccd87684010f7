/*
 * Tab click that moves the selected style onto the tapped view and then opens LogActivity; the
 * view must be a TextView because it is cast.
 */
package com.galtavik.family;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

final class BabyshowLogClick implements View.OnClickListener {
	final BabyshowActivity activity;
	
	BabyshowLogClick(BabyshowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.resetTabStyles();
		BabyshowActivity.styleTabSelected((TextView) v);
		AdHelper.startActivity(activity, LogActivity.class);
	}
}
