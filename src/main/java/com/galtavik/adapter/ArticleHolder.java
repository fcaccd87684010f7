/*
 * Keeps an article row's title view and delete button so recycled rows skip the lookups.
 */
package com.galtavik.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Row view cache for ArticleAdapter.
 */
final class ArticleHolder {
	final ArticleAdapter owner;
	TextView title;
	View deleteButton;

	ArticleHolder(ArticleAdapter articleadapter) {
		owner = articleadapter;
	}
}
