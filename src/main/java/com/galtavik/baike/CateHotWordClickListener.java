/*
 * Handles a tap on a CateActivity tab by clearing every tab's style, marking the tapped TextView
 * as selected, and then opening HotWordActivity through AdHelper.
 */
package com.galtavik.baike;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

/** 热词按钮点击事件 */
final class CateHotWordClickListener implements View.OnClickListener {

	CateHotWordClickListener(CateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.resetTabStyles();
		CateActivity.styleTabSelected((TextView) v);
		AdHelper.startActivity(activity, HotWordActivity.class);
	}

	private final CateActivity activity;

}
