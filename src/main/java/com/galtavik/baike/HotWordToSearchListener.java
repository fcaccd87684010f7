/*
 * Tab on the hot-word screen that marks the clicked TextView as selected and opens the search
 * screen through AdHelper, leaving the hot-word screen open.
 */
package com.galtavik.baike;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

final class HotWordToSearchListener implements android.view.View.OnClickListener {

	final HotWordActivity activity;

	HotWordToSearchListener(HotWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.resetTabStyles();
		HotWordActivity.styleTabSelected((TextView) view);
		AdHelper.startActivity(activity, SearchDataActivity.class);
	}
}
