/*
 * Pages the user's blog list by calling loadItems(myBlogsPage + 1, 3) when the last row is on
 * screen, myBlogsHasMore is true and loading is false.
 */
package com.galtavik.family;

import android.widget.AbsListView;

final class LogMyBlogsScrollListener implements AbsListView.OnScrollListener {
	final LogActivity activity;

	LogMyBlogsScrollListener(LogActivity activity) {
		this.activity = activity;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& (activity.myBlogsHasMore)
				&& (!activity.loading))
			activity.loadItems(1 + activity.myBlogsPage, 3);
	}

	public final void onScrollStateChanged(AbsListView listView, int scrollState) {
	}
}
