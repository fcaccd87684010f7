/*
 * Hides the history dropdown on a touch while it is showing, and returns false so the touch is
 * still delivered normally.
 */
package com.galtavik.baike;

import android.view.MotionEvent;
import android.view.View;

final class HotWordTouchListener implements android.view.View.OnTouchListener {

	final HotWordActivity activity;

	HotWordTouchListener(HotWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (activity.showingHistory) {
			activity.showingHistory = false;
			activity.historyList.setVisibility(View.INVISIBLE);
		}
		return false;
	}
}
