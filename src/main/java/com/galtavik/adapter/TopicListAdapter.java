/*
 * Lists topic JsonMaps as rows with a bulleted subject, author and date, view and reply counts, a
 * flower count, a picture indicator and an avatar. getView keeps row views in a TopicRowHolder on
 * the row tag. It requests avatars from the shared ImageCache with a TopicImageCallback. Unlike
 * the path-tagged adapters, this one tags the avatar view with its position, not its URL.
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

public final class TopicListAdapter extends BaseAdapter {
	private int baseWidth;
	View parentView;
	private ArrayList items;
	private LayoutInflater inflater;
	private int textWidth;
	private ImageCache imageLoader;
	/**
	 * f scales both widths, and casting truncates: with f 1.5, 220 gives 330 and 199 gives 298.5,
	 * so 298.
	 */
	public TopicListAdapter(Context context, View view, ArrayList arraylist, float f) {
		items = null;
		inflater = null;
		baseWidth = 220;
		textWidth = 199;
		items = arraylist;
		parentView = view;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageCache.getInstance();
		baseWidth = (int) (baseWidth * f);
		textWidth = (int) (textWidth * f);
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
		TopicRowHolder holder;
		if (view == null) {
			holder = new TopicRowHolder(this);
			view = inflater.inflate(R.layout.topic_list_cell, null);
			holder.titleView =
					(TextView) view.findViewById(R.id.topicTitle);
			holder.subtitleView =
					(TextView) view.findViewById(R.id.subTitle);
			holder.countsView = (TextView) view.findViewById(R.id.author);
			holder.flowersView =
					(TextView) view.findViewById(R.id.posttime);
			holder.thumbView = (ImageView) view.findViewById(R.id.icon);
			holder.picIndicator = view.findViewById(R.id.topicRow);
			view.setTag(holder);
		} else {
			holder = (TopicRowHolder) view.getTag();
		}
		JsonMap jsonmap = (JsonMap) items.get(i);
		// A null entry leaves the row as inflated or as last bound, and the row is still returned.
		if (jsonmap != null) {
			// Only "withpic" equal to "1" shows picIndicator. Any other value hides it with GONE.
			if ("1".equals(jsonmap.getString("withpic"))) {
				// Both branches apply the same scaled textWidth; only the indicator's visibility
				// differs.
				holder.titleView.setMaxWidth(textWidth);
				holder.picIndicator.setVisibility(View.VISIBLE);
			} else {
			   holder.titleView.setMaxWidth(textWidth);
				holder.picIndicator.setVisibility(View.GONE);
			} 
			holder.titleView.setText((new StringBuilder("\u2022 ")).append(jsonmap.getString("subject")).toString());
			// Starts with four spaces, then "username", a fixed connector with spaces, and
			// "dateline".
			holder.subtitleView.setText((new StringBuilder("    ")).append(jsonmap.getString("username")).append(" \u4E8E  ").append(jsonmap.getString("dateline")).toString());
			// countsView, in the "author" slot, shows the "viewnum" and "replynum" counts.
			holder.countsView.setText((new StringBuilder("    ")).append(jsonmap.getString("viewnum")).append(" \u6B21\u9605\u8BFB  |  ").append(jsonmap.getString("replynum")).append(" \u4E2A\u8BC4\u8BBA").toString());
			// flowersView, in the "posttime" slot, shows "flowernum".
			holder.flowersView.setText((new StringBuilder("  |  ")).append(jsonmap.getString("flowernum")).append(" \u6735").toString());
			String avatarUrl = jsonmap.getString("avatar");
			if(!StringUtils.isEmpty(avatarUrl)) {
				// The tag is "_" plus the position, e.g. "_3" for row 3. The same string goes to
				// loadDrawable as its third argument, so a recycled row moved to another position
				// no longer carries the old key.
				holder.thumbView.setTag((new StringBuilder("_")).append(i).toString());
				Drawable drawable = imageLoader.loadDrawable(avatarUrl, new TopicImageCallback(this), (new StringBuilder("_")).append(i).toString());
				if(drawable != null)
					holder.thumbView.setImageDrawable(drawable);
				else
					holder.thumbView.setImageDrawable(null);
			} else {
				// Clearing the tag keeps an avatar load from an earlier position from matching
				// this view.
				holder.thumbView.setTag(null);
				holder.thumbView.setImageDrawable(null);
			}
		}
		return view;
	}
}
