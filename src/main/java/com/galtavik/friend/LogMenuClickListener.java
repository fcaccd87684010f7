/*
 * Menu button for the friend log screen: it records an analytics event through MobclickAgent, then
 * opens MenuActivity, reusing an instance already in the task.
 */
package com.galtavik.friend;

import android.content.Intent;
import android.view.View;

import com.galtavik.MenuActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 菜单按钮响应事件
 * 
 */
final class LogMenuClickListener implements View.OnClickListener
{
	final FriendLogActivity activity;

	LogMenuClickListener(FriendLogActivity activity)
	{
		this.activity=activity;
	}

	public void onClick(View arg0)
	{
		MobclickAgent.onEvent(activity, "1");
		Intent intent=new Intent(activity, MenuActivity.class);
		// CLEAR_TOP brings back an existing MenuActivity and finishes the screens above it instead
		// of stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
