/*
 * Opens BaikeDetailActivity for a tapped collected article. It passes the article's id, isCollect
 * set to true, and the ids of every entry in baikeList in list order.
 */
package com.galtavik.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galtavik.baike.BaikeDetailActivity;
import com.galtavik.common.data.JsonMap;

import java.util.ArrayList;
import java.util.Iterator;

final class CollectBaikeItemClickListener implements
		AdapterView.OnItemClickListener {
	final CollectActivity activity;

	CollectBaikeItemClickListener(CollectActivity collectactivity) {
		activity = collectactivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		JsonMap item = (JsonMap) parent
				.getItemAtPosition(position);
		// Positions that have no item are ignored.
		if (item != null) {
			ArrayList<String> ids = new ArrayList<String>();
			// The id list is rebuilt on every tap, so it reflects baikeList as it is at the moment
			// of the click; the cast requires baikeList to be an ArrayList.
			Iterator<JsonMap> iterator = ((ArrayList<JsonMap>) activity.baikeList).iterator();
			while (iterator.hasNext())
				ids.add(iterator.next().getString("id"));
			Intent intent = new Intent(activity,
					BaikeDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", item.getString("id"));
			bundle.putBoolean("isCollect", true);
			bundle.putStringArrayList("ids", ids);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
