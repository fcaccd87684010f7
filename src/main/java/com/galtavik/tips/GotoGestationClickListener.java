/*
 * Tab handler in ParentingActivity: resets the tab styles, marks the clicked view, which must be a
 * TextView, as selected, then starts GestationActivity through AdHelper.
 */
package com.galtavik.tips;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

/**
 * 我的孕期
 */
final class GotoGestationClickListener implements View.OnClickListener {
	final ParentingActivity activity;

	GotoGestationClickListener(ParentingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// 重置标签
		activity.resetTabStyles();
		ParentingActivity.styleTabSelected((TextView) v);
		// 跳转
		AdHelper.startActivity(activity, GestationActivity.class);
	}
}
