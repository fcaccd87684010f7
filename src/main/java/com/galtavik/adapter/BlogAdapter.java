/*
 * Lists blog JsonMaps as bulleted "subject" rows, with a delete button visible only in edit mode.
 * Each inflated row gets a BlogDeleteListener, which reads the position stored on its button. The
 * listener reaches items and context through the adapter's package-visible fields.
 */
package com.galtavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtavik.R;
import com.galtavik.common.data.JsonMap;

import java.util.List;

public final class BlogAdapter extends BaseAdapter {
	private boolean editMode;
	private LayoutInflater inflater;
	Context context;
	List items;
	public BlogAdapter(Context context1, List list) {
		editMode = false;
		inflater = LayoutInflater.from(context1);
		context = context1;
		items = list;
	}

	/**
	 * Calls notifyDataSetChanged so every visible row rebinds and shows or hides its delete
	 * button.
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
		BlogHolder blogholder;
		if (view == null) {
			blogholder = new BlogHolder(this);
			view = inflater.inflate(R.layout.text_title_cell, null);
			blogholder.title = (TextView) view.findViewById(R.id.title);
			blogholder.deleteButton = view.findViewById(R.id.deleteButton);
			blogholder.deleteButton
					.setOnClickListener(new BlogDeleteListener(this));
			view.setTag(blogholder);
		} else {
			blogholder = (BlogHolder) view.getTag();
		}
		// Refreshed on each bind because a recycled row now stands for position i, not its old
		// one.
		blogholder.deleteButton.setTag(Integer.valueOf(i));
		blogholder.title.setText((new StringBuilder("\u2022 "))
				.append(((JsonMap) items.get(i)).getString("subject"))
				.toString());
		blogholder.deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
		return view;
	}
}
