package com.galtavik.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Row view cache for ArticleAdapter. The byte argument is ignored.
 */
final class ArticleHolder {
	final ArticleAdapter owner;
	TextView title;
	View deleteButton;

	private ArticleHolder(ArticleAdapter articleadapter) {
		owner = articleadapter;
	}

	ArticleHolder(ArticleAdapter articleadapter, byte byte0) {
		this(articleadapter);
	}
}
