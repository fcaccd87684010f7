/*
 * Runs the activity's list results, upload results and failures on the handler's thread. A list
 * result replaces a tab's items and adapter when its page counter is 0, or appends to them
 * otherwise, and then advances the counter, so the counter equals the number of pages applied. The
 * more-pages flags and footers set here decide whether the scroll listeners ask for another page.
 * Errors clear the flag of the named list so scrolling stops asking. Every message that passes the
 * guard ends with onLoadFinished and hideProgress.
 */
package com.galtavik.family;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galtavik.R;
import com.galtavik.adapter.AlbumAdapter;
import com.galtavik.adapter.ThreadAdapter;
import com.galtavik.adapter.ThumbnailAdapter;
import com.galtavik.common.data.JsonMap;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

final class BabyshowHandler extends Handler {
	final BabyshowActivity activity;
	
	BabyshowHandler(BabyshowActivity activity) {
		this.activity = activity;
	}
	
	// msg.what: 1 list loaded, 2 server error, 4 upload result, -1 network failure, -4 picture too large.
	// msg.arg1 names the list: 1 photos, 2 hot photos, 3 albums, 4 photos of an album.
	@Override
	public final void handleMessage(Message msg) {
		// Every message is dropped while cancelledByKey is set or loading is false, and then
		// onLoadFinished and hideProgress are not called either.
		if (activity.cancelledByKey || !activity.loading) return;
		switch (msg.what) {
		case 1:
			JsonMap data = (JsonMap) msg.obj;
			@SuppressWarnings("unchecked")
			ArrayList<JsonMap> list = (ArrayList<JsonMap>) data.get("list");
			// JsonMap reads an empty array as null; an empty page is an empty list here.
			if (list == null) list = new ArrayList<JsonMap>();
			switch (msg.arg1) {
			case 1:
				// A page of at least 20 items, the page_size PhotoListLoader sends for this type,
				// sets photoHasMore so BabyshowTab1Scroll asks for photoPage + 1.
				if (list != null && list.size() >= 20) {
					activity.photoHasMore = true;
					activity.setFooterView(msg.arg1);
				} else {
					activity.photoHasMore = false;
				}
				// A page counter of 0 means a fresh load: the received list becomes the backing
				// list of a new adapter, and the server message is toasted only in this case.
				if (activity.photoPage == 0) {
					activity.photoItems = list;
					activity.photoAdapter = new ThreadAdapter(
							activity, activity.photoGrid, activity.photoItems);
					activity.photoGrid.setAdapter(activity.photoAdapter);
					activity.showToast(data.getString("message"));
				} else {
					// Later pages are appended to the list the adapter was built with and the
					// adapter is refreshed, so photoItems must still be that same list.
					activity.photoItems.addAll(list);
					activity.photoAdapter.notifyDataSetChanged();
				}
				// Incremented once per applied page; after the first load photoPage is 1, and the
				// next scroll request passes 1 + 1 = 2.
				activity.photoPage++;
				break;
			case 2:
				if (list == null || list.size() < 20) {
					activity.hotHasMore = false;
					activity.hideFooterView(msg.arg1);
				} else {
					activity.hotHasMore = true;
					activity.setFooterView(msg.arg1);
				}
				if (activity.hotPage == 0) {
					activity.hotItems = list;
					activity.hotAdapter = new ThreadAdapter(
							activity, activity.hotGrid, activity.hotItems);
					activity.hotGrid.setAdapter(activity.hotAdapter);
					activity.showToast(data.getString("message"));
				} else {
					activity.hotItems.addAll(list);
					activity.hotAdapter.notifyDataSetChanged();
				}
				activity.hotPage++;
				break;
			// Albums share familyGrid with album photos; this case installs the AlbumAdapter that
			// BabyshowAlbumBackClick later puts back.
			case 3:
				if (list == null || list.size() < 20) {
					activity.familyHasMore = false;
					activity.hideFooterView(msg.arg1);
				} else {
					activity.familyHasMore = true;
					activity.setFooterView(msg.arg1);
				}
				if (activity.familyPage == 0) {
					activity.familyItems = list;
					activity.familyAdapter = new AlbumAdapter(
							activity, activity.familyGrid, activity.familyItems);
					activity.familyGrid.setAdapter(activity.familyAdapter);
					activity.showToast(data.getString("message"));
				} else {
					activity.familyItems.addAll(list);
					activity.familyAdapter.notifyDataSetChanged();
				}
				activity.familyPage++;
				break;
			case 4:
				// Album photos are requested 21 per page, so the threshold here is 21: 21 items
				// keep albumPhotosHasMore true, and 20 or fewer clear it.
				if (list == null || list.size() < 21) {
					activity.albumPhotosHasMore = false;
					activity.hideFooterView(msg.arg1);
				} else {
					activity.albumPhotosHasMore = true;
					activity.setFooterView(msg.arg1);
				}
				if (activity.albumPhotoPage == 0) {
					// The first album-photo page puts familyGrid into album mode: txtTitle becomes
					// visible, which the click and scroll listeners test, and the grid switches to
					// three columns.
					activity.familyView.findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
					activity.familyGrid.setNumColumns(3);
					activity.albumPhotos = list;
					activity.albumPhotoAdapter = new ThumbnailAdapter(activity, activity.familyGrid, activity.albumPhotos);
					activity.familyGrid.setAdapter(activity.albumPhotoAdapter);
					activity.showToast(data.getString("message"));
				} else {
					activity.albumPhotos.addAll(list);
					activity.albumPhotoAdapter.notifyDataSetChanged();
				}
				activity.albumPhotoPage++;
				break;
			}
			break;
		// Server-reported failure: msg.obj is the message string, shown through showMessage rather
		// than a toast, and the flag of the named list is cleared so scrolling does not ask again.
		case 2:
			switch (msg.arg1) {
			case 1:
				activity.photoHasMore = false;
				break;
			case 2:
				activity.hotHasMore = false;
				break;
			case 3:
				activity.familyHasMore = false;
				break;
			case 4:
				activity.albumPhotosHasMore = false;
				break;
			}
			activity.hideFooterView(msg.arg1);
			activity.showMessage(msg.obj.toString());
			break;
		// For upload results arg1 is -1 for a network failure, 1 for success and 2 for another
		// outcome whose text is in msg.obj.
		case 4:
			switch (msg.arg1) {
			case -1:
				activity.showToast("网络异常，请稍后重试");
				break;
			case 1:
				MobclickAgent.onEvent(activity, "39");
				ImageView img = (ImageView) activity.uploadView.findViewById(R.id.uploadImage);
				// Clearing the picked image and the description leaves the upload form empty for
				// the next photo.
				img.setImageDrawable(null);
				EditText txt = (EditText) activity.uploadView.findViewById(R.id.uploadDesc);
				txt.getText().clear();
				activity.showToast(msg.obj.toString());
				// After a successful upload the photo tab and the open album are marked for reload,
				// and a click on the photo tab is replayed 100 ms later.
				activity.markPhotosForReload();
				activity.markAlbumForReload();
				activity.uiHandler.postDelayed(
						new BabyshowDelayedClick(this), 100);
				break;
			case 2:
				activity.showToast(msg.obj.toString());
				break;
			}
			break;
		// Network failure: the message carries no payload, only arg1 naming the list, so only that
		// list's flag and footer are touched and a fixed text is shown.
		case -1:
			switch (msg.arg1) {
			case 1:
				activity.photoHasMore = false;
				break;
			case 2:
				activity.hotHasMore = false;
				break;
			case 3:
				activity.familyHasMore = false;
				break;
			case 4:
				activity.albumPhotosHasMore = false;
				break;
			}
			activity.hideFooterView(msg.arg1);
			activity.showToast("网络连接失败");
			break;
		// This case has no arg1 handling; only the toast is shown before the common finish steps.
		case -4:
			activity.showToast("图片太大，无法上传");
			break;
		}
		// Reached by every message that passed the guard, including unknown what values, so the
		// loading state ends for each of them.
		activity.onLoadFinished();
		activity.hideProgress();
	}
}
