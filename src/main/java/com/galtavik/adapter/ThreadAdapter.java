/*
 * Lists thread JsonMaps as rows with a title, an author and date line, and a thumbnail. getView
 * binds through a ThreadHolder kept in the row tag. It requests the thumbnail from the shared
 * ImageCache with a ThreadImageCallback, which later locates the icon by its path tag within
 * parentView.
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

public final class ThreadAdapter extends BaseAdapter {
	/**
	 * ThreadImageCallback searches this view, so it must contain these rows' icons.
	 */
	View parentView;
	private ArrayList items;
	private LayoutInflater inflater;
	private ImageCache imageLoader;
	public ThreadAdapter(Context context, View view, ArrayList arraylist) {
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
		ThreadHolder threadholder;
		if (view == null) {
			threadholder = new ThreadHolder(this);
			view = inflater.inflate(R.layout.threadlistcell, null);
			threadholder.icon = (ImageView) view.findViewById(R.id.threadIcon);
			threadholder.title = (TextView) view.findViewById(R.id.TextView01);
			threadholder.subtitle = (TextView) view
					.findViewById(R.id.TextView02);
			view.setTag(threadholder);
		} else {
			threadholder = (ThreadHolder) view.getTag();
		}
		JsonMap jsonmap = (JsonMap) items.get(i);
		threadholder.title.setText(jsonmap.getString("title"));
		// Joins "uname", a fixed connector and "dateline_label" with no spaces added.
		threadholder.subtitle.setText((new StringBuilder())
				.append(jsonmap.getString("uname")).append("\u4E8E")
				.append(jsonmap.getString("dateline_label")).toString());
		// When "thumb_filepath" counts as empty, "filepath" is tried; if both are empty, the icon
		// is cleared and untagged.
		String path = jsonmap.getString("thumb_filepath");
		if (StringUtils.isEmpty(path))
			path = jsonmap.getString("filepath");
		if (!StringUtils.isEmpty(path)) {
			// Tagging by path lets a late load find this row, while a recycled row's new tag keeps
			// an old load off it.
			threadholder.icon.setTag(path);
			Drawable drawable = imageLoader.loadDrawable(path, new ThreadImageCallback(this), null);
			if (drawable != null)
				threadholder.icon.setImageDrawable(drawable);
			else
				threadholder.icon.setImageDrawable(null);
		} else {
			threadholder.icon.setTag(null);
			threadholder.icon.setImageDrawable(null);
		}
		return view;
	}
}
