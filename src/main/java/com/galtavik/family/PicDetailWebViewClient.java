/*
 * WebView client that shows the activity's progress dialog when a page starts loading and hides it
 * when loading finishes.
 */
package com.galtavik.family;

import android.graphics.Bitmap;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PicDetailWebViewClient extends WebViewClient {

	final PicDetailActivity activity;
	
	PicDetailWebViewClient(PicDetailActivity activity){
		this.activity = activity;
	}
	
    @Override
    final public void onPageFinished(WebView view, String url) {    
    	try{
    		activity.hideProgress();
    	}
    	catch(WindowManager.BadTokenException ex){}
        super.onPageFinished(view, url);
    }
    
    @Override
    final public void onPageStarted(WebView view, String url, Bitmap favicon) {
    	try{
    		activity.showProgress("加载中，请稍后...");
    	}
    	catch(WindowManager.BadTokenException ex){}
        super.onPageStarted(view, url, favicon);
    }
}
