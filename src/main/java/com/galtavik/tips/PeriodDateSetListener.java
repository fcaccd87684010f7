/*
 * Writes the date picked in the dialog into aj_lastPeriod on the owning listener's activity,
 * formatted with activity.dateFormat.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

final class PeriodDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final PeriodDateClickListener parent;
	
	PeriodDateSetListener(PeriodDateClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Only year, month and day are replaced; the month is zero-based as DatePicker gives it,
		// and the time of day stays at now.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		((EditText) parent.activity.currentPanel.findViewById(R.id.aj_lastPeriod)).setText(parent.activity.dateFormat.format(calendar.getTime()));
	}

}
