package com.galtavik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache for SpecialListAdapter. The byte argument is ignored and only selects this
 * constructor.
 */
final class ImageTextHolder {
	final SpecialListAdapter owner;
	ImageView icon;
	TextView title;

	private ImageTextHolder(SpecialListAdapter speciallistadapter) {
		owner = speciallistadapter;
	}

	ImageTextHolder(SpecialListAdapter speciallistadapter, byte byte0) {
		this(speciallistadapter);
	}
}
