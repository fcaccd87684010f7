package com.galtavik.family;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

/**
 * 宝贝秀Tab
 * 
 */
final class BabyshowTabListener implements View.OnClickListener
{
	final LogActivity activity;

	BabyshowTabListener(LogActivity activity)
	{
		this.activity=activity;
	}

	public void onClick(View view)
	{
		// Reset all tabs first so the clicked tab ends up as the only one styled as selected.
		activity.resetTabStyles();
		// view must be a TextView or this cast throws.
		activity.styleTabSelected((TextView)view);
		AdHelper.startActivity(activity, BabyshowActivity.class);
	}
}
