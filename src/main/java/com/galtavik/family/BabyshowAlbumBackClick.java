/*
 * Click handler for the album back control: when an album adapter exists, it restores the
 * two-column album grid, hides the control and drops the album's photo list.
 */
package com.galtavik.family;

import android.view.View;

final class BabyshowAlbumBackClick implements View.OnClickListener {
	final BabyshowActivity activity;
	
	BabyshowAlbumBackClick(BabyshowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Without a familyAdapter there is no album list to go back to, so the click does nothing.
		if (activity.familyAdapter != null) {
			activity.familyGrid.setNumColumns(2);
			activity.familyGrid.setAdapter(activity.familyAdapter);
			v.setVisibility(View.GONE);
			activity.albumPhotos = null;
		}
	}
}
