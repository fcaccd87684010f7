/*
 * Starts a search when Enter is pressed in the search input. An empty trimmed input brings a
 * toast, and any other input clears the results and searches from page 1.
 */
package com.galtavik.baike;

import android.view.KeyEvent;
import android.view.View;

import com.galtavik.common.utils.StringUtils;

final class HotWordKeyListener implements android.view.View.OnKeyListener {

	final HotWordActivity activity;

	HotWordKeyListener(HotWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			activity.keyword = activity.searchInput.getText().toString()
					.trim();
			if (StringUtils.isEmpty(activity.keyword)) {
				activity.showToast("请输入关键词");
			} else {
				activity.clearResults();

				activity.search(activity.keyword, 1);
				// Only a started search consumes the key, and every other key returns false and
				// goes on to the view.
				return true;
			}
		}
		return false;
	}
}
