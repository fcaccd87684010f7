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
	public final void onDateSet(DatePicker param1DatePicker, int param1Int1,
			int param1Int2, int param1Int3) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, param1Int1);
		calendar.set(Calendar.MONTH, param1Int2);
		calendar.set(Calendar.DAY_OF_MONTH, param1Int3);
		activity.birthEdit.setText(this.activity.dateFormat.format(calendar.getTime()));
	}
}
