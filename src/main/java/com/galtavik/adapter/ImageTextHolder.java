/*
 * Keeps an icon and a title view so a recycled row needs no fresh lookups.
 */
package com.galtavik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache for SpecialListAdapter.
 */
final class ImageTextHolder {
	final SpecialListAdapter owner;
	ImageView icon;
	TextView title;

	ImageTextHolder(SpecialListAdapter speciallistadapter) {
		owner = speciallistadapter;
	}
}
