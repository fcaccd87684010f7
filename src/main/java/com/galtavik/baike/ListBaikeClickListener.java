/*
 * Handles a tap on a BaikeListActivity tab by clearing all tab styles, marking the tapped TextView
 * as selected, and opening BaikeActivity through AdHelper.
 */
package com.galtavik.baike;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

/** 百科按钮点击事件 */
final class ListBaikeClickListener implements View.OnClickListener {

	ListBaikeClickListener(BaikeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.resetTabStyles();
		BaikeListActivity.styleTabSelected((TextView) v);
		AdHelper.startActivity(activity, BaikeActivity.class);
	}

	private final BaikeListActivity activity;

}
