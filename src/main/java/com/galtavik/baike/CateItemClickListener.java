/*
 * Routes a tap on a category row. Without a network connection it shows the activity's no-network
 * exit dialog. Otherwise it reads the row's typeId and opens either the special page or the
 * article list filtered by that type.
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

// 分类点击
final class CateItemClickListener implements AdapterView.OnItemClickListener {

	CateItemClickListener(CateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (!ApiClient.getInstance().isNetworkAvailable(activity)) {
			activity.showNoNetworkExitDialog();
		} else {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>) parent
					.getItemAtPosition(position);
			// Each adapter item is a HashMap with a typeId entry; if the key is missing, toString
			// throws a NullPointerException.
			String typeId = map.get("typeId").toString();

			// A typeId of "-1" marks the special entry. REORDER_TO_FRONT brings an already running
			// instance forward instead of stacking a new one.
			if ("-1".equals(typeId)) {
				Intent intent = new Intent(activity, SpecialAvtivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				activity.startActivity(intent);
			} else if (!StringUtils.isEmpty(typeId)) {
				Intent intent = new Intent(activity, BaikeListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("typeId", typeId);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		}
	}

	private final CateActivity activity;

}
