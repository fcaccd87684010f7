/*
 * Saves today's weight from the gestation screen and redraws the weight chart. After the weight
 * text passes isDecimal, today's date as yyyy-MM-dd is the record key. If a record for that date
 * exists, a dialog asks first, and OverwriteWeightConfirmListener updates the record and redraws.
 * Otherwise a new record is inserted and the chart is redrawn here. In both cases the chart holds
 * every stored record, placed by its day offset from the first record and labelled MM-dd.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galtavik.common.controls.LineChart;
import com.galtavik.common.data.GuideDatabaseHelper;
import com.galtavik.common.utils.DateUtils;
import com.galtavik.common.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 体重记录
 */
final class WeightRecordClickListener implements View.OnClickListener {
	final GestationActivity activity;

	WeightRecordClickListener(GestationActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		final String weight = ((EditText) activity.findViewById(R.id.et_toolspregnant_weight_weight)).getText().toString().trim();
		if (!StringUtils.isDecimal(weight)) {
			activity.showToast("请输入今日体重");
		} else {
			// Uses the local date in the same pattern as stored input_date values, so the lookup
			// below finds a record saved earlier today.
			final String inputDate = (new SimpleDateFormat("yyyy-MM-dd")).format(Calendar.getInstance().getTime());
			// 获取今日记录是否存在
			GuideDatabaseHelper dbHelper = new GuideDatabaseHelper(activity);
			HashMap<String, String> todayRecord = dbHelper.getWeightRecord(inputDate);
			// dpi
			DisplayMetrics metrics = new DisplayMetrics();
			// Density is read before branching, so the overwrite listener and this branch pass the
			// same value to the chart.
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			final float density = metrics.density;
			// A non-null map means today already has a record; nothing is written until the user
			// confirms.
			if (todayRecord != null) {
				new AlertDialog.Builder(activity).setMessage("已经存在今日的体重记录，是否覆盖？")
						.setPositiveButton("确定", new OverwriteWeightConfirmListener(this, weight, inputDate, density)).setNegativeButton("取消", null)
						.show();
			} else {
				// Only the weight and date carry values; the two middle arguments are empty
				// strings.
				dbHelper.insertWeightRecord(Float.parseFloat(weight), "", "", inputDate);
				// 保存成功
				ArrayList<Map<String, String>> weightRecords = dbHelper.listWeightRecords();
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
						// A parse failure leaves calendar at the current time, so offsets are then
						// measured from today.
						calendar.setTime(dateFormat.parse(dates[0]));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					dayOffsets[0] = 0;
					// Day number is local days since 1970. For example, a first record on day
					// 10 and a later one on day 15 of the same year give dayOffsets = 10 - 15 = -5.
					int firstDay = DateUtils.dayNumber(calendar);
					for (int i = 1; i < dates.length; i++) {
						try {
							// If a date fails to parse, calendar keeps the previous date, and this
							// point gets the same offset as the one before it.
							calendar.setTime(dateFormat.parse(dates[i]));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						int day = DateUtils.dayNumber(calendar);
						dayOffsets[i] = firstDay - day;
					}
					for (int i = 0; i < dates.length; i++) {
						// substring(5) keeps the MM-dd part of yyyy-MM-dd for the axis labels.
						dates[i] = dates[i].substring(5, dates[i].length());
					}

					((ImageView) activity.findViewById(R.id.renderer)).setImageDrawable(new BitmapDrawable(new LineChart().render(
							dates, new int[] {
								0, 10, 20, 30, 40, 50, 60, 70, 80
							}, weights, dayOffsets, "图标的标题", density)));
				}
			}
		}
	}
}
