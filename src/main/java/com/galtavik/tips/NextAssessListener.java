/*
 * Moves the development assessment forward one month, wrapping from the last entry to the first,
 * and shows that month's HTML text and month description. The position is the activity's
 * monthIndex, which PrevAssessListener and PrevGuideListener also change.
 */
package com.galtavik.tips;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galtavik.R;

import java.util.Map;

final class NextAssessListener implements View.OnClickListener {
	/**
	 * 输出发育评估的下一条
	 */
	
	NextAssessListener(ParentingActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.monthIndex++;
		if(activity.monthIndex >= activity.months.size()) {
			activity.monthIndex = 0;
		}
		
		// The stored month value, not the index, is the lookup key.
		Map<String, String> assess = activity.dbHelper.getChildAssess(String.valueOf(activity.months.get(activity.monthIndex)));
		
		((WebView)activity.findViewById(R.id.baoyu_judge_webView)).loadDataWithBaseURL("", assess.get("assess"), "text/html", "UTF-8", "");
		((TextView)activity.findViewById(R.id.baoyu_month3)).setText(assess.get("month_desc"));
	}

	final ParentingActivity activity;
}
