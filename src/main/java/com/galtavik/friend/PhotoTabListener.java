package com.galtavik.friend;

import android.view.View;
import android.widget.TextView;

import com.galtavik.common.utils.AdHelper;

/**
 * 切换到照片Tab
 * 
 */
final class PhotoTabListener implements View.OnClickListener
{
	final FriendLogActivity activity;

	PhotoTabListener(FriendLogActivity activity)
	{
		this.activity=activity;
	}

	public void onClick(View tab)
	{
		// Reset all tabs first so the clicked tab ends up as the only one styled as selected; tab
		// must be a TextView.
		activity.resetTabStyles();
		activity.styleTabSelected((TextView)tab);
		AdHelper.startActivity(activity, FriendPhotoActivity.class);
	}
}
