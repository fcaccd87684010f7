/*
 * Handles a tap on a BaikeListActivity tab by clearing all tab styles, marking the tapped TextView
 * as selected, and opening HotWordActivity through AdHelper.
 */
package com.galtavik.baike;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

/** 热词按钮点击事件 */
final class ListHotWordClickListener implements View.OnClickListener {

	ListHotWordClickListener(BaikeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.resetTabStyles();
		BaikeListActivity.styleTabSelected((TextView) v);
		AdHelper.startActivity(activity, HotWordActivity.class);
	}

	private final BaikeListActivity activity;

}
