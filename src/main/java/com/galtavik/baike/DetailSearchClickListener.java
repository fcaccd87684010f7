/*
 * Handles the search tab on BaikeDetailActivity. It resets the tab styles, highlights the tapped
 * tab and opens SearchDataActivity, then finishes the detail screen so Back does not return to it.
 */
package com.galtavik.baike;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

/** 详细搜索按钮点击事件 */
final class DetailSearchClickListener implements View.OnClickListener {

	DetailSearchClickListener(BaikeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.resetTabStyles();
		BaikeDetailActivity.styleTabSelected((TextView) v);
		AdHelper.startActivity(activity, SearchDataActivity.class);
		activity.finish();
	}

	private final BaikeDetailActivity activity;

}
