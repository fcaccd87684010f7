/*
 * Opens a date picker for the birth-date field of the vaccine panel. The picker starts on the date
 * already typed there and passes the chosen date to a BirthDateSetListener that keeps a reference
 * back to this listener.
 */
package com.galtavik.tips;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import com.galtavik.R;

import java.text.ParseException;
import java.util.Calendar;

final class BirthDatePickListener  implements View.OnClickListener{
	final ToolsActivity activity;
	
	BirthDatePickListener(ToolsActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Calendar c = Calendar.getInstance();
		// The field is read with the activity's shared yyyy-MM-dd format. If parsing fails, the
		// stack trace is printed and c keeps the current time, so the dialog opens on today.
		try {
			c.setTime(this.activity.dateFormat.parse(((EditText)this.activity.currentPanel.findViewById(R.id.txtBabyBirthDay)).getText().toString().trim()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		new DatePickerDialog(activity, new BirthDateSetListener(this), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

}
