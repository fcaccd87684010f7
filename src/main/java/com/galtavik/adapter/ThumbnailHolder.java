package com.galtavik.adapter;

import android.widget.ImageView;

/**
 * Cell view cache for ThumbnailAdapter. The byte argument is ignored.
 */
final class ThumbnailHolder {
	final ThumbnailAdapter owner;
	ImageView icon;

	private ThumbnailHolder(ThumbnailAdapter thumbnailadapter) {
		owner = thumbnailadapter;
	}

	ThumbnailHolder(ThumbnailAdapter thumbnailadapter, byte byte0) {
		this(thumbnailadapter);
	}
}
