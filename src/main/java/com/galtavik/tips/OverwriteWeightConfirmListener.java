/*
 * Positive-button handler of the dialog WeightRecordClickListener raises when today already has a
 * weight record. It dismisses the dialog, updates that day's record with the new weight, reads
 * back every record and redraws the weight line chart into the activity's renderer ImageView. Its
 * fields hold the weight text, date text and screen density captured when the dialog was built.
 * The chart steps match the insert branch of WeightRecordClickListener.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.galtavik.common.controls.LineChart;
import com.galtavik.common.data.GuideDatabaseHelper;
import com.galtavik.common.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

final class OverwriteWeightConfirmListener implements DialogInterface.OnClickListener {
	final WeightRecordClickListener owner;
	final String weightText;
	final String dateText;
	/**
	 * Screen density from the display metrics, passed on to LineChart.render.
	 */
	final float density;

	OverwriteWeightConfirmListener(WeightRecordClickListener weightRecordClickListener, String weight, String inputDate, float dp) {
		owner = weightRecordClickListener;
		this.weightText = weight;
		this.dateText = inputDate;
		density = dp;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		GuideDatabaseHelper dbHelper = new GuideDatabaseHelper(owner.activity);
		// WeightRecordClickListener checked weightText with isDecimal before building this
		// listener.
		dbHelper.updateWeightRecord(Float.parseFloat(weightText), dateText);
		// 保存成功
		ArrayList<Map<String, String>> weightRecords = (new GuideDatabaseHelper(owner.activity)).listWeightRecords();
		// With no record list, the chart is left as it was.
		if (weightRecords != null) {
			int len = weightRecords.size();
			String[] dates = new String[len];// 日期
			float[] weights = new float[len]; // 体重
			float[] dayOffsets = new float[len]; // 距离第一天的天数
			for (int i = 0; i < len; i++) {
				Map<String, String> item = weightRecords.get(i);
				dates[i] = item.get("input_date");
				weights[i] = Float.parseFloat(item.get("weight"));
			}
			// 由于起始日期不一样，因此距离一个日期的天数也就不一样。需要以第一天日期为起始原点，为每一个计算距离
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			try {
				// Expects at least one record; dates[0] would fail on an empty list. A parse failure
				// leaves calendar at the current time.
				calendar.setTime(dateFormat.parse(dates[0]));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The first record is the origin of the day axis.
			dayOffsets[0] = 0;
			// Day number is local days since 1970. For example, a first record on day 10 and a
			// later one on day 15 give dayOffsets = 10 - 15 = -5.
			int firstDay = DateUtils.dayNumber(calendar);
			for (int i = 1; i < dates.length; i++) {
				try {
					// If a date fails to parse, calendar keeps the previous date, so this point
					// repeats the offset of the one before it.
					calendar.setTime(dateFormat.parse(dates[i]));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				int day = DateUtils.dayNumber(calendar);
				dayOffsets[i] = firstDay - day;
			}
			for (int i = 0; i < dates.length; i++) {
				// Drops the year and dash of yyyy-MM-dd so labels read MM-dd. The chart then gets
				// these labels, a fixed list from 0 to 80 in steps of 10, the weights, the offsets
				// and the density.
				dates[i] = dates[i].substring(5, dates[i].length());
			}
			((ImageView) owner.activity.findViewById(R.id.renderer)).setImageDrawable(new BitmapDrawable(new LineChart().render(
					dates, new int[] {
						0, 10, 20, 30, 40, 50, 60, 70, 80
					}, weights, dayOffsets, "图标的标题", density)));
		}
	}
}
