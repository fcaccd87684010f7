/*
 * Scrolls the picture-comment WebView to its bottom when a page finishes, with y = content height
 * × scale to get pixels. This is skipped on the first load, which only clears the first-load flag
 * through endFirstLoad.
 */
package com.galtavik.family;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PicCommentWebViewClient extends WebViewClient {
	final PicCommentActivity activity;

	PicCommentWebViewClient(PicCommentActivity activity) {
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
