/*
 * Handles the keyboard's search action on the hot-word screen. It stores the trimmed input as the
 * keyword, warns when the input is empty, and otherwise clears the old results and searches from
 * page 1.
 */
package com.galtavik.baike;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galtavik.common.utils.StringUtils;

final class HotWordEditorActionListener implements android.widget.TextView.OnEditorActionListener {

	final HotWordActivity activity;

	HotWordEditorActionListener(HotWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.keyword = activity.searchInput.getText().toString()
					.trim();
			if (StringUtils.isEmpty(activity.keyword)) {
				activity.showToast("请输入关键词");
			} else {
				activity.clearResults();

				activity.search(activity.keyword, 1);
				// It returns true only when a search started. Empty input and other actions return
				// false, so the default editor handling still runs.
				return true;
			}
		}
		return false;
	}
}
