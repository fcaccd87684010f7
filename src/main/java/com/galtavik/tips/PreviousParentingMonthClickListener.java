/*
 * Moves ParentingActivity's monthIndex back one, wrapping from 0 to the last entry of months. It
 * then loads that month's growth HTML into the growth WebView and its month_desc into the month
 * label. The index is shared with the next-month and guide buttons.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Map;

/**
 * 上一月份宝宝成长
 */
final class PreviousParentingMonthClickListener implements View.OnClickListener {
	final ParentingActivity activity;

	PreviousParentingMonthClickListener(ParentingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.monthIndex--;
		if (activity.monthIndex < 0) {
			activity.monthIndex = activity.months.size() - 1;
		}
		final Map<String, String> growth = activity.dbHelper.getChildGrowth(String.valueOf(activity.months.get(activity.monthIndex)));
		((WebView) activity.findViewById(R.id.baoyu_grownImage_webView)).loadDataWithBaseURL("", growth.get("growth"), "text/html", "UTF-8", "");
		((TextView) activity.findViewById(R.id.baoyu_month)).setText(growth.get("month_desc"));
	}
}
