/*
 * Click handler for views that carry a JsonMap as their tag. It opens the detail screen with the
 * tag's id and title, plus headId followed by every loaded item id.
 */
package com.galtavik.baike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtavik.common.data.JsonMap;

import java.util.ArrayList;

final class BaikeItemTagClickListener implements android.view.View.OnClickListener {

	final BaikeActivity activity;

	BaikeItemTagClickListener(BaikeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View target) {
		// The tag must be a JsonMap or null, and a null tag makes the click do nothing.
		JsonMap data = (JsonMap) target.getTag();
		if (data != null) {
			ArrayList<String> ids = new ArrayList<String>();
			// ids starts with headId, the head item's id, followed by every loaded item id.
			ids.add(activity.headId);
			// With headId "h" and loaded items "a" and "b", the detail screen receives
			// ["h","a","b"].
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
