/*
 * Handles a tap on an entry of the search screen's list, which must be a HashMap holding a typeId.
 * A typeId of "-1" opens the special screen, a non-empty typeId opens BaikeListActivity for that
 * type, and an empty one does nothing. Nothing opens without a network.
 */
package com.galtavik.baike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.special.SpecialAvtivity;

import java.util.HashMap;

final class SearchDataItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final SearchDataActivity activity;

	SearchDataItemClickListener(SearchDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		if (!ApiClient.getInstance().isNetworkAvailable(activity)) {
			activity.showNoNetworkExitDialog();
			return;
		}

		String typeId;
		HashMap<String, Object> map = (HashMap<String, Object>) adapter
				.getItemAtPosition(position);
		// typeId is read as the string form of the stored value, so an Integer -1 also matches
		// "-1".
		typeId = map.get("typeId").toString();
		if ("-1".equals(typeId)) {
			// 专题入口
			Intent intent = new Intent(activity, SpecialAvtivity.class);
			// REORDER_TO_FRONT brings an existing instance of the special screen forward instead
			// of stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(intent);
			return;
		}
		if (!StringUtils.isEmpty(typeId)) {
			Intent intent = new Intent(activity, BaikeListActivity.class);
			Bundle extras = new Bundle();
			extras.putString("typeId", typeId);
			intent.putExtras(extras);
			activity.startActivity(intent);
		}
	}
}
