/*
 * Lists article JsonMaps as bulleted "title" rows and marks those whose "withpic" is "1" with a
 * picture indicator. The constructor scales two title widths by the factor f. getView gives the
 * narrower width to rows that show the indicator.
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

public final class ArticleTitleAdapter extends BaseAdapter {
	private int picMaxWidth;
	private int plainMaxWidth;
	private LayoutInflater inflater;
	private List items;
	public ArticleTitleAdapter(Context context, List list, float f) {
		picMaxWidth = 249;
		plainMaxWidth = 270;
		inflater = LayoutInflater.from(context);
		items = list;
		// Casting truncates: with f 1.5, 270 gives 405 and 249 gives 373.5, so 373; the defaults
		// set above are always overwritten.
		plainMaxWidth = (int) (270F * f);
		picMaxWidth = (int) (249F * f);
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
		JsonMap jsonmap = (JsonMap) items.get(i);
		ArticleTitleHolder articletitleholder;
		if (view == null) {
			articletitleholder = new ArticleTitleHolder(this);
			view = inflater.inflate(R.layout.article_title_cell, null);
			articletitleholder.title = (TextView) view
					.findViewById(R.id.articleTitle);
			articletitleholder.picIndicator = view
					.findViewById(R.id.picIndicator);
			view.setTag(articletitleholder);
		} else {
			articletitleholder = (ArticleTitleHolder) view.getTag();
		}
		// Any value other than "1", null included, takes the plain width and hides the indicator.
		if ("1".equals(jsonmap.getString("withpic"))) {
			articletitleholder.title.setMaxWidth(picMaxWidth);
			// A plain title's indicator is GONE, so it takes no space.
			articletitleholder.picIndicator.setVisibility(View.VISIBLE);
		} else {
			articletitleholder.title.setMaxWidth(plainMaxWidth);
			articletitleholder.picIndicator.setVisibility(View.GONE);
		}
		articletitleholder.title.setText((new StringBuilder("\u2022 "))
				.append(jsonmap.getString("title")).toString());
		return view;
	}
}
