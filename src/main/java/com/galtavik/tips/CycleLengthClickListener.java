/*
 * Validates the cycle length typed in the current panel and, if it passes, opens
 * AnquanqiDialogActivity with the last-period text and the cycle text as extras. Checks run in
 * order: empty, fewer than two characters, then not an integer from 20 to 40. Each failure shows a
 * toast and nothing is opened.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galtavik.common.controls.AnquanqiDialogActivity;
import com.galtavik.common.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

final class CycleLengthClickListener implements View.OnClickListener {
	
	final ToolsActivity activity;
	
	CycleLengthClickListener(ToolsActivity toolsActivity) {
		activity = toolsActivity;
	}

	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(activity, "2");
		String cycleLength = ((EditText) activity.currentPanel.findViewById(R.id.aj_cycleLength)).getText().toString().trim();
		if (StringUtils.isEmpty(cycleLength)) {
			activity.showToast("请输入月经周期");
		} else {
			// One-character entries such as "9" are rejected before any parsing.
			if (cycleLength.length() < 2) {
				activity.showToast("请输入正确的月经周期");
				return;
			}
			
			// Input that fails to parse leaves cycle at 0, which the range check below rejects.
			int cycle = 0;
			try {
				cycle = Integer.parseInt(cycleLength);
			} catch (NumberFormatException e) {
			}

			if (cycle < 20 || cycle > 40) {
				activity.showToast("请输入正确的月经周期");
				return;
			}
			Intent intent = new Intent(activity, AnquanqiDialogActivity.class);
			Bundle b = new Bundle();
			// The last-period text is passed as typed and is not checked here.
			b.putString("loastTime", ((EditText) activity.currentPanel.findViewById(R.id.aj_lastPeriod)).getText().toString().trim());
			// The trimmed text is sent, not the parsed int, so "28" arrives as a string.
			b.putString("zhouqi", cycleLength);
			intent.putExtras(b);
			activity.startActivity(intent);
		}
	}

}
