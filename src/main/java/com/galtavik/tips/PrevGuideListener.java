/*
 * Moves the parenting guide back one month, wrapping from the first entry to the last, and shows
 * that month's HTML guide and month description. The position is the activity's monthIndex, which
 * the assessment listeners also move.
 */
package com.galtavik.tips;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galtavik.R;

import java.util.Map;

final class PrevGuideListener implements View.OnClickListener {
	/**
	 * 输出引导信息的上一条
	 */
	
	PrevGuideListener(ParentingActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.monthIndex--;
		if(activity.monthIndex < 0) {
			activity.monthIndex = activity.months.size() - 1;
		}
		
		// The stored month value, not the index, is the lookup key.
		Map<String, String> guide = activity.dbHelper.getChildGuide(String.valueOf(activity.months.get(activity.monthIndex)));
		
		((WebView)activity.findViewById(R.id.baoyu_guide_webView)).loadDataWithBaseURL("", guide.get("guide"), "text/html", "UTF-8", "");
		((TextView)activity.findViewById(R.id.baoyu_month2)).setText(guide.get("month_desc"));
	}
	
	final ParentingActivity activity;

}
