/*
 * Handles a tap on a BaikeListActivity tab by clearing all tab styles, marking the tapped TextView
 * as selected, and opening CateActivity through AdHelper.
 */
package com.galtavik.baike;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

/** 分类按钮点击事件 */
final class ListCateClickListener implements View.OnClickListener {

	ListCateClickListener(BaikeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.resetTabStyles();
		BaikeListActivity.styleTabSelected((TextView) v);
		AdHelper.startActivity(activity, CateActivity.class);
	}

	private final BaikeListActivity activity;

}
