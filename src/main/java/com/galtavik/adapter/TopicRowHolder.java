/*
 * Holds one topic row's child views so a reused row can be rebound without searching its layout
 * again.
 */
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
    
	TopicRowHolder(TopicListAdapter host) {
		this.host = host;
	}
}
