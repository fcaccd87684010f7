/*
 * Hides the ad panel of the activity that fetched the ad when its close button is tapped; a
 * missing panel is ignored, and unlike the timed hide there is no cancelledByKey check.
 */
package com.galtavik.common.utils;

import android.view.View;

import com.galtavik.R;

final class AdCloseListener implements View.OnClickListener {
	AdCloseListener(AdShowTask showTask) {
		this.showTask = showTask;
	}

	final AdShowTask showTask;

	@Override
	public final void onClick(View v) {
		View viewAdPanel = showTask.fetchTask.activity
				.findViewById(R.id.panel_ad);
		if (viewAdPanel != null) {
			viewAdPanel.setVisibility(View.GONE);
		}
	}
}
