/*
 * Lists article JsonMaps as bulleted "article_title" rows, each with a delete button shown only in
 * edit mode. Each inflated row gets one ArticleDeleteListener, which reads the position stored on
 * its button. It removes that entry and reaches it through the package-visible items and context
 * fields.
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

public final class ArticleAdapter extends BaseAdapter {
	private boolean editMode;
	private LayoutInflater inflater;
	Context context;
	List items;
	public ArticleAdapter(Context context1, List list) {
		editMode = false;
		inflater = LayoutInflater.from(context1);
		context = context1;
		items = list;
	}

	/**
	 * Redraws all visible rows so their delete buttons follow the new mode at once.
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
		ArticleHolder articleholder;
		if (view == null) {
			articleholder = new ArticleHolder(this);
			view = inflater.inflate(R.layout.text_title_cell, null);
			articleholder.title = (TextView) view.findViewById(R.id.title);
			articleholder.deleteButton = view.findViewById(R.id.deleteButton);
			articleholder.deleteButton
					.setOnClickListener(new ArticleDeleteListener(this));
			view.setTag(articleholder);
		} else {
			articleholder = (ArticleHolder) view.getTag();
		}
		// Set on every bind, not only at inflation, since a recycled row moves to a new position.
		articleholder.deleteButton.setTag(Integer.valueOf(i));
		articleholder.title.setText((new StringBuilder("\u2022 "))
				.append(((JsonMap) items.get(i))
						.getString("article_title")).toString());
		articleholder.deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
		return view;
	}
}
