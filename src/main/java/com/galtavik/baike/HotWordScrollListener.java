/*
 * Asks HotWordActivity for the next page of the current keyword once the last row is visible, as
 * long as hasMore is set and no load is running.
 */
package com.galtavik.baike;

import android.widget.AbsListView;

final class HotWordScrollListener implements android.widget.AbsListView.OnScrollListener {

	final HotWordActivity activity;

	HotWordScrollListener(HotWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 当加载更多的时候
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& activity.hasMore && !activity.loading) {
			// After the first page, page is 1, so this requests page 2 of the same keyword.
			activity.search(activity.keyword, activity.page + 1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
