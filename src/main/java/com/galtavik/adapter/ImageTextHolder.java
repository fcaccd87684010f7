package com.galtavik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache for ShopListAdapter. The byte argument is ignored and only selects this
 * constructor.
 */
final class ImageTextHolder {
	final ShopListAdapter owner;
	ImageView icon;
	TextView title;

	private ImageTextHolder(ShopListAdapter shoplistadapter) {
		owner = shoplistadapter;
	}

	ImageTextHolder(ShopListAdapter shoplistadapter, byte byte0) {
		this(shoplistadapter);
	}
}
