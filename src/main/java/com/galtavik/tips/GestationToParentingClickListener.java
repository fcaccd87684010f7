/*
 * Resets GestationActivity's tab styles, marks the clicked view (cast to TextView) as selected,
 * then opens ParentingActivity through AdHelper.
 */
package com.galtavik.tips;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

final class GestationToParentingClickListener implements View.OnClickListener {
	
	final GestationActivity activity;
	
	GestationToParentingClickListener(GestationActivity guideActivity) {
		activity = guideActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.resetTabStyles();
		GestationActivity.styleTabSelected((TextView) v);
		AdHelper.startActivity(activity, ParentingActivity.class);
	}

}
