/*
 * Opens the detail screen for a tapped entry of the activity's myBlogsItems list once a network is
 * available. With no network it shows the no-network dialog and stops. It passes the tapped
 * entry's "blogid" as "id" and its "subject" as "title". It also passes every myBlogsItems blog
 * id, in list order, as "ids".
 */
package com.galtavik.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;

import java.util.ArrayList;
import java.util.Iterator;

final class LogThirdListItemClickListener implements
		AdapterView.OnItemClickListener {
	final LogActivity activity;

	LogThirdListItemClickListener(LogActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		if (!ApiClient.getInstance().isNetworkAvailable(activity)) {
			activity.showNoNetworkExitDialog();
			return;
		} 
		JsonMap item = (JsonMap) parent
				.getItemAtPosition(position);
		// A null item at the tapped position ends the tap without navigating.
		if (item != null) {
			ArrayList<String> ids = new ArrayList<String>();
			// The id list comes from myBlogsItems rather than the adapter, so every entry there is
			// read for a "blogid" string.
			Iterator iterator = activity.myBlogsItems.iterator();
			while (iterator.hasNext()) {
				JsonMap entry = (JsonMap) iterator.next();
				ids.add(entry.getString("blogid"));
			}
			Intent intent = new Intent(activity, LogDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", item.getString("blogid"));
			bundle.putString("title", item.getString("subject"));
			bundle.putStringArrayList("ids", ids);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
