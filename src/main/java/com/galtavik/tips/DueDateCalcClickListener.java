/*
 * Checks the cycle length, then derives three values from the last-period date: a date half a
 * cycle later, a due date nine months and seven days after the last period, and the whole weeks
 * and days from that half-cycle date to activity.calendar. The half-cycle date is written to a
 * field and then read back to count the days, so those steps must stay in this order.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galtavik.common.utils.DateUtils;
import com.galtavik.common.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.Calendar;

final class DueDateCalcClickListener implements View.OnClickListener  {

	final ToolsActivity activity;
	
	DueDateCalcClickListener(ToolsActivity toolsActivity) {
		activity = toolsActivity;
	}

	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(activity, "3");
		// The result area is shown before validation, so it stays visible even when input is
		// rejected.
		activity.findViewById(R.id.aj_result).setVisibility(View.VISIBLE);

		String cycleText = ((EditText) activity.currentPanel.findViewById(R.id.due_cycleLength)).getText().toString();
		if (StringUtils.isEmpty(cycleText)) {
			Toast.makeText(activity, "请输入月经周期", Toast.LENGTH_SHORT).show();
			return;
		}
		// Text that is not all digits falls to the final else and gets the same toast as empty
		// input.
		if (StringUtils.isNumeric(cycleText)) {
			// An all-digit entry too long for int fails to parse and leaves cycle at 0, which the
			// range check rejects.
			int cycle = 0;
			try {
				cycle = Integer.parseInt(cycleText);
			} catch (NumberFormatException e) {
			}
			if (cycle < 20 || cycle > 40) {
				activity.showToast("请输入正确的月经周期");
				return;
			}
			
			// 最后月经
			String lastPeriod = ((EditText) activity.currentPanel.findViewById(R.id.due_lastPeriod)).getText().toString().trim();
			Calendar calendar = Calendar.getInstance();
			try {
				// An unparsable date is only logged; the calendar keeps the current time, so every
				// result is then computed from today.
				calendar.setTime(activity.dateFormat.parse(lastPeriod));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Half the cycle in whole days, rounded down: 28 gives 14 days and 29 also gives 14.
			calendar.add(Calendar.DATE, Integer.parseInt(cycleText) / 2);
			((EditText) activity.findViewById(R.id.aj_day_tocountbackdays)).setText(activity.dateFormat.format(calendar.getTime()));
			
			try {
				// Reparsing resets the calendar, which the previous add moved.
				calendar.setTime(activity.dateFormat.parse(lastPeriod));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			calendar.add(Calendar.DATE, 7);
			// Days are added before months: a last period on the 1st gives the 8th of the month
			// nine months later.
			calendar.add(Calendar.MONTH, 9);
			((EditText) activity.currentPanel.findViewById(R.id.aj_day_dueday)).setText(activity.dateFormat.format(calendar.getTime()));
			
			// 计算怀孕天数
			try {
				// Reads back the half-cycle date just written to the field.
				calendar.setTime(activity.dateFormat.parse(((EditText) activity.findViewById(R.id.aj_day_tocountbackdays)).getText().toString()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// Day numbers are local days since 1970, so leap days count.
			int lastDay = DateUtils.dayNumber(calendar);
			int nowDay = DateUtils.dayNumber(activity.calendar);
			int days = nowDay - lastDay;
			// 45 days shows "6周，3天" and 42 days shows just "6周"; zero or a negative count shows
			// "0天".
			if (days > 0) {
				((EditText) activity.currentPanel.findViewById(R.id.aj_day_gestational_periods)).setText(days/7 + "周"+(days%7 == 0 ? "" : "，" + days%7 + "天"));
			} else {
				((EditText) activity.currentPanel.findViewById(R.id.aj_day_gestational_periods)).setText("0天");
			}
		} else {
			Toast.makeText(activity, "请输入月经周期", Toast.LENGTH_SHORT).show();
		}
	}

}
