/*
 * Back button for the friend log screen: finishing the activity returns to the screen below it on
 * the stack.
 */
package com.galtavik.friend;

import android.view.View;

/**
 * 返回按钮响应
 * 
 */
final class LogBackClickListener implements View.OnClickListener
{
	final FriendLogActivity activity;

	LogBackClickListener(FriendLogActivity activity)
	{
		this.activity=activity;
	}

	public void onClick(View arg0)
	{
		// Closes only this screen; a pending load is not cancelled here.
		activity.finish();
	}
}
