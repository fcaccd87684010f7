/*
 * Checks the age and month typed into the gender panel. When both pass, it looks up a result text
 * through GuideDatabaseHelper and writes it into the panel's result label, or a no-data message
 * when the lookup is empty. Each failed check shows a toast and stops there.
 */
package com.galtavik.tips;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtavik.R;
import com.galtavik.common.data.GuideDatabaseHelper;
import com.galtavik.common.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

final class GenderEstimateListener implements View.OnClickListener {

	final ToolsActivity activity;

	GenderEstimateListener(ToolsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(activity, "9");
		String yearStr = ((EditText) activity.findViewById(R.id.txtGenderYear))
				.getText().toString().trim();
		// The inputs are looked up through the activity, which finds them because switchTab has
		// attached the inflated panel to its view tree.
		if (StringUtils.isEmpty(yearStr)) {
			activity.showToast("请输入受孕时的年龄");
		} else {
			String monthStr = ((EditText) activity
					.findViewById(R.id.txtGenderMonth)).getText().toString()
					.trim();
			if (StringUtils.isEmpty(monthStr)) {
				activity.showToast("请输入受孕时的月份");
			} else {
				// Only 1 to 12 is accepted. For example, 13 or 0 shows the correct-month toast and
				// returns before the database is opened.
				if (Integer.parseInt(monthStr) > 12
						|| Integer.parseInt(monthStr) <= 0) {
					activity.showToast("请输入正确受孕月份");
					return;
				}
				GuideDatabaseHelper helper = new GuideDatabaseHelper(
						activity);
				// The age text goes to the lookup exactly as typed, with no range check.
				String text = helper.getQinggongText(yearStr, monthStr);
				if(StringUtils.isEmpty(text)) {
					((TextView) activity.currentPanel
							.findViewById(R.id.lblGenderEstimate)).setText("没有查询到您想要的数据");
				} else {
					((TextView) activity.currentPanel
							.findViewById(R.id.lblGenderEstimate)).setText("根据清宫表的数据，您宝宝的性别，估计是  " + text +" 。");
				}
			}

		}

	}

}
