/*
 * Moves GestationActivity's weekIndex back one, wrapping from 0 to the last entry of weeks. It
 * shows that week's knowledge HTML in the knowledge WebView and sets the weeks label to 第 N周,
 * where N is the index plus one. The index is shared with the growth week buttons, so each page
 * resumes at the week the other left.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Map;

/**
 * 上一周
 */
final class PreviousKnowledgeClickListener implements View.OnClickListener {
	final GestationActivity activity;

	PreviousKnowledgeClickListener(GestationActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.weekIndex--;
		if (activity.weekIndex < 0) {
			activity.weekIndex = activity.weeks.size() - 1;
		}
		final Map<String, String> knowledge = activity.dbHelper.getPregKnowledge(String.valueOf(activity.weeks.get(activity.weekIndex)));
		((WebView) activity.findViewById(R.id.yuqi_knowledge_webView)).loadDataWithBaseURL("", knowledge.get("knowledge"),
				"text/html", "UTF-8", "");
		((TextView) activity.findViewById(R.id.yuqi_showweeks_submmit)).setText("第 " + String.valueOf(activity.weekIndex + 1) + "周");
	}
}
