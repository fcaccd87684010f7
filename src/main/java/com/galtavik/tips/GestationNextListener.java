/*
 * Moves the gestation screen to the next entry of the activity's weeks list, wrapping to the first
 * entry after the last. It then loads that week's HTML text from the database into the web view
 * and updates the week label.
 */
package com.galtavik.tips;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galtavik.R;

import java.util.Map;

final class GestationNextListener implements View.OnClickListener {
	final GestationActivity activity;

	GestationNextListener(GestationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.weekIndex++;
		// Wraps around: with 40 entries, index 39 becomes 40 and is reset to 0.
		if (this.activity.weekIndex >= this.activity.weeks.size())
			this.activity.weekIndex = 0;

		// The lookup key is the week value stored in the list, while the label shows the list
		// position plus one.
		Map knowledge = this.activity.dbHelper.getPregKnowledge(String
				.valueOf(this.activity.weeks.get(this.activity.weekIndex)));
		((WebView) this.activity.findViewById(R.id.yuqi_knowledge_webView))
				.loadDataWithBaseURL("", (String) knowledge.get("knowledge"),
						"text/html", "UTF-8", "");
		((TextView) this.activity.findViewById(R.id.yuqi_showweeks_submmit)).setText("第 "
				+ String.valueOf(this.activity.weekIndex + 1) + "周");
	}
}
