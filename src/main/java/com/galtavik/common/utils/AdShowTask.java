/*
 * Runs on the fetch task's handler thread once an ad has arrived. It needs the panel, its WebView
 * and its close button; only when all three exist does it wire the close listener, render the
 * "ad_content_inhtml" HTML and show the panel. It then records the target in the application's
 * shownAdTargets, which AdHelper.loadAd reads to limit further fetches, and schedules an
 * AdHideTask.
 */
package com.galtavik.common.utils;

import android.view.View;
import android.webkit.WebView;

import com.galtavik.R;
import com.galtavik.core.MyAppliction;

final class AdShowTask implements Runnable {
	AdShowTask(AdFetchTask fetchTask, JsonResult result) {
		this.fetchTask = fetchTask;
		this.result = result;
	}

	final AdFetchTask fetchTask;
	final JsonResult result;

	@Override
	public final void run() {
		if (!fetchTask.activity.cancelledByKey) {
			View viewAdPanel = fetchTask.activity.findViewById(R.id.panel_ad);
			if (viewAdPanel != null) {
				WebView webAd = (WebView) viewAdPanel
						.findViewById(R.id.wb_ad_content);
				if (webAd != null) {
					View btnClose = viewAdPanel.findViewById(R.id.btn_close);
					if (btnClose != null) {
						btnClose.setOnClickListener(new AdCloseListener(this));

						// The empty base URL and history URL load the HTML string directly, as
						// text/html in UTF-8.
						webAd.loadDataWithBaseURL("",
								result.getObject()
										.getString("ad_content_inhtml"),
								"text/html", "UTF-8", "");
						viewAdPanel.setVisibility(View.VISIBLE);
						final MyAppliction app = MyAppliction.getInstance();
						app.shownAdTargets += fetchTask.target;
						// 1000 * 20 ms gives 20 seconds before AdHideTask hides the panel, whether
						// or not the user closed it first.
						fetchTask.handler.postDelayed(new AdHideTask(this),
								1000 * 20);
					}
				}
			}
		}// end if
	}
}
