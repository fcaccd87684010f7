/*
 * Writes the picked date into birthLunarDate, formatted by activity.dateFormat, unless the day is
 * 31, which shows a toast and leaves the field as it was.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

final class LunarDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final LunarDateClickListener parent;
	
	LunarDateSetListener(LunarDateClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		if (dayOfMonth == 31) {
			// 农历月份没有31天
			parent.activity.showToast("您输入的农历日期有误");
		} else {
			// Only the date fields are set; the zero-based month comes straight from the picker
			// and the time of day stays at now.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			((EditText) parent.activity.currentPanel.findViewById(R.id.birthLunarDate)).setText(parent.activity.dateFormat.format(calendar.getTime()));
		}
	}

}
