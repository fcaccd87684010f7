/*
 * Reads three measurements, combines them by a fixed polynomial, and writes the estimate and twice
 * the estimate, both to two decimals, into two result fields. Every click first logs analytics
 * event "4", even when input is rejected.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.view.View;
import android.widget.EditText;

import com.galtavik.common.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * Estimates fetal weight from BPD, AC and FL. The first empty or non-numeric field shows its own
 * toast and stops.
 */
final class FetalWeightClickListener implements View.OnClickListener {
	
	final ToolsActivity activity;
	
	FetalWeightClickListener(ToolsActivity toolsActivity) {
		activity = toolsActivity;
	}

	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(activity, "4");
		String bpd = ((EditText) activity.currentPanel.findViewById(R.id.bpd)).getText().toString().trim();
		
		if (!StringUtils.isDecimal(bpd)) {
			activity.showToast("请输入双顶项");
		} else {
			String ac = ((EditText) activity.currentPanel.findViewById(R.id.ac)).getText().toString().trim();
			
			if (!StringUtils.isDecimal(ac)) {
				activity.showToast("请输入腹围");
			} else {
				String fl = ((EditText) activity.currentPanel.findViewById(R.id.fl)).getText().toString().trim();
				
				if (!StringUtils.isDecimal(fl)) {
					activity.showToast("请输入股骨长");
				} else {
					float bpdFloat = Float.parseFloat(bpd);
					float acFloat = Float.parseFloat(ac);
					float flFloat = Float.parseFloat(fl);
					
					// 胎儿体重估算：双顶径³×1.07 + 腹围²×股骨长×0.3
					float result = (flFloat * (acFloat * (0.3f * acFloat)) + bpdFloat * (1.07f * bpdFloat * bpdFloat))/1000;
					// BPD 9, AC 30, FL 7 gives (7 × 30 × 30 × 0.3 + 1.07 × 9³) / 1000 = (1890 +
					// 780.03) / 1000 ≈ 2.67, and the second field shows 5.34.
					DecimalFormat df = new DecimalFormat("#0.00");

					((EditText) activity.currentPanel.findViewById(R.id.tyweight)).setText(df.format(result));
					((EditText) activity.currentPanel.findViewById(R.id.tyweight_bj)).setText(df.format(result*2));
				}
			}
		}
		
	}

}
