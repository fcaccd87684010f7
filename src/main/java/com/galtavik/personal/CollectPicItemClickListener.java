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
	public final void onItemClick(AdapterView<?> param1AdapterView,
			View param1View, int param1Int, long param1Long) {
		JsonMap param1AdapterViewJsonMap = (JsonMap) param1AdapterView.getItemAtPosition(param1Int);
		if (param1AdapterViewJsonMap != null) {
			Intent localIntent = new Intent(this.activity, PicDetailActivity.class);
			Bundle localBundle = new Bundle();
			localBundle.putBoolean(
					"isCollect", true);
			localBundle.putString("id",
					param1AdapterViewJsonMap.getString("id"));
			localBundle.putString("dateline",
					param1AdapterViewJsonMap.getString("dateline"));
			localBundle.putString("uname",
					param1AdapterViewJsonMap.getString("uname"));
			localBundle.putString("title",
					param1AdapterViewJsonMap.getString("title"));
			localBundle.putString("filepath",
					param1AdapterViewJsonMap.getString("filepath"));
			localIntent.putExtras(localBundle);
			activity.startActivity(localIntent);
		}
	}
}
