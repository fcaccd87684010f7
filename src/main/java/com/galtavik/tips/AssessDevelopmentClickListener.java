/*
 * Handles the assess button on the tools screen. It reads the birth date, height and weight from
 * the activity's current panel and the gender from the boy radio's tag, and rejects bad input with
 * a toast. It then works out an age in months and snaps it to a month held in the guide database.
 * That month's gender-specific height and weight ranges and its warning texts make up the message
 * shown in a dialog. The date text must match activity.dateFormat, the same format
 * BirthDateSetListener2 writes into the field.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.galtavik.common.data.GuideDatabaseHelper;
import com.galtavik.common.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 *  评估宝宝发育状态
 */
final class AssessDevelopmentClickListener implements View.OnClickListener {
	final ToolsActivity activity;

	AssessDevelopmentClickListener(ToolsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Checks birth date, height and weight in that order and stops at the first empty one (or, for
	 * height and weight, one that is no number). It then estimates the age in months, snaps it to
	 * the nearest month stored in the guide table, and shows that month's ranges.
	 */
	public final void onClick(View v) {
		// Logs Umeng event "8" before any check, so rejected taps are counted too.
		MobclickAgent.onEvent(activity, "8");
		final String birthDate = ((EditText) activity.currentPanel.findViewById(R.id.et_toolsbaby_birthday)).getText().toString().trim();
		if (StringUtils.isEmpty(birthDate)) {
			activity.showToast("请输入宝宝出生日期");
			return;
		}
		final String height = ((EditText) activity.currentPanel.findViewById(R.id.et_toolsbaby_height)).getText().toString().trim();
		if (!StringUtils.isDecimal(height)) {
			activity.showToast("请输入宝宝当前身高");
			return;
		}
		final String weight = ((EditText) activity.currentPanel.findViewById(R.id.et_toolsbaby_weight)).getText().toString().trim();
		if (!StringUtils.isDecimal(weight)) {
			activity.showToast("请输入宝宝当前体重");
			return;
		}
		// 计算宝宝月份
		Calendar curCal = Calendar.getInstance();
		Calendar birthCal = Calendar.getInstance();
		// If parsing fails, birthCal keeps its creation time, which is no earlier than curCal's,
		// so the check below rejects the entry as a bad date.
		try {
			birthCal.setTime(activity.dateFormat.parse(birthDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A birth moment equal to or later than now is refused.
		if (curCal.compareTo(birthCal) <= 0) {
			activity.showToast("您输入的宝宝出入日期有误");
			return;
		}
		// Treats a year as 365 days and a month as 30, and adding 30 before the integer division
		// gives whole months plus one. A gap of 0 to 29 days gives 1, 55 days gives (55 + 30) / 30
		// = 2, and 60 days gives 3.
		int ageMonths = ((curCal.get(Calendar.YEAR) * 365 + curCal.get(Calendar.MONTH) * 30 + curCal.get(Calendar.DAY_OF_MONTH)) - ((birthCal
				.get(Calendar.YEAR) * 365 + birthCal.get(Calendar.MONTH) * 30 + birthCal.get(Calendar.DAY_OF_MONTH)))
				+ 30) / 30;
		// Ages up to 72 months pass; 73 and more are refused.
		if (ageMonths > 6 * 12) {
			activity.showToast("输入的年龄不在评估范围。该评估只用于0-6周岁的婴幼儿。");
			return;
		}
		// 获取数据库的月份，然后比较得到接近的
		GuideDatabaseHelper dbHelper = new GuideDatabaseHelper(activity);
		ArrayList<Integer> months = dbHelper.listChildGuideMonths();
		int maxCount = months.size();
		// 这个月份是否存在
		int distance = months.get(months.size() - 1);
		int index = months.indexOf(ageMonths);
		if (index == -1) {
			// 找差距值最小索引
			for (int cur = 0; cur < maxCount; cur++) {
				int minus = Math.abs(ageMonths - months.get(cur));
				if (minus <= distance) {
					index = cur;
					distance = minus;
				}
			}
		}
		// From here on ageMonths is the table month, so the dialog reports that month rather than
		// the computed one.
		ageMonths = months.get(index);
		// 得到结果
		String gender = (activity.findViewById(R.id.iv_toolsbaby_boy_checked).getTag() == null) ? "girl" : "boy";
		// The four range columns carry the gender suffix, e.g. min_weight_boy, while the three
		// warning columns are shared by both genders.
		String[] columns = new String[] {
			"month",
			"min_weight_" + gender,
			"max_weight_" + gender,
			"min_height_" + gender,
			"max_height_" + gender,
			"warn_wight_over",
			"warn_wight_low",
			"warn_hight_low",
		};
		Map<String, String> baby = dbHelper.getChildGuideColumns(String.valueOf(ageMonths), columns);
		// A missing or empty row for the table month ends with a no-data toast.
		if (baby == null || baby.size() == 0) {
			activity.showToast("抱歉，暂无数据");
			return;
		}
		// 组织结果
		StringBuffer buffer = new StringBuffer();
		final String minHeight = baby.get("min_height_" + gender);
		final String maxHeight = baby.get("max_height_" + gender);
		final String minWeight = baby.get("min_weight_" + gender);
		final String maxWeight = baby.get("max_weight_" + gender);
		buffer.append("您的").append("boy".equals(gender) ? "男" : "女").append("宝宝目前").append(ageMonths).append("个月，他的身高范围为：").append(minHeight).append("~").append(maxHeight)
				.append("厘米(cm)，他的体重范围为：").append(minWeight).append("~").append(maxWeight).append("公斤(kg)。您的宝宝");
		// Height and weight parse as floats, as checked above. Height is compared only against the
		// minimum.
		if ((Float.parseFloat(height) - Float.parseFloat(minHeight)) < 0) {
			buffer.append((StringUtils.isEmpty(baby.get("warn_hight_low")) ? "身高不达标。" : baby.get("warn_hight_low")));
		} else {
			buffer.append("身高正常。");
		}
		// Weight above the maximum is tested before weight below the minimum, so at most one
		// weight remark is added. The fallback remarks begin with a comma, while a stored warning
		// text is appended unchanged.
		if ((Float.parseFloat(weight) - Float.parseFloat(maxWeight)) > 0) {
			buffer.append((StringUtils.isEmpty(baby.get("warn_wight_over")) ? "，体重超标。" : baby.get("warn_wight_over")));
		} else if ((Float.parseFloat(weight) - Float.parseFloat(minWeight)) < 0) {
			buffer.append((StringUtils.isEmpty(baby.get("warn_wight_low")) ? "，体重不达标。" : baby.get("warn_wight_low")));
		} else {
			buffer.append("，体重正常。");
		}

		new AlertDialog.Builder(activity).setMessage(buffer.toString()).setTitle("宝宝发育评估").setPositiveButton("确定", null).show();
	}
}
