package com.galtavik.family;

import android.widget.AbsListView;

/**
 * Asks for the next hot-photo page once the last item is visible. This happens only while
 * refreshing is true (the last page was full) and uploading is false.
 */
final class BabyshowTab2Scroll implements AbsListView.OnScrollListener {
	final BabyshowActivity activity;
	
	BabyshowTab2Scroll(BabyshowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (activity.refreshing && !activity.uploading)
				activity.loadItems(activity.recentPage + 1, 2, null);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
