/*
 * Moves GestationActivity's shared weekIndex back one, wrapping from 0 to the last week, and
 * redraws the growth page for that week. The WebView gets an img tag followed by the stored growth
 * HTML. The picture is the remote week image, or a file URL when a copy already exists in
 * AppConfig.imageDir. The image downloader is then asked to load it, with a callback that does
 * nothing.
 */
package com.galtavik.tips;

import com.galtavik.R;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galtavik.common.AppConfig;
import com.galtavik.common.utils.FileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Map;

/**
 * 上一周
 */
final class PreviousGrowthClickListener implements View.OnClickListener {
	final GestationActivity activity;

	PreviousGrowthClickListener(GestationActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.weekIndex--;
		if (activity.weekIndex < 0) {
			activity.weekIndex = activity.weeks.size() - 1;
		}
		((TextView) activity.findViewById(R.id.yuqi_showmonth_submmit)).setText("第 " + String.valueOf(activity.weekIndex + 1) + "周");
		final Map<String, String> growth = activity.dbHelper.getPregGrowth(String.valueOf(activity.weeks.get(activity.weekIndex)));
		WebView view = (WebView) activity.findViewById(R.id.yuqi_grownImage_webView);
		// The pattern #00 pads the week to two digits, e.g. 7 becomes 07.
		String imagePath = "http://mobile.tips-app.example/images/yqzd_" + (new DecimalFormat("#00").format(activity.weeks.get(activity.weekIndex))) + ".jpg";
		// 是否有本地图片
		File imageFile = new File(AppConfig.imageDir + FileUtils.sanitizeFileName(imagePath));
		if (imageFile.exists()) {
			imagePath = "file://" + imageFile.getPath();
		}
		// 缩放
		String image = "<img src=\"" + imagePath + "\" width=\"" + Math.round((activity.screenWidth / view.getScale()) - 3) + "\" />";
		view.loadDataWithBaseURL("", image + growth.get("growth"), "text/html", "UTF-8", "");
		// reload image
		activity.imageDownloader.loadCachedDrawable(AppConfig.imageDir, imagePath, new PreviousGrowthImageCallback(this), String.valueOf(activity.weekIndex));
	}
}
