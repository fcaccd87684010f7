/*
 * Moves ParentingActivity's monthIndex forward, wrapping to 0 after the last entry of months. It
 * then loads that month's guide HTML into the guide WebView and its month_desc text into the
 * second month label. The growth month buttons move the same index, so this page resumes wherever
 * they left it.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Map;

/**
 * 下一月份宝宝护理
 */
final class NextParentingGuideClickListener implements View.OnClickListener {
	final ParentingActivity activity;

	NextParentingGuideClickListener(ParentingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.monthIndex++;
		if (activity.monthIndex >= activity.months.size()) {
			activity.monthIndex = 0;
		}
		final Map<String, String> guide = activity.dbHelper.getChildGuide(String.valueOf(activity.months.get(activity.monthIndex)));
		((WebView) activity.findViewById(R.id.baoyu_guide_webView)).loadDataWithBaseURL("", guide.get("guide"), "text/html", "UTF-8", "");
		((TextView) activity.findViewById(R.id.baoyu_month2)).setText(guide.get("month_desc"));
	}
}
