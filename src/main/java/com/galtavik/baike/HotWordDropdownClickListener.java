/*
 * Shows the search-history dropdown on the hot-word screen. It fills the dropdown with the history
 * from DatabaseHelper and sets showingHistory so that HotWordTouchListener can hide it on the next
 * touch.
 */
package com.galtavik.baike;

import com.galtavik.R;
import android.view.View;
import android.widget.ArrayAdapter;

import com.galtavik.common.data.DatabaseHelper;

import java.util.ArrayList;

final class HotWordDropdownClickListener implements android.view.View.OnClickListener {

	final HotWordActivity activity;

	HotWordDropdownClickListener(HotWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showingHistory = true;
		activity.historyList.setVisibility(View.VISIBLE);
		// History is read again on every click, so new searches appear without a refresh step.
		ArrayList<String> data = new DatabaseHelper(activity).getHistorySearch();
		ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(activity,
				R.layout.dropdown_item, R.id.suggestion_item, data);
		activity.historyList.setAdapter(listAdapter);
	}
}
