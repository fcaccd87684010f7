/*
 * Applies a LogLoadTask reply to FriendLogActivity on the UI thread: what 1 installs or appends
 * the response's list and counts the page, while what 2 and -1 stop paging, drop the footer and
 * show a toast. Loading is cleared and the progress dialog hidden after any reply that gets past
 * the guard.
 */
package com.galtavik.friend;

import android.os.Handler;
import android.os.Message;

import com.galtavik.adapter.TopicListAdapter;
import com.galtavik.common.data.JsonMap;

import java.util.ArrayList;

final class LogHandler extends Handler
{
	final FriendLogActivity activity;

	LogHandler(FriendLogActivity activity)
	{
		this.activity=activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg)
	{
		//已取消或不在加载中时忽略结果
		if(activity.cancelledByKey || !activity.loading)
		{
			return;
		}

		switch(msg.what)
		{
			case 1:
				JsonMap data=(JsonMap)msg.obj;
				ArrayList<JsonMap> list=(ArrayList<JsonMap>)data.get("list");

				// A full page of 20 means more may follow; a shorter or missing list ends paging
				// and drops the footer. The footer is added only once.
				if(list!=null && list.size()>=20)
				{
					activity.hasMore=true;
					if(activity.listView.getFooterViewsCount()==0)
					{
						activity.listView.addFooterView(activity.footerView);
					}
				}
				else
				{
					activity.hasMore=false;
					activity.listView.removeFooterView(activity.footerView);
				}

				// A status-0 reply with no list shows nothing and leaves page as is; hasMore was
				// just cleared, so scrolling asks for no more.
				if(list!=null)
				{
					// Example: the first reply with 20 items binds a new adapter and sets page to
					// 1; a second reply with 7 items is appended for 27 rows and clears hasMore.
					if(activity.page==0)
					{
						activity.items=list;
						activity.adapter=new TopicListAdapter(activity, activity.listView, activity.items, activity.density);
						activity.listView.setAdapter(activity.adapter);
						activity.showToast(data.getString("message"));
					}
					else
					{
						activity.items.addAll(list);
						activity.adapter.notifyDataSetChanged();
					}

					activity.page++;
				}
				break;
			case 2:
				activity.hasMore=false;
				activity.listView.removeFooterView(activity.footerView);
				activity.showToast(msg.obj.toString());
				break;
			case -1:
				activity.hasMore=false;
				activity.listView.removeFooterView(activity.footerView);
				activity.showToast("网络连接失败");
				break;
		}

		// Runs for every what value, unknown ones included, so a later scroll can start a new
		// load.
		activity.loading=false;
		activity.hideProgress();
	}
}
