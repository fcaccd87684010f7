/*
 * Opens LogDetailActivity for the tapped article once the network is up, passing its blogid and
 * subject along with the blogids of all loaded items in list order.
 */
package com.galtavik.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.family.LogDetailActivity;

import java.util.ArrayList;

final class LogItemClickListener implements AdapterView.OnItemClickListener
{
	final FriendLogActivity activity;

	LogItemClickListener(FriendLogActivity activity)
	{
		this.activity=activity;
	}

	public final void onItemClick(AdapterView<?> list, View view, final int position, long id)
	{
		if(!ApiClient.getInstance().isNetworkAvailable(activity))
		{
			activity.showNoNetworkExitDialog();
			return;
		}

		// A tap on the footer row gives null here, since it was added without data, and is
		// ignored.
		final JsonMap data=(JsonMap)list.getItemAtPosition(position);
		if(data!=null)
		{
			ArrayList<String> ids=new ArrayList<String>();
			// ids is built index for index from items, so it follows the same order as the list
			// rows above the footer.
			for(JsonMap blog : (ArrayList<JsonMap>)activity.items)
			{
				ids.add(blog.getString("blogid"));
			}

			Intent intent=new Intent(activity, LogDetailActivity.class);
			Bundle extras=new Bundle();
			extras.putString("id", data.getString("blogid"));
			extras.putString("title", data.getString("subject"));
			extras.putStringArrayList("ids", ids);
			intent.putExtras(extras);
			activity.startActivity(intent);
		}
	}
}
