/*
 * Writes the date chosen in the picker into the birthday field of the tools activity's current
 * panel. It formats the date with activity.dateFormat, so AssessDevelopmentClickListener can parse
 * it back.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

/**
 * 选择宝宝出生日期
 */
final class BirthDateSetListener2 implements DatePickerDialog.OnDateSetListener {
	final BirthDatePickerClickListener owner;

	BirthDateSetListener2(BirthDatePickerClickListener birthDatePickerClickListener) {
		owner = birthDatePickerClickListener;
	}

	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		final Calendar c = Calendar.getInstance();
		// Only the date fields are set and the time of day stays current; monthOfYear is
		// zero-based like Calendar.MONTH.
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, monthOfYear);
		c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		((EditText) owner.activity.currentPanel.findViewById(R.id.et_toolsbaby_birthday)).setText(owner.activity.dateFormat.format(c
				.getTime()));
	}
}
