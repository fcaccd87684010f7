/*
 * Requests the next hot page, hotPage + 1 with 2 as the second loadItems argument, once the last
 * row is visible, while hotHasMore is true and no load is running.
 */
package com.galtavik.family;

import android.widget.AbsListView;

final class LogHotScrollListener implements AbsListView.OnScrollListener {
	final LogActivity activity;

	LogHotScrollListener(LogActivity activity) {
		this.activity = activity;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& (activity.hotHasMore)
				&& (!activity.loading)) {
			activity.loadItems(1 + activity.hotPage, 2);
		}
	}

	public final void onScrollStateChanged(AbsListView listView, int scrollState) {
	}
}
