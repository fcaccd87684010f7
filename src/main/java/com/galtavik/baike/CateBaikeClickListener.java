/*
 * Handles a tap on a CateActivity tab by clearing every tab's style, marking the tapped TextView
 * as selected, and then opening BaikeActivity through AdHelper.
 */
package com.galtavik.baike;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

/** 百科按钮点击事件 */
final class CateBaikeClickListener implements View.OnClickListener {

	CateBaikeClickListener(CateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.resetTabStyles();
		CateActivity.styleTabSelected((TextView) v);
		AdHelper.startActivity(activity, BaikeActivity.class);
	}

	private final CateActivity activity;

}
