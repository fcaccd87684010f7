/*
 * Resets the tab styles, marks the tapped tab as selected and opens ToolsActivity through
 * AdHelper.
 */
package com.galtavik.tips;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

/**
 * 工具页签
 *
 */
final class ToolsTabListener implements View.OnClickListener {
	
	ToolsTabListener(ParentingActivity host) {
		this.activity = host;
	}
	
	public final void onClick(View v) {
		activity.resetTabStyles();
		// The clicked view must be a TextView, or this cast fails.
		ParentingActivity.styleTabSelected((TextView) v);
		AdHelper.startActivity(activity, ToolsActivity.class);
	}

	final ParentingActivity activity;
}
