/*
 * Tab on the list screen that restyles the tabs so the clicked TextView looks selected, then opens
 * the category screen through AdHelper without finishing the list screen.
 */
package com.galtavik.baike;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

final class BaikeToCateListener implements android.view.View.OnClickListener {

	final BaikeActivity activity;

	BaikeToCateListener(BaikeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.resetTabStyles();
		BaikeActivity.styleTabSelected((TextView) view);
		AdHelper.startActivity(activity, CateActivity.class);
	}
}
