/*
 * Pages the diary list by calling loadItems with page diaryPage + 1 and 1 as the second argument.
 */
package com.galtavik.family;

import android.widget.AbsListView;

/**
 * Asks for the next diary page once the last item is visible. This happens only while diaryHasMore is
 * true (the last page was full) and loading is false.
 */
final class LogDiaryScrollListener implements AbsListView.OnScrollListener {
	final LogActivity activity;
	
	LogDiaryScrollListener(LogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		// Example: first visible row 10 with 10 visible of 20 gives 10 + 10 == 20, the bottom; an
		// empty list (0 + 0 == 0) also qualifies.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (activity.diaryHasMore && !activity.loading)
				activity.loadItems(activity.diaryPage + 1, 1);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
}
