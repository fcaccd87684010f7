/*
 * Scrolls the comment WebView to the bottom each time a page finishes, with y = content height ×
 * scale, so the scroll is in pixels. The first load only clears the first-load flag through
 * endFirstLoad.
 */
package com.galtavik.family;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CommentWebViewClient extends WebViewClient {
	final LogCommentActivity activity;

	CommentWebViewClient(LogCommentActivity activity) {
		this.activity = activity;
	}

	public final void onPageFinished(WebView view, String url) {
		if (!activity.firstLoad) {
			int y = (int) (activity.webView.getContentHeight() * activity.webView.getScale());
			activity.webView.scrollTo(0, y);
			super.onPageFinished(view, url);
		}

		activity.endFirstLoad();
	}
}
