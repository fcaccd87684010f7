package com.galtavik.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Row view cache for ArticleTitleAdapter. The byte argument is ignored.
 */
final class ArticleTitleHolder {
	final ArticleTitleAdapter owner;
	TextView title;
	View picIndicator;

	private ArticleTitleHolder(ArticleTitleAdapter articletitleadapter) {
		owner = articletitleadapter;
	}

	ArticleTitleHolder(ArticleTitleAdapter articletitleadapter, byte byte0) {
		this(articletitleadapter);
	}
}
