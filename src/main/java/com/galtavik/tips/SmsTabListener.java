/*
 * Resets the tab styles, marks the tapped tab as selected and opens SMSActivity through AdHelper.
 */
package com.galtavik.tips;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

/**
 * 信息页签
 *
 */
final class SmsTabListener implements View.OnClickListener {
	
	SmsTabListener(ParentingActivity host) {
		this.activity = host;
	}
	
	public final void onClick(View v) {
		activity.resetTabStyles();
		// The clicked view must be a TextView, or this cast fails.
		ParentingActivity.styleTabSelected((TextView) v);
		AdHelper.startActivity(activity, SMSActivity.class);
	}

	final ParentingActivity activity;
}
