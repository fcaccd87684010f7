/*
 * Applies a PhotoLoadTask reply to FriendPhotoActivity on the UI thread: what 1 installs or
 * appends the list to the grid's items and counts the page, while what 2 and -1 stop paging and
 * show a toast. There is no footer here; hasMore alone gates further loads.
 */
package com.galtavik.friend;

import android.os.Handler;
import android.os.Message;

import com.galtavik.adapter.ThreadAdapter;
import com.galtavik.common.data.JsonMap;

import java.util.ArrayList;

final class PhotoHandler extends Handler
{
	final FriendPhotoActivity activity;

	PhotoHandler(FriendPhotoActivity activity)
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

				// A full page means more may follow: 20 items set hasMore, 13 clear it.
				if(list!=null && list.size()>=20)
				{
					activity.hasMore=true;
				}
				else
				{
					activity.hasMore=false;
				}

				if(list!=null)
				{
					// page 0 marks the first reply, so a fresh ThreadAdapter is bound and the
					// server's message is shown once.
					if(activity.page==0)
					{
						activity.items=list;
						activity.adapter=new ThreadAdapter(activity, activity.gridView, activity.items);
						activity.gridView.setAdapter(activity.adapter);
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
				activity.showToast(msg.obj.toString());
				break;
			case -1:
				activity.hasMore=false;
				activity.showToast("网络连接失败");
				break;
		}

		// Cleared for every reply past the guard, so the grid can request again.
		activity.loading=false;
		activity.hideProgress();
	}
}
