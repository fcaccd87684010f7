/*
 * Handles a tap on a BaikeListActivity tab by clearing all tab styles, marking the tapped TextView
 * as selected, and opening SearchDataActivity, leaving the list screen open.
 */
package com.galtavik.baike;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

/** 搜索按钮点击事件 */
final class ListSearchClickListener implements View.OnClickListener {

	ListSearchClickListener(BaikeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.resetTabStyles();
		BaikeListActivity.styleTabSelected((TextView) v);
		AdHelper.startActivity(activity, SearchDataActivity.class);
	}

	private final BaikeListActivity activity;

}
