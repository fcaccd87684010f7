/*
 * Looks up four numbers in GuideDatabaseHelper, from the year, month and day of birthLunarDate and
 * from the birthTime name, sums them, rounds the sum to one decimal, and uses it as the key for a
 * stored poem and explanation shown in an AlertDialog. An unsupported year or a missing result
 * shows its own alert instead. Empty fields show toasts.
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
import java.util.Calendar;
import java.util.Map;

final class LunarBoneWeightClickListener implements View.OnClickListener  {

	final ToolsActivity activity;
	
	LunarBoneWeightClickListener(ToolsActivity toolsActivity) {
		activity = toolsActivity;
	}

	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(activity, "10");
		String lunarDate = ((EditText) activity.currentPanel.findViewById(R.id.birthLunarDate)).getText().toString().trim();
		if (StringUtils.isEmpty(lunarDate)) {
			activity.showToast("请输入农历生日");
		} else {
			String birthTime = ((EditText) activity.currentPanel.findViewById(R.id.birthTime)).getText().toString().trim();
			if (StringUtils.isEmpty(birthTime)) {
				activity.showToast("请输入出生时间");
			} else {
				Calendar lunarCalendar = Calendar.getInstance();
				try {
		            lunarCalendar.setTime(activity.dateFormat.parse(lunarDate));
	            } catch (ParseException e) {
	            	e.printStackTrace();
	            	// A date that fails to parse ends the click with only a log entry and no
	            	// message.
	            	return;
	            }
	            
	            GuideDatabaseHelper dbHelper = new GuideDatabaseHelper(activity);
	            // The year goes in as a string key; -1 means the year has no data.
	            float yearGz = dbHelper.getYearGz(""+lunarCalendar.get(Calendar.YEAR));
	            if (yearGz == -1) {
	            	new AlertDialog.Builder(activity).setMessage("抱歉，咱不支持您选择的年份。")
		    		.setNegativeButton("知道了", new DismissAlertClickListener(LunarBoneWeightClickListener.this)).create().show();
	            } else {
	            	// Calendar months are zero-based, hence the +1; the parsed date's month and
	            	// day are used directly as lunar values.
	            	float monthGz = dbHelper.getGzByMonth(""+(lunarCalendar.get(Calendar.MONTH)+1));
	            	float dayGz = dbHelper.getGzByDay(""+lunarCalendar.get(Calendar.DAY_OF_MONTH));
	            	// The time name is the text before the first space, so birthTime must contain
	            	// a space.
	            	String timeName = birthTime.substring(0, birthTime.indexOf(" "));
	            	float timeGz = dbHelper.getGzByTimeName(timeName);
	            	
	            	float result = yearGz + monthGz + dayGz + timeGz;
	            	// Rounds half up to one decimal: 3.44 gives 3.49 × 10 → 34 → 3.4, while 3.46
	            	// gives 35.1 → 35 → 3.5.
	            	int typeInt = (int)((result + 0.05f) * 10);
	            	float type = typeInt * 1.0f / 10;

	            	// The key is the float's string form, such as "3.4".
	            	Map<String, String> gzResult = dbHelper.getGzResult(""+type);
	            	if (gzResult == null) {
	            		new AlertDialog.Builder(activity).setMessage("抱歉，未查询到结果")
			    		.setNegativeButton("知道了", new DismissResultClickListener(LunarBoneWeightClickListener.this)).create().show();
	            	} else {
	            		//显示结果
	        			StringBuffer buffer = new StringBuffer();
	        			// Tenths of the total split into two units: 34 shows "3两4钱"; a zero part
	        			// is left out, so 0.5 shows "5钱" and 3.0 shows "3两".
	        			buffer.append("您的骨重为：").append((int)(type*10)/10 == 0 ? "" : (int)(type*10)/10+"两").append((int)(type*10)%10 == 0 ? "" : (int)(type*10)%10+"钱").append("\n\n");
	        			buffer.append(gzResult.get("r_poem")).append("\n\n");
	        			buffer.append("上文释义：\n");
	        			buffer.append(gzResult.get("r_desc")).append("\n");
	        			// The null listener still lets the button close the dialog.
	        			new AlertDialog.Builder(activity).setMessage(buffer.toString()).setPositiveButton("确定", null).show();
	            	}
	            }
			}
		}
	}

}
