package com.galtavik.family;

import android.view.View;
import android.widget.AbsListView;

import com.galtavik.R;

/**
 * Asks for the next photo page once the last item is visible. This happens only while
 * photoHasMore is true (the last page was full) and loading is false.
 */
final class BabyshowTab1Scroll implements AbsListView.OnScrollListener {
	final BabyshowActivity activity;
	
	BabyshowTab1Scroll(BabyshowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (activity.photoHasMore && !activity.loading) {
				if (activity.familyView.findViewById(R.id.txtTitle)
						.getVisibility() == View.VISIBLE)
					activity.loadItems(activity.photoPage + 1, 1, null);
				else
					activity.loadItems(activity.photoPage + 1, 1, null);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
