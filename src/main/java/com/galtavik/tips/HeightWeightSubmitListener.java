/*
 * Saves today's height and weight for the child and redraws the growth chart on the parenting
 * screen. Both inputs must pass a decimal check first. If the database already has a record for
 * today's date, the save is left to OverwriteConfirmListener behind a confirm dialog; otherwise
 * the record is inserted here. After an insert, every stored record is read back into parallel
 * arrays of dates, weights, heights and day offsets, which DualLineChart renders to a bitmap that
 * becomes the layout background.
 */
package com.galtavik.tips;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galtavik.R;
import com.galtavik.common.controls.DualLineChart;
import com.galtavik.common.data.GuideDatabaseHelper;
import com.galtavik.common.utils.DateUtils;
import com.galtavik.common.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

final class HeightWeightSubmitListener implements View.OnClickListener {
	
	HeightWeightSubmitListener(ParentingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Checks that today's height and weight are numbers, then inserts a record or asks before
	 * overwriting, and redraws the chart.
	 */
	public final void onClick(View v) {
		// Values are trimmed, so spaces around a number do not fail the decimal check.
		String height = ((EditText)activity.findViewById(R.id.height)).getText().toString().trim();
		if(!StringUtils.isDecimal(height)) {
			activity.showToast("请输入今日身高");
			return;
		}
		
		String weight = ((EditText)activity.findViewById(R.id.weight)).getText().toString().trim();
		if(!StringUtils.isDecimal(weight)) {
			activity.showToast("请输入今日体重");
			return;
		}
		
		// Screen density goes to the chart renderer so the bitmap fits the display.
		DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;				
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The record key is the activity's nowCalendar in yyyy-MM-dd form, the same form parsed
		// back from input_date below.
		String today = sdf.format(activity.nowCalendar.getTime());
		
		GuideDatabaseHelper dbHelper = new GuideDatabaseHelper(activity);
		// The overwrite listener keeps the raw strings and the density so it can update and redraw
		// once the user confirms; the cancel button only closes the dialog.
		if(dbHelper.getChildRecord(today) != null) {
			//是否覆盖已有记录
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("已经存在今日的身高体重记录，是否覆盖？")
             .setPositiveButton("确定", new OverwriteConfirmListener(this, weight, height, today, density))
             .setNegativeButton("取消", null).show();
		} else {
			//不覆盖,添加新记录
			dbHelper.insertChildRecord(Float.parseFloat(weight), Float.parseFloat(height), today);
			ArrayList<Map<String, String>> records = dbHelper.listChildRecords();
			
			// When the list is null, the current chart stays as it is.
			if(records != null) {
				// The four arrays are parallel: index i describes the same record in each.
				String[] input_date = new String[records.size()];
				float[] weights = new float[records.size()];
				float[] heights = new float[records.size()];
				Map<String, String> record;
				float[] diff = new float[records.size()];
				
				for(int i=0; i<records.size(); i++) {
					record = records.get(i);
					input_date[i] = record.get("input_date");
					weights[i] = Float.parseFloat(record.get("weight"));
					heights[i] = Float.parseFloat(record.get("height"));
				}
				
				SimpleDateFormat calendarFormat = new SimpleDateFormat("yyyy-MM-dd");
				Calendar calendar = Calendar.getInstance();
				
				try {
					// If the first date fails to parse, the calendar keeps the current time, so
					// offsets are measured from now.
					calendar.setTime(calendarFormat.parse(input_date[0]));
				} catch(ParseException pe) {
					pe.printStackTrace();
				}		
				diff[0] = 0;
				// Dates become local days since 1970; e.g. a record 10 days after the first gets
				// diff -10.
				int compareDate = DateUtils.dayNumber(calendar);
				
				for(int i=1; i<input_date.length; i++) {
					try {
						// A failed parse here keeps the previous record's date, so this record
						// gets the same offset as that one.
						calendar.setTime(calendarFormat.parse(input_date[i]));
					} catch(ParseException pe) {
						pe.printStackTrace();
					}
					diff[i] = compareDate -  DateUtils.dayNumber(calendar);
				}
				for(int i=0; i<input_date.length; i++) {
					// Offset 5 drops the year and its dash, so yyyy-MM-dd labels become MM-dd.
					input_date[i] = input_date[i].substring(5, input_date[i].length());
				}
				
				LinearLayout layout = (LinearLayout)activity.findViewById(R.id.parenting_renderer);
				DualLineChart chart = new DualLineChart();				
				
				// The chart is drawn to a bitmap and set as the background of the renderer layout.
				layout.setBackgroundDrawable(new BitmapDrawable(chart.render(input_date, new int[]{0,10,20,30,40,50,60,70}, weights, heights, diff, "图标的标题", density)));
			}
						
		}
	}
	
	final ParentingActivity activity;
}
