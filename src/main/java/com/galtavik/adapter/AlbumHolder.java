package com.galtavik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache for AlbumAdapter. The byte argument is ignored.
 */
final class AlbumHolder {
	final AlbumAdapter owner;
	ImageView icon;
	TextView title;
	TextView subtitle;

	private AlbumHolder(AlbumAdapter albumadapter) {
		owner = albumadapter;
	}

	AlbumHolder(AlbumAdapter albumadapter, byte byte0) {
		this(albumadapter);
	}
}
