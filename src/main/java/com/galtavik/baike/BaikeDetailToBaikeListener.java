/*
 * A tab on the detail screen that restyles the tabs so the clicked one looks selected, opens the
 * main list screen through AdHelper, and then finishes the detail screen.
 */
package com.galtavik.baike;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

final class BaikeDetailToBaikeListener implements android.view.View.OnClickListener {

	final BaikeDetailActivity activity;

	BaikeDetailToBaikeListener(BaikeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.resetTabStyles();
		// The clicked view must be a TextView, or the cast throws.
		BaikeDetailActivity.styleTabSelected((TextView) view);
		AdHelper.startActivity(activity, BaikeActivity.class);
		activity.finish();
	}
}
