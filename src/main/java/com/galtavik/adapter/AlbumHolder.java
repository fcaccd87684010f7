/*
 * Caches the cover, name and time views found once when an album row is inflated.
 */
package com.galtavik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache for AlbumAdapter.
 */
final class AlbumHolder {
	final AlbumAdapter owner;
	ImageView icon;
	TextView title;
	TextView subtitle;

	AlbumHolder(AlbumAdapter albumadapter) {
		owner = albumadapter;
	}
}
