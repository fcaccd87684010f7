/*
 * Shows image JsonMaps as cells holding only a thumbnail. Each bind picks "thumb_filepath",
 * falling back to "filepath", and asks the shared ImageCache for it with a ThumbnailLoadCallback.
 * That callback later finds the cell by its path tag inside parentView. A non-null drawable
 * returned at once is shown straight away.
 */
package com.galtavik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galtavik.R;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ImageCache;
import com.galtavik.common.utils.StringUtils;

import java.util.ArrayList;

public final class ThumbnailAdapter extends BaseAdapter {
	/**
	 * Callbacks search this view by tag, so it must be the one holding the cells.
	 */
	View parentView;
	private ArrayList items;
	private LayoutInflater inflater;
	private ImageCache imageLoader;
	public ThumbnailAdapter(Context context, View view, ArrayList arraylist) {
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
		ThumbnailHolder thumbnailholder;
		if (view == null) {
			thumbnailholder = new ThumbnailHolder(this);
			view = inflater.inflate(R.layout.imagethumbcell, null);
			thumbnailholder.icon = (ImageView) view
					.findViewById(R.id.ImageView01);
			view.setTag(thumbnailholder);
		} else {
			thumbnailholder = (ThumbnailHolder) view.getTag();
		}
		String path = ((JsonMap) items.get(i)).getString("thumb_filepath");
		// The fallback applies only when the thumbnail path counts as empty; if both are empty,
		// the cell is left blank.
		if (StringUtils.isEmpty(path))
			path = ((JsonMap) items.get(i)).getString("filepath");
		if (!StringUtils.isEmpty(path)) {
			thumbnailholder.icon.setTag(path);
			Drawable drawable = imageLoader.loadDrawable(path,
					new ThumbnailLoadCallback(this), null);
			if (drawable != null)
				thumbnailholder.icon.setImageDrawable(drawable);
			else
				thumbnailholder.icon.setImageDrawable(null);
		} else {
			// Nulling the tag stops a load started for this view's earlier item from matching it.
			thumbnailholder.icon.setTag(null);
			thumbnailholder.icon.setImageDrawable(null);
		}
		return view;
	}
}
