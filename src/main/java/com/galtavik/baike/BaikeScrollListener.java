/*
 * Requests the next list page once the list is scrolled so its last row is visible, as long as
 * more pages exist and no load is running.
 */
package com.galtavik.baike;

import android.widget.AbsListView;

final class BaikeScrollListener implements android.widget.AbsListView.OnScrollListener {

	final BaikeActivity activity;

	BaikeScrollListener(BaikeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Pull the next page when the last item becomes visible.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& activity.hasMore && !activity.loading) {
			// page is the number of pages received, so after the first page this asks for page 2.
			// The loading check stops the repeated onScroll calls from starting duplicate
			// requests.
			BaikeActivity.requestPage(activity, activity.page + 1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
