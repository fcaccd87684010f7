/*
 * Runs when the user confirms overwriting today's growth record. It closes the dialog, updates the
 * stored record for the given date and redraws the chart in the owner's activity. The chart is
 * built the same way as on the insert path: every record is read back into parallel arrays of
 * dates, weights, heights and day offsets.
 */
package com.galtavik.tips;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import com.galtavik.R;
import com.galtavik.common.controls.DualLineChart;
import com.galtavik.common.data.GuideDatabaseHelper;
import com.galtavik.common.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

final class OverwriteConfirmListener implements DialogInterface.OnClickListener {

	OverwriteConfirmListener(HeightWeightSubmitListener owner, String weight, String height, String date, float density) {
		this.owner = owner;
		this.weight = weight;
		this.height = height;
		this.date = date;
		this.density = density;
	}

	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		// The owner is used only for its activity.
		GuideDatabaseHelper dbHelper = new GuideDatabaseHelper(owner.activity);

		// Weight comes before height, as in the insert call, and the date selects the row to
		// change.
		dbHelper.updateChildRecord(Float.parseFloat(weight), Float.parseFloat(height),
				date);
		ArrayList<Map<String, String>> records = dbHelper.listChildRecords();

		// When the list is null, the old chart stays shown.
		if (records != null) {
			String[] input_date = new String[records.size()];
			float[] weights = new float[records.size()];
			float[] heights = new float[records.size()];
			Map<String, String> record;
			float[] diff = new float[records.size()];

			for (int i = 0; i < records.size(); i++) {
				record = records.get(i);
				input_date[i] = record.get("input_date");
				weights[i] = Float.parseFloat(record.get("weight"));
				heights[i] = Float.parseFloat(record.get("height"));
			}

			SimpleDateFormat calendarFormat = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();

			try {
				// A parse failure leaves the calendar at the current time, so offsets count from
				// now.
				calendar.setTime(calendarFormat.parse(input_date[0]));
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
			diff[0] = 0;

			// Same day count as the insert path, local days since 1970, with each offset
			// measured against the first record.
			int compareDate = DateUtils.dayNumber(calendar);

			for (int i = 1; i < input_date.length; i++) {
				try {
					// A failed parse here keeps the previous record's date, so this record gets
					// the same offset as that one.
					calendar.setTime(calendarFormat.parse(input_date[i]));
				} catch (ParseException pe) {
					pe.printStackTrace();
				}
				diff[i] = compareDate
						- DateUtils.dayNumber(calendar);
			}

			for (int i = 0; i < input_date.length; i++) {
				// Drops the year and its dash, leaving MM-dd labels.
				input_date[i] = input_date[i].substring(5,
						input_date[i].length());
			}

			LinearLayout layout = (LinearLayout) owner.activity
					.findViewById(R.id.parenting_renderer);
			DualLineChart chart = new DualLineChart();
			layout.setBackgroundDrawable(new BitmapDrawable(chart.render(
					input_date, new int[] { 0, 10, 20, 30, 40, 50, 60, 70 },
					weights, heights, diff, "图标的标题", density)));
		}
	}

	/**
	 * Provides the activity used for the database and the views.
	 */
	final HeightWeightSubmitListener owner;
	/**
	 * Raw strings that the submit listener has already checked as decimals.
	 */
	final String weight;
	final String height;
	final String date;
	/**
	 * Screen density from the submit listener, passed on to the chart renderer.
	 */
	final float density;
}
