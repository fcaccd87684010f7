/*
 * Computes weight figures from the height (in centimetres, since it is divided by 100) and weight
 * typed into ToolsActivity's current panel, and writes four results into its fields. Height is
 * checked before weight; the first value that fails StringUtils.isDecimal shows its own toast and
 * ends the click.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.view.View;
import android.widget.EditText;

import com.galtavik.common.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

final class BmiClickListener implements View.OnClickListener {

	final ToolsActivity activity;
	
	BmiClickListener(ToolsActivity toolsActivity) {
		activity = toolsActivity;
	}

	@Override
	public final void onClick(View arg0) {
		MobclickAgent.onEvent(activity, "5");
		String strHeight = ((EditText) activity.currentPanel.findViewById(R.id.whbmi_height)).getText().toString();
		if (!StringUtils.isDecimal(strHeight)) {
			activity.showToast("请输入身高信息");
		} else {
			String strWeight = ((EditText) activity.currentPanel.findViewById(R.id.whbmi_weight)).getText().toString();
			
			if (!StringUtils.isDecimal(strWeight)) {
				activity.showToast("请输入体重信息");
			} else {
				float height = Float.parseFloat(strHeight)/100;
				float weight = Float.parseFloat(strWeight);
				
				float multResult = height * height;
				float idealBmi = 21;
				// Standard weight is the weight that gives a BMI of 21 at this height: 160 cm
				// gives 1.6 × 1.6 × 21 = 53.76, shown as "53.76".
				float stdWeight = idealBmi * multResult;

				DecimalFormat df = new DecimalFormat("#0.00");
				String strStdWeight = df.format(stdWeight);
				((EditText) activity.currentPanel.findViewById(R.id.whbmi_std_weight)).setText(strStdWeight);
				
				df = new DecimalFormat("#0.0");
				// Percent above or below standard weight: 60 kg gives 100 × (60 − 53.76) / 53.76 ≈
				// 11.6. A height of 0 makes stdWeight 0, and float division gives infinity or NaN
				// rather than throwing.
				float bmiWeight = 100*(weight - stdWeight) / stdWeight;
				String strBmiWeight = df.format(bmiWeight);
				((EditText) activity.currentPanel.findViewById(R.id.whbmi_std_bmi)).setText(strBmiWeight);
				
				// The same one-decimal format is reused here: 60 / 2.56 = 23.44 shows as "23.4".
				float bmi = weight / (height * height);
				((EditText) activity.currentPanel.findViewById(R.id.whbmi_now_bmi)).setText(df.format(bmi));
				
				df = new DecimalFormat("#0.00");
				
				// The last field shows height² × (0.88 × BMI + 6.65) with two decimals, e.g. 2.56
				// × 27.275 ≈ 69.82.
				float inStatus = bmi * 0.88f + 6.65f;
				((EditText) activity.currentPanel.findViewById(R.id.whbmi_internal_status)).setText(df.format(height*height*inStatus));
			}
		}
	}

}
