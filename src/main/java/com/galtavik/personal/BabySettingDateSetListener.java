/*
 * Writes the date picked in a DatePickerDialog into birthEdit, formatted with the activity's
 * dateFormat.
 */
package com.galtavik.personal;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class BabySettingDateSetListener implements DatePickerDialog.OnDateSetListener {
	final BabySettingActivity activity;

	BabySettingDateSetListener(BabySettingActivity babysettingactivity) {
		activity = babysettingactivity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year,
			int monthOfYear, int dayOfMonth) {
		// Starting from the current time keeps hour and minute at now; only the date fields are
		// replaced. monthOfYear is zero-based in both DatePicker and Calendar, so a value of 2
		// passes straight through as March.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		activity.birthEdit.setText(this.activity.dateFormat.format(calendar.getTime()));
	}
}
