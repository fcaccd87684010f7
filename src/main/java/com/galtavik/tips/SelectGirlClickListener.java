/*
 * Marks the girl radio as chosen. The girl image gets radio_selected and the boy image
 * radio_normal, the girl tag becomes "1", and the boy tag is cleared.
 * AssessDevelopmentClickListener then sees a null boy tag and uses girl.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.view.View;
import android.widget.ImageView;

/**
 * 选择女孩
 */
final class SelectGirlClickListener implements View.OnClickListener {
	final ToolsActivity activity;

	SelectGirlClickListener(ToolsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		((ImageView) activity.currentPanel.findViewById(R.id.iv_toolsbaby_girl_check)).setImageResource(R.drawable.radio_selected);
		((ImageView) activity.currentPanel.findViewById(R.id.iv_toolsbaby_boy_checked)).setImageResource(R.drawable.radio_normal);
		activity.findViewById(R.id.iv_toolsbaby_girl_check).setTag("1");
		activity.findViewById(R.id.iv_toolsbaby_boy_checked).setTag(null);
	}
}
