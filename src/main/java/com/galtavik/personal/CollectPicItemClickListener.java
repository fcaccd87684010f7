/*
 * Opens PicDetailActivity for a tapped collected picture. It copies id, dateline, uname, title and
 * filepath from the row's JsonMap into the extras, with isCollect set to true. Unlike the other
 * collection listeners, it passes no list of sibling ids.
 */
package com.galtavik.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galtavik.common.data.JsonMap;
import com.galtavik.family.PicDetailActivity;

final class CollectPicItemClickListener implements
		AdapterView.OnItemClickListener {
	final CollectActivity activity;

	CollectPicItemClickListener(CollectActivity collectactivity) {
		activity = collectactivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		JsonMap item = (JsonMap) parent.getItemAtPosition(position);
		// Positions that have no item are ignored.
		if (item != null) {
			Intent intent = new Intent(this.activity, PicDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean(
					"isCollect", true);
			bundle.putString("id",
					item.getString("id"));
			bundle.putString("dateline",
					item.getString("dateline"));
			bundle.putString("uname",
					item.getString("uname"));
			bundle.putString("title",
					item.getString("title"));
			bundle.putString("filepath",
					item.getString("filepath"));
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
