package com.galtavik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class TopicRowHolder
{
	TextView subtitleView;
	final TopicListAdapter host;
	TextView countsView;
	View picIndicator;
	TextView titleView;
	ImageView thumbView;
	TextView flowersView;
    
	private TopicRowHolder(TopicListAdapter host) {
		this.host = host;
	}

	/**
	 * The byte argument is ignored and only selects this constructor over the private one.
	 */
	TopicRowHolder(TopicListAdapter host, byte ignored) {
		this(host);
	}
}
