/*
 * Moves ParentingActivity's monthIndex forward, wrapping to 0 after the last entry of months. It
 * then loads that month's growth HTML into the growth WebView and its month_desc into the month
 * label. The index is shared with the guide and previous-month buttons.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Map;

/**
 * 下一月份宝宝成长
 */
final class NextParentingMonthClickListener implements View.OnClickListener {
	final ParentingActivity activity;

	NextParentingMonthClickListener(ParentingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.monthIndex++;
		if (activity.monthIndex >= activity.months.size()) {
			activity.monthIndex = 0;
		}
		final Map<String, String> growth = activity.dbHelper.getChildGrowth(String.valueOf(activity.months.get(activity.monthIndex)));
		((WebView) activity.findViewById(R.id.baoyu_grownImage_webView)).loadDataWithBaseURL("", growth.get("growth"), "text/html", "UTF-8", "");
		((TextView) activity.findViewById(R.id.baoyu_month)).setText(growth.get("month_desc"));
	}
}
