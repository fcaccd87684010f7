/*
 * Keeps a title row's text view and picture indicator so getView can reset both on reuse.
 */
package com.galtavik.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Row view cache for ArticleTitleAdapter.
 */
final class ArticleTitleHolder {
	final ArticleTitleAdapter owner;
	TextView title;
	View picIndicator;

	ArticleTitleHolder(ArticleTitleAdapter articletitleadapter) {
		owner = articletitleadapter;
	}
}
