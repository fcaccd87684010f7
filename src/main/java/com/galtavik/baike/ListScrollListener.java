/*
 * Requests the next page of BaikeListActivity when the list is scrolled to its end.
 */
package com.galtavik.baike;

import android.widget.AbsListView;

/* 列表滚动监听 */
final class ListScrollListener implements AbsListView.OnScrollListener {

	ListScrollListener(BaikeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The sum equals the total only at the bottom, for example first 15 plus 5 visible out of
		// 20. hasMore and loading stop requests past the last page and overlapping loads.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& activity.hasMore && !activity.loading)
			BaikeListActivity.requestPage(activity, activity.page + 1);
	}

	private final BaikeListActivity activity;

}
