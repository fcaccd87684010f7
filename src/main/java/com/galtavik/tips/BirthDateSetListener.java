/*
 * Writes the date picked in the dialog back into the birth-date field of the activity's current
 * panel, using the activity's dateFormat. Because of that, the next click on the field opens on
 * this date.
 */
package com.galtavik.tips;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.galtavik.R;

import java.util.Calendar;

final class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
	final  BirthDatePickListener parent;

	BirthDateSetListener(BirthDatePickListener listener) {
		super();
		parent = listener;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		// Starts from now and overrides only the year, month and day. The picker's zero-based
		// month matches Calendar.MONTH, and the date-only format drops the time of day.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		((EditText)this.parent.activity.currentPanel.findViewById(R.id.txtBabyBirthDay)).setText(parent.activity.dateFormat.format(cal.getTime()));
	}
}
