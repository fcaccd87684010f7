/*
 * Binds album JsonMaps to rows showing the name with its picture count, the update time and a
 * cover. getView reuses rows through an AlbumHolder kept in the view tag. It starts cover loads
 * through the shared ImageCache with an AlbumImageCallback, which later finds the cover by its
 * path tag inside parentView.
 */
package com.galtavik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtavik.R;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ImageCache;
import com.galtavik.common.utils.StringUtils;

import java.util.ArrayList;

public final class AlbumAdapter extends BaseAdapter {
	/**
	 * AlbumImageCallback searches this view for the ImageView tagged with a finished path, so it
	 * must be the list that holds these rows.
	 */
	View parentView;
	private ArrayList items;
	private LayoutInflater inflater;
	private ImageCache imageLoader;
	public AlbumAdapter(Context context, View view, ArrayList arraylist) {
		inflater = null;
		items = arraylist;
		parentView = view;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageCache.getInstance();
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return items.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		AlbumHolder holder;
		if (view == null) {
			holder = new AlbumHolder(this);
			view = inflater.inflate(R.layout.albumlistcell, null);
			holder.icon = (ImageView) view.findViewById(R.id.albumCover);
			holder.title = (TextView) view.findViewById(R.id.albumName);
			holder.subtitle = (TextView) view.findViewById(R.id.albumTime);
			view.setTag(holder);
		} else {
			holder = (AlbumHolder) view.getTag();
		}
		JsonMap jsonmap = (JsonMap) items.get(i);
		// For albumname "Trip" and picnum "12" the title reads "Trip(12)".
		holder.title.setText((new StringBuilder()).append(jsonmap.getString("albumname")).append("(").append(jsonmap.getString("picnum")).append(")").toString());
		holder.subtitle.setText(jsonmap.getString("updatetime"));
		String path = jsonmap.getString("pic");
		if (!StringUtils.isEmpty(path)) {
			// Tagging with the path lets a late load reach this row; a recycled row gets the new
			// path, so an old load no longer matches it.
			holder.icon.setTag(path);
			Drawable drawable = imageLoader.loadDrawable(path, new AlbumImageCallback(this), null);
			if (drawable != null)
				holder.icon.setImageDrawable(drawable);
			else
				holder.icon.setImageDrawable(null);
		} else {
			// Clearing the tag keeps a load started for this view's earlier item from matching it.
			holder.icon.setTag(null);
			holder.icon.setImageDrawable(null);
		}
		return view;
	}
}
