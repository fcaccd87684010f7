/*
 * Builds a vaccination schedule page from the baby's birth date: it loads an HTML template from
 * the assets, replaces each date placeholder with the birth date moved forward by a set number of
 * months, and opens WebviewDialog with the finished HTML. An empty date shows a toast, and a date
 * that fails to parse ends the click with only a log entry.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galtavik.common.controls.WebviewDialog;
import com.galtavik.common.utils.FileUtils;
import com.galtavik.common.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Calendar;

final class VaccineScheduleClickListener implements View.OnClickListener {
	
	final ToolsActivity activity;
	
	VaccineScheduleClickListener(ToolsActivity toolsActivity) {
		activity = toolsActivity;
	}

	@Override
	public final void onClick(View v) {
		// Event "6" is logged on every click, before any validation.
		MobclickAgent.onEvent(activity, "6");
		String birthDate = ((EditText) activity.currentPanel.findViewById(R.id.txtBabyBirthDay)).getText().toString().trim();
		if (StringUtils.isEmpty(birthDate)) {
			activity.showToast("请输入宝宝出生日期或预产期");
		} else {
			Calendar calendar = Calendar.getInstance();
			String template = "";
			try {
	            calendar.setTime(activity.dateFormat.parse(birthDate));
            } catch (ParseException e) {
            	e.printStackTrace();
            	return;
            }
            AssetManager am = activity.getResources().getAssets();
    		// On IOException template stays empty, so the check below shows the error toast.
    		try {
    			InputStream is = am.open("tools_jzymb.html");
    			// FileUtils.readStream turns the asset stream into the template text.
    			template = FileUtils.readStream(is);
    		} catch (IOException e) {
    			e.printStackTrace();
    		}

    		if (StringUtils.isEmpty(template)) {
    			activity.showToast("疫苗表生成错误");
    			return;
    		}

            // calendar is advanced cumulatively. Each add is the gap from the previous placeholder, not
            // from the birth date.
            String s0 = template.replace("[month0]", activity.dateFormat.format(calendar.getTime()));
            // Calendar.add clamps to the end of a shorter month, and since the adds accumulate, a
            // clamped day carries on: a birth on the 31st can drop to the 28th or 30th and stay
            // there for every later date.
            calendar.add(Calendar.MONTH, 1);
            String s1 = s0.replace("[month1]", activity.dateFormat.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, 1);
            // String.replace swaps every occurrence of a placeholder; a placeholder missing from
            // the template leaves the text unchanged.
            String s2 = s1.replace("[month2]", activity.dateFormat.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, 1);
            String s3 = s2.replace("[month3]", activity.dateFormat.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, 1);
            String s4 = s3.replace("[month4]", activity.dateFormat.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, 1);
            String s5 = s4.replace("[month5]", activity.dateFormat.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, 1);
            String s6 = s5.replace("[month6]", activity.dateFormat.format(calendar.getTime()));
            // The step of 2 passes over a seventh month, so month8 lands 8 months after birth.
            calendar.add(Calendar.MONTH, 2);
            String s8 = s6.replace("[month8]", activity.dateFormat.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, 1);
            String s9 = s8.replace("[month9]", activity.dateFormat.format(calendar.getTime()));
            // Running totals from the birth date: month0 to month6 are 0 to 6 months, month8 is 8,
            // month9 9, year1 12, year1.5 18, year2 24, year3 36, year4 48 and year6 72.
            calendar.add(Calendar.MONTH, 3);
            String sx1 = s9.replace("[year1]", activity.dateFormat.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, 6);
            String sx1_5 = sx1.replace("[year1.5]", activity.dateFormat.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, 6);
            String sx2 = sx1_5.replace("[year2]", activity.dateFormat.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, 12);
            String sx3 = sx2.replace("[year3]", activity.dateFormat.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, 12);
            String sx4 = sx3.replace("[year4]", activity.dateFormat.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, 24);
            String sx6 = sx4.replace("[year6]", activity.dateFormat.format(calendar.getTime()));

            Intent intent = new Intent(activity, WebviewDialog.class);
    		Bundle b = new Bundle();
    		// The page goes in the "html" extra, not "path", which OpenWebviewClickListener uses
    		// for an asset file.
    		b.putString("html", sx6);
    		intent.putExtras(b);
    		activity.startActivity(intent);
		}
	}

}
