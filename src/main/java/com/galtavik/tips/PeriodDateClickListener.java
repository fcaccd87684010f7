/*
 * Opens a date picker preset to the aj_lastPeriod date in the current panel and hands the chosen
 * date to PeriodDateSetListener, which writes it back into that field.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import java.text.ParseException;
import java.util.Calendar;

final class PeriodDateClickListener implements View.OnClickListener {

	final ToolsActivity activity;
	
	PeriodDateClickListener(ToolsActivity toolsActivity) {
		activity = toolsActivity;
	}

	@Override
	public final void onClick(View v) {
		final Calendar calendar = Calendar.getInstance();
		try {
			// Empty or unparsable text is only logged; the calendar stays at the current time, so
			// the picker opens on today.
			String s = ((EditText) activity.currentPanel.findViewById(R.id.aj_lastPeriod)).getText().toString().trim();
			calendar.setTime(activity.dateFormat.parse(s));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		DatePickerDialog dialog = new DatePickerDialog(
				activity, new PeriodDateSetListener(this), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

}
