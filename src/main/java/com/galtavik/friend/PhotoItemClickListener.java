/*
 * Opens PicDetailActivity for the tapped photo once the network is up, copying its id, counts and
 * text fields from the item's JsonMap into the intent extras.
 */
package com.galtavik.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.family.PicDetailActivity;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener
{
	final FriendPhotoActivity activity;

	PhotoItemClickListener(FriendPhotoActivity activity)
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

		final JsonMap data=(JsonMap)list.getItemAtPosition(position);
		// A null item opens nothing.
		if(data!=null)
		{
			Intent intent=new Intent(activity, PicDetailActivity.class);
			Bundle extras=new Bundle();
			extras.putInt("flowernum", data.getInt("flowernum"));
			extras.putInt("viewnum", data.getInt("viewnum"));
			// Items may lack replynum; -1 is passed in that case instead of reading a missing key.
			extras.putInt("replynum", data.containsKey("replynum") ? data.getInt("replynum") : -1);
			
			extras.putString("id", data.getString("id"));
			extras.putString("dateline", data.getString("dateline"));
			extras.putString("uname", data.getString("uname"));
			extras.putString("title", data.getString("title"));
			extras.putString("filepath", data.getString("filepath"));
			intent.putExtras(extras);
			activity.startActivity(intent);
		}
	}
}
