/*
 * Predicts adult height for a boy and a girl from the parents' heights typed into the height
 * panel, and writes both rounded results into the panel's output fields. Each height must pass
 * StringUtils.isDecimal; otherwise a toast names the missing parent and nothing is computed.
 */
package com.galtavik.tips;

import android.view.View;
import android.widget.EditText;

import com.galtavik.R;
import com.galtavik.common.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

final class HeightEstimateListener implements View.OnClickListener {



	final ToolsActivity activity;

	HeightEstimateListener(ToolsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(activity, "7");
		//获取填写的父亲身高
		String dadHeight = ((EditText) activity.currentPanel
				.findViewById(R.id.txtBabyExpectDadHeight)).getText()
				.toString().trim();
		if (!StringUtils.isDecimal(dadHeight)) {
			activity.showToast("请填写父亲身高");
		} else {
			String momHeight = ((EditText) activity.currentPanel
					.findViewById(R.id.txtBabyExpectMomHeight)).getText()
					.toString().trim();
			if (!StringUtils.isDecimal(momHeight)) {
				activity.showToast("请填写母亲身高");
			} else {
				// Worked example with 170 and 160: boy = round(343 / 2) = round(171.5) = 172, and
				// girl = round((160 + 157) / 2) = round(158.5) = 159. Math.round rounds halves up,
				// and before rounding the girl's value is always 13 below the boy's.
				float dadHeightFloat = Float.parseFloat(dadHeight);
				float momHeightFloat = Float.parseFloat(momHeight);
				//男孩身高（cm）=（父亲身高（cm）+母亲身高（cm）+13）÷2
				int boyHeight = Math.round((dadHeightFloat + momHeightFloat + 13)/2);
				//女孩身高（cm）=（父亲身高（cm）-13+母亲身高（cm））÷2
				int girlHeight = Math.round((momHeightFloat + (dadHeightFloat - 13))/2);
				((EditText)activity.currentPanel
						.findViewById(R.id.txtBabyExpectBoy)).setText(String.valueOf(boyHeight));
				((EditText)activity.currentPanel
						.findViewById(R.id.txtBabyExpectGirl)).setText(String.valueOf(girlHeight));
			}
		}

	}
}
