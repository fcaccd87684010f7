/*
 * Opens a date picker preset to the birthLunarDate value and routes the chosen date to
 * LunarDateSetListener.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import com.galtavik.common.utils.StringUtils;

import java.text.ParseException;
import java.util.Calendar;

final class LunarDateClickListener implements View.OnClickListener {
	
	final ToolsActivity activity;
	
	LunarDateClickListener(ToolsActivity toolsActivity) {
		activity = toolsActivity;
	}

	@Override
	public final void onClick(View v) {
		final Calendar calendar = Calendar.getInstance();
		// Empty text skips parsing and opens on today; non-empty text that fails to parse is
		// logged and also falls back to today.
		if (!StringUtils.isEmpty(((EditText) activity.currentPanel.findViewById(R.id.birthLunarDate)).getText().toString().trim())) {
			try {
				calendar.setTime(activity.dateFormat.parse(((EditText) activity.currentPanel.findViewById(R.id.birthLunarDate)).getText().toString().trim()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		DatePickerDialog dialog = new DatePickerDialog(
				activity, new LunarDateSetListener(this), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

}
