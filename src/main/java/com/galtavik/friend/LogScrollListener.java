/*
 * Requests the next page when the last row, often the footer, comes into view, unless a load is
 * running or the last page was short.
 */
package com.galtavik.friend;

import android.widget.AbsListView;

final class LogScrollListener implements AbsListView.OnScrollListener
{
	final FriendLogActivity activity;

	LogScrollListener(FriendLogActivity activity)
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
