/*
 * Marks the boy radio as chosen. On the current panel the boy image gets radio_selected and the
 * girl image radio_normal, and the boy view's tag becomes "1" while the girl's tag is cleared.
 * AssessDevelopmentClickListener reads only the boy tag to pick the gender.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.view.View;
import android.widget.ImageView;

/**
 * 选择男孩
 */
final class SelectBoyClickListener implements View.OnClickListener {
	final ToolsActivity activity;

	SelectBoyClickListener(ToolsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		((ImageView) activity.currentPanel.findViewById(R.id.iv_toolsbaby_boy_checked)).setImageResource(R.drawable.radio_selected);
		((ImageView) activity.currentPanel.findViewById(R.id.iv_toolsbaby_girl_check)).setImageResource(R.drawable.radio_normal);
		activity.findViewById(R.id.iv_toolsbaby_boy_checked).setTag("1");
		activity.findViewById(R.id.iv_toolsbaby_girl_check).setTag(null);
	}
}
