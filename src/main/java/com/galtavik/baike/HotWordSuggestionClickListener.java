/*
 * Runs a search for a tapped history entry. The entry's text becomes the keyword and fills the
 * input, old results are cleared, the search starts at page 1, and the dropdown is hidden.
 */
package com.galtavik.baike;

import android.view.View;
import android.widget.AdapterView;

final class HotWordSuggestionClickListener implements android.widget.AdapterView.OnItemClickListener {

	final HotWordActivity activity;

	HotWordSuggestionClickListener(HotWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.keyword = parent.getItemAtPosition(position).toString();
		activity.searchInput.setText(activity.keyword);
		activity.clearResults();

		activity.search(activity.keyword, 1);
		activity.historyList.setVisibility(View.INVISIBLE);
		// Resetting showingHistory keeps HotWordTouchListener from trying to hide the already
		// hidden list.
		activity.showingHistory = false;
	}
}
