/*
 * OK handler for PromptActivity: a ticked checkbox stores "1" under "tips_explainprompt" in the
 * "app_seting" preferences, and the activity closes either way.
 */
package com.galtavik.common.controls;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.galtavik.R;

final class PromptClickListener implements OnClickListener{
	final PromptActivity activity;
	
	PromptClickListener(PromptActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View view){
		CheckBox checkBox = (CheckBox) activity.findViewById(R.id.checkBox);
		if(checkBox.isChecked()){
			// commit writes synchronously, so the value is saved before finish runs.
			activity.getSharedPreferences("app_seting", Context.MODE_PRIVATE)
			.edit().putString("tips_explainprompt", "1")
			.commit();
		}
		activity.finish();
	}
}
