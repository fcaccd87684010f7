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
	public final void onItemClick(AdapterView<?> param1AdapterView,
			View param1View, int param1Int, long param1Long) {
		JsonMap param1AdapterViewJsonMap = (JsonMap) param1AdapterView
				.getItemAtPosition(param1Int);
		if (param1AdapterViewJsonMap != null) {
			ArrayList<String> ids = new ArrayList<String>();
			Iterator<JsonMap> localIterator = ((ArrayList<JsonMap>) activity.blogList).iterator();
			while (localIterator.hasNext())
				ids.add(localIterator.next()
						.getString("blogid"));
			Intent intent = new Intent(this.activity,
					LogDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isCollect", true);
			bundle.putString("id",
					param1AdapterViewJsonMap.getString("blogid"));
			bundle.putString("title",
					param1AdapterViewJsonMap.getString("subject"));
			bundle.putStringArrayList("ids", ids);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
