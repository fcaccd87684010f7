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
	final float density;

	OverwriteWeightConfirmListener(WeightRecordClickListener weightRecordClickListener, String weight, String inputDate, float dp) {
		owner = weightRecordClickListener;
		this.weightText = weight;
		this.dateText = inputDate;
		density = dp;
	}

	/**
	 * Runs when overwrite is confirmed. It replaces today's weight and then rebuilds the chart
	 * exactly as WeightRecordClickListener does after an insert.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		GuideDatabaseHelper dbHelper1 = new GuideDatabaseHelper(owner.activity);
		dbHelper1.updateWeightRecord(Float.parseFloat(weightText), dateText);
		// 保存成功
		ArrayList<Map<String, String>> weightRecords = (new GuideDatabaseHelper(owner.activity)).listWeightRecords();
		if (weightRecords != null) {
			int len = weightRecords.size();
			String[] pd = new String[len];// 日期
			float[] ps = new float[len]; // 体重
			float[] pg = new float[len]; // 距离第一天的天数
			for (int i = 0; i < len; i++) {
				Map<String, String> item = weightRecords.get(i);
				pd[i] = item.get("input_date");
				ps[i] = Float.parseFloat(item.get("weight"));
			}
			// 由于起始日期不一样，因此距离一个日期的天数也就不一样。需要以第一天日期为起始原点，为每一个计算距离
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c1 = Calendar.getInstance();
			try {
				// Expects at least one record; pd[0] would fail on an empty list. A parse failure
				// leaves c1 at the current time.
				c1.setTime(f.parse(pd[0]));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			pg[0] = 0;
			// Day number is local days since 1970. For example, a first record on day 10 and a
			// later one on day 15 give pg = 10 - 15 = -5.
			int i1 = DateUtils.dayNumber(c1);
			for (int i = 1; i < pd.length; i++) {
				try {
					c1.setTime(f.parse(pd[i]));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				int i2 = DateUtils.dayNumber(c1);
				pg[i] = i1 - i2;
			}
			// Cuts "yyyy-" to leave "MM-dd" labels, after the offsets have used the full dates.
			for (int i = 0; i < pd.length; i++) {
				pd[i] = pd[i].substring(5, pd[i].length());
			}
			((ImageView) owner.activity.findViewById(R.id.renderer)).setImageDrawable(new BitmapDrawable(new LineChart().render(
					pd, new int[] {
						0, 10, 20, 30, 40, 50, 60, 70, 80
					}, ps, pg, "图标的标题", density)));
		}
	}
}
