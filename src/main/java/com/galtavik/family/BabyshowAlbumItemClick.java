/*
 * Handles taps on the shared family grid, which shows either the album list or one album's photos.
 * While txtTitle is visible, a tap opens PicDetailActivity with the photo's counts and text
 * fields. Otherwise the item is taken as an album: the title shows its name, paging is reset and
 * page 1 of type 4 is requested for its id.
 */
package com.galtavik.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galtavik.R;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;

final class BabyshowAlbumItemClick implements AdapterView.OnItemClickListener {
	final BabyshowActivity activity;
	
	BabyshowAlbumItemClick(BabyshowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The network check runs before the item is read, so with no connection the exit dialog
		// shows and nothing else happens.
		if (!ApiClient.getInstance().isNetworkAvailable(activity)) {
			activity.showNoNetworkExitDialog();
			return;
		}
		
		JsonMap item = (JsonMap)parent.getItemAtPosition(position);			
		if (item == null) return;
		
		// A visible album title means the grid shows the photos of one album
		if (activity.familyView.findViewById(R.id.txtTitle).getVisibility() ==
				View.VISIBLE) {
			Intent intent = new Intent(activity, PicDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("flowernum", item.getInt("flowernum"));
			bundle.putInt("viewnum", item.getInt("viewnum"));
			// An item without replynum sends -1, so the detail screen always receives this key.
			bundle.putInt("replynum", item.containsKey("replynum") ? 
					item.getInt("replynum") : -1);
			bundle.putString("id", item.getString("id"));
			bundle.putString("dateline", item.getString("dateline"));
			bundle.putString("uname", item.getString("uname"));
			bundle.putString("title", item.getString("title"));
			bundle.putString("filepath", item.getString("filepath"));
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else {
			((TextView) activity.familyView.findViewById(R.id.txtTitle)).
				setText("我的相册->" + item.getString("albumname"));
			activity.resetAlbumPhotoPage();
			// The tag holds the album id; BabyshowTab3Scroll reads it back to request later pages
			// of this album.
			activity.familyView.findViewById(R.id.txtTitle).setTag(item.getString("albumid"));
			activity.loadItems(1, 4, item.getString("albumid"));
		}
	}
}
