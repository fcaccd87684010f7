package com.galtavik.tips;

import com.galtavik.R;
import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

/**
 * Resets the tools tab's style and highlights the clicked view, which must be a TextView. Then
 * opens GestationActivity through AdHelper.
 */
final class ToGestationClickListener implements View.OnClickListener {
	
	final ToolsActivity activity;
	
	ToGestationClickListener(ToolsActivity toolsActivity) {
		activity = toolsActivity;
	}

	@Override
	public final void onClick(View v) {
		ToolsActivity.styleTabNormal((TextView) activity.findViewById(R.id.btnAdvertise));
		ToolsActivity.styleTabSelected((TextView) v);
		AdHelper.startActivity(activity, GestationActivity.class);
	}

}
