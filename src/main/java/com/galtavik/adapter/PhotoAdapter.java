/*
 * Shows photo JsonMaps as image cells, with a delete button visible only in edit mode. Images come
 * from ImageCache.loadCachedDrawable with AppConfig.imageDir and the item's "filepath".
 * PhotoImageCallback later finds the cell's ImageView by that path inside parentView. Each
 * inflated cell's PhotoDeleteListener uses the position tag on its button and the package-visible
 * items and context.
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
import com.galtavik.common.AppConfig;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ImageCache;
import com.galtavik.common.utils.StringUtils;

import java.util.ArrayList;

public final class PhotoAdapter extends BaseAdapter {
	private boolean editMode;
	/**
	 * Must be the view holding these cells, since image callbacks search it by tag.
	 */
	View parentView;
	private LayoutInflater inflater;
	private ImageCache imageLoader;
	Context context;
	ArrayList items;

	public PhotoAdapter(Context context1, View view, ArrayList arraylist) {
		inflater = null;
		editMode = false;
		items = arraylist;
		parentView = view;
		inflater = LayoutInflater.from(context1);
		imageLoader = ImageCache.getInstance();
		context = context1;
	}

	/**
	 * Rebinds visible cells so their delete buttons appear or vanish right away.
	 */
	public final void setEditMode(boolean flag) {
		editMode = flag;
		notifyDataSetChanged();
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
		PhotoHolder photoholder;
		if (view == null) {
			photoholder = new PhotoHolder(this);
			view = inflater.inflate(R.layout.photocell, null);
			photoholder.icon = (ImageView) view.findViewById(R.id.photoImage);
			photoholder.deleteButton = view.findViewById(R.id.photoDeleteButton);
			photoholder.deleteButton
					.setOnClickListener(new PhotoDeleteListener(this));
			view.setTag(photoholder);
		} else {
			photoholder = (PhotoHolder) view.getTag();
		}
		// Rewritten on every bind because recycled cells change position.
		photoholder.deleteButton.setTag(Integer.valueOf(i));
		photoholder.deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
		String path = ((JsonMap) items.get(i)).getString("filepath");
		if (!StringUtils.isEmpty(path)) {
			// The path tag is the key PhotoImageCallback matches; the else branch nulls it so an
			// old load cannot land here.
			photoholder.icon.setTag(path);
			Drawable drawable = imageLoader.loadCachedDrawable(AppConfig.imageDir, path,
					new PhotoImageCallback(this), null);
			if (drawable != null)
				photoholder.icon.setImageDrawable(drawable);
			else
				photoholder.icon.setImageDrawable(null);
		} else {
			photoholder.icon.setTag(null);
			photoholder.icon.setImageDrawable(null);
		}
		return view;
	}
}
