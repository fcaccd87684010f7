/*
 * Posted by AdShowTask with a 20-second delay and hides the ad panel, unless the activity has been
 * cancelled by then.
 */
package com.galtavik.common.utils;

import android.view.View;

import com.galtavik.R;

final class AdHideTask implements Runnable {
	AdHideTask(AdShowTask showTask) {
		this.showTask = showTask;
	}

	final AdShowTask showTask;

	@Override
	public final void run() {
		if (!showTask.fetchTask.activity.cancelledByKey) {
			final View viewAdPanel = showTask.fetchTask.activity
					.findViewById(R.id.panel_ad);
			if (viewAdPanel != null) {
				viewAdPanel.setVisibility(View.GONE);
			}
		}// end if
	}
}
