/*
 * Opens the detail screen for a tapped list row. It passes the row's id and title, and an ids list
 * made of headId followed by the id of every item loaded so far.
 */
package com.galtavik.baike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galtavik.common.data.JsonMap;

import java.util.ArrayList;

final class BaikeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final BaikeActivity activity;

	BaikeItemClickListener(BaikeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		JsonMap data = (JsonMap) adapter.getItemAtPosition(position);
		// Positions that yield no data object open nothing.
		if (data != null) {
			ArrayList<String> ids = new ArrayList<String>();
			// The first entry in ids is headId, which BaikeHandler sets to the head item's id.
			// Every loaded item id follows it.
			ids.add(activity.headId);
			// ids is rebuilt on each click, so it covers the pages loaded up to that moment. For
			// example, headId "h" with items "a" and "b" gives ["h","a","b"].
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
