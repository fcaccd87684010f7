/*
 * Untitled activity whose WebView loads the "path" extra as a URL or, when path is empty, the
 * "html" extra as markup. A close image finishes it through WebviewCloseListener.
 */
package com.galtavik.common.controls;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.galtavik.R;
import com.galtavik.common.utils.StringUtils;

public class WebviewDialog extends Activity{
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview_dialog);
		Bundle bd = getIntent().getExtras();
		if(bd == null){
			finish();
			// finish does not end onCreate, so return stops the extras from being read.
			return;
		}
		WebView wv = (WebView)this.findViewById(R.id.comm_webview);
		String path = bd.getString("path");
		String html = bd.getString("html");
		if(!StringUtils.isEmpty(path)){
			//如果指定了URL
			wv.loadUrl(path);
		}else{
			//如果是HTML代码
			if(!StringUtils.isEmpty(html)){
				// On this branch path is empty or null and is passed as the base URL.
				wv.loadDataWithBaseURL(path, html, "text/html", "UTF-8", "");
			}
		}
		findViewById(R.id.iv_close).setOnClickListener(new WebviewCloseListener(this));
	}
}
