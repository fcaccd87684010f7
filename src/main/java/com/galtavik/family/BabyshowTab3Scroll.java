/*
 * Pages the shared family grid during scrolling. Once the last item is visible and nothing is
 * loading, it requests the next album page while txtTitle is gone. While txtTitle is visible, it
 * requests the next photo page of the album whose id is in txtTitle's tag.
 */
package com.galtavik.family;

import android.view.View;
import android.widget.AbsListView;

import com.galtavik.R;

final class BabyshowTab3Scroll implements AbsListView.OnScrollListener {
	final BabyshowActivity activity;
	
	BabyshowTab3Scroll(BabyshowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The sum equals the total once the last adapter item is on screen; an empty grid also
		// matches, since 0 + 0 == 0.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (activity.familyHasMore && !activity.loading
					&& activity.familyView.findViewById(R.id.txtTitle).getVisibility() ==
					View.GONE) {
				activity.loadItems(activity.familyPage + 1, 3, null);
			} else if (activity.albumPhotosHasMore && !activity.loading
					&& activity.familyView.findViewById(R.id.txtTitle).getVisibility() ==
					View.VISIBLE) {
				activity.loadItems(activity.albumPhotoPage + 1, 4,
						activity.familyView.findViewById(R.id.txtTitle).getTag().toString());
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
