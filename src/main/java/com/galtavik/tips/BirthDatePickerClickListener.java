/*
 * Opens a date picker for the baby's birth date, preset to the date already in the birthday field
 * when it parses with activity.dateFormat and otherwise to today. BirthDateSetListener2 writes the
 * chosen date back into the field.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import com.galtavik.common.utils.StringUtils;

import java.text.ParseException;
import java.util.Calendar;

/**
 * 宝宝出生日期点击
 */
final class BirthDatePickerClickListener implements View.OnClickListener {
	final ToolsActivity activity;

	BirthDatePickerClickListener(ToolsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		final Calendar c = Calendar.getInstance();
		// An empty field, or a parse failure below, leaves c at the current date.
		if (!StringUtils.isEmpty(((EditText) activity.currentPanel.findViewById(R.id.et_toolsbaby_birthday)).getText()
				.toString().trim())) {
			try {
				c.setTime(activity.dateFormat.parse(((EditText) activity.currentPanel
						.findViewById(R.id.et_toolsbaby_birthday)).getText().toString().trim()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed without
		// adjustment.
		new DatePickerDialog(activity, new BirthDateSetListener2(this), c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH)).show();
	}
}
