package com.galtavik.baike;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

/**
 * Tab on the search screen that marks the clicked TextView as selected and opens the hot-word
 * screen through AdHelper, leaving the search screen open.
 */
final class SearchToHotWordListener implements android.view.View.OnClickListener {

	final SearchDataActivity activity;

	SearchToHotWordListener(SearchDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.resetTabStyles();
		SearchDataActivity.styleTabSelected((TextView) view);
		AdHelper.startActivity(activity, HotWordActivity.class);
	}
}
