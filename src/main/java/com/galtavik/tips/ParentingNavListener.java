/*
 * Handles the parenting tab on the SMS screen. It clears every tab's style, highlights the clicked
 * view, which must be a TextView, and starts ParentingActivity through AdHelper.
 */
package com.galtavik.tips;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

final class ParentingNavListener implements View.OnClickListener 
{
	final SMSActivity activity;
	
	ParentingNavListener(SMSActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.activity.resetTabStyles();
		this.activity.styleTabSelected((TextView)v);
        AdHelper.startActivity(activity, ParentingActivity.class);
	}
}
