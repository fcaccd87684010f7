/*
 * Tab handler in GestationActivity: resets the tab styles, marks the clicked TextView as selected,
 * then starts ToolsActivity through AdHelper.
 */
package com.galtavik.tips;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

/**
 * 实用工具
 */
final class GotoToolsClickListener implements View.OnClickListener {
	final GestationActivity activity;

	GotoToolsClickListener(GestationActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// 重置标签
		activity.resetTabStyles();
		GestationActivity.styleTabSelected((TextView) v);
		// 跳转
		AdHelper.startActivity(activity, ToolsActivity.class);
	}
}
