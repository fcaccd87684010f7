/*
 * Opens PicDetailActivity for a photo tapped in the hot-photos grid, copying the same fields as
 * the other photo taps into the extras. The network check comes first, and a missing connection
 * ends in the exit dialog.
 */
package com.galtavik.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;

final class BabyshowTab2ItemClick implements
		AdapterView.OnItemClickListener {
	final BabyshowActivity activity;
	
	BabyshowTab2ItemClick(BabyshowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if (!ApiClient.getInstance().isNetworkAvailable(activity)) {
			activity.showNoNetworkExitDialog();
			return;
		}
		
		JsonMap item = (JsonMap)parent.getItemAtPosition(position);			
		// A position with no item is ignored.
		if (item == null) return;
		
		Intent intent = new Intent(activity, PicDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("flowernum", item.getInt("flowernum"));
		bundle.putInt("viewnum", item.getInt("viewnum"));
		// The detail screen gets -1 when the item has no replynum entry; the other counts are
		// taken as they stand.
		bundle.putInt("replynum", item.containsKey("replynum") ? 
				item.getInt("replynum") : -1);
		bundle.putString("id", item.getString("id"));
		bundle.putString("dateline", item.getString("dateline"));
		bundle.putString("uname", item.getString("uname"));
		bundle.putString("title", item.getString("title"));
		bundle.putString("filepath", item.getString("filepath"));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
