/*
 * Keeps the one image view of a thumbnail cell across rebinds.
 */
package com.galtavik.adapter;

import android.widget.ImageView;

/**
 * Cell view cache for ThumbnailAdapter.
 */
final class ThumbnailHolder {
	final ThumbnailAdapter owner;
	ImageView icon;

	ThumbnailHolder(ThumbnailAdapter thumbnailadapter) {
		owner = thumbnailadapter;
	}
}
