/*
 * Opens LogDetailActivity for a tapped collected log entry. It sends the entry's blogid as id and
 * its subject as title, sets isCollect to true, and passes the blogid of every entry in blogList.
 */
package com.galtavik.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galtavik.common.data.JsonMap;
import com.galtavik.family.LogDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;

final class CollectLogItemClickListener implements
		AdapterView.OnItemClickListener {
	final CollectActivity activity;

	CollectLogItemClickListener(CollectActivity collectactivity) {
		activity = collectactivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		JsonMap item = (JsonMap) parent
				.getItemAtPosition(position);
		// Taps on positions without an item do nothing.
		if (item != null) {
			ArrayList<String> ids = new ArrayList<String>();
			// Built fresh on each tap from blogList in list order, so later changes to the list
			// are picked up; the cast requires blogList to be an ArrayList.
			Iterator<JsonMap> iterator = ((ArrayList<JsonMap>) activity.blogList).iterator();
			while (iterator.hasNext())
				ids.add(iterator.next()
						.getString("blogid"));
			Intent intent = new Intent(this.activity,
					LogDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isCollect", true);
			bundle.putString("id",
					item.getString("blogid"));
			bundle.putString("title",
					item.getString("subject"));
			bundle.putStringArrayList("ids", ids);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
