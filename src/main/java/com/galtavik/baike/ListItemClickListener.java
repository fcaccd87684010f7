/*
 * Opens BaikeDetailActivity for a tapped list row. It passes the row's id and title together with
 * the ids of every item currently loaded into the activity's items list.
 */
package com.galtavik.baike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galtavik.common.data.JsonMap;

import java.util.ArrayList;

/* 列表项点击事件 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {

	ListItemClickListener(BaikeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		JsonMap item = (JsonMap) parent.getItemAtPosition(position);
		// getItemAtPosition can return null for header or footer rows added without data; such
		// taps are ignored.
		if (item != null) {
			ArrayList<String> ids = new ArrayList<String>();
			// The ids keep the list's order, so after two pages of 20 the detail screen receives
			// 40 ids.
			for (JsonMap idMap : (ArrayList<JsonMap>) activity.items) {
				ids.add(idMap.getString("id"));
			}
			Intent intent = new Intent(activity, BaikeDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", item
					.getString("id"));
			bundle.putString("title", item
					.getString("title"));
			bundle.putStringArrayList("ids", ids);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}

	private final BaikeListActivity activity;

}
