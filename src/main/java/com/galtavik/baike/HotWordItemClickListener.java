package com.galtavik.baike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;

import java.util.ArrayList;

/**
 * Opens the detail screen for a tapped search result. It first checks the network, then passes the
 * row's id and title and the ids of all loaded results. Unlike the list screen, no head id leads
 * the ids list.
 */
final class HotWordItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final HotWordActivity activity;

	HotWordItemClickListener(HotWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Without a network, a dialog is shown and nothing is opened.
		if (!ApiClient.getInstance().isNetworkAvailable(activity)) {
			activity.showNoNetworkExitDialog();
			return;
		}

		JsonMap data = (JsonMap) adapter.getItemAtPosition(position);
		if (data != null) {
			ArrayList<String> ids = new ArrayList<String>();
			// ids reflects the pages loaded at the time of the click, so results "a" and "b" give
			// ["a","b"].
			for (JsonMap item : (ArrayList<JsonMap>) activity.items) {
				ids.add(item.getString("id"));
			}
			Intent intent = new Intent(activity, BaikeDetailActivity.class);
			Bundle extras = new Bundle();
			extras.putString("id", data.getString("id"));
			extras.putString("title", data.getString("title"));
			extras.putStringArrayList("ids", ids);
			intent.putExtras(extras);
			activity.startActivity(intent);
		}
	}
}
