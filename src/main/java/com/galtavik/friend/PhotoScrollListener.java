/*
 * Requests the next grid page once the last cell comes into view, unless a load is running or the
 * last reply was short or failed.
 */
package com.galtavik.friend;

import android.widget.AbsListView;

final class PhotoScrollListener implements AbsListView.OnScrollListener
{
	final FriendPhotoActivity activity;

	PhotoScrollListener(FriendPhotoActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		//是否已滚动到列表的最底部
		if(firstVisibleItem+visibleItemCount == totalItemCount)
		{
			if(activity.hasMore && !activity.loading)
			{
				activity.loadPage(activity.page+1);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
}
