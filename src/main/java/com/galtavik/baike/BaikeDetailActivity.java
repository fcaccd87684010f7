/*
 * Shows one article in a WebView with previous, next and favourite buttons, stepping through the
 * id list passed in the intent. onCreate validates the extras, scales the WebView font and calls
 * loadArticle. In collected mode the article is read at once from the local database; otherwise a
 * BaikeDetailLoadTask is queued and BaikeDetailHandler receives the result. processHtml narrows an
 * oversized image before the HTML is shown. The favourite branch of onClick saves whatever the
 * article field holds at that moment.
 */
package com.galtavik.baike;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.common.data.DatabaseHelper;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.core.MyAppliction;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaikeDetailActivity extends BaseActivity implements View.OnClickListener {
	Handler handler;
	JsonMap article;
	/**
	 * ids and index act as a cursor: once onCreate passes its checks, index points into ids, and
	 * the previous and next buttons wrap it around at both ends.
	 */
	private ArrayList ids;
	private int index;
	private boolean collected;
	TextView authorView;
	TextView titleView;
	WebView webView;

	public BaikeDetailActivity() {
		collected = false;
		handler = new BaikeDetailHandler(this);
	}

	final String processHtml(String str) {
		String strHtml = str;
		if (str != null) {
			// The target width is the screen width less 14 pixels, divided by the WebView scale.
			// For example, 480 px at scale 1.5 gives round(466 / 1.5) = 311.
			DisplayMetrics md = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(md);
			int deviceWidth = md.widthPixels;
			deviceWidth -= 14;
			deviceWidth = (int) Math.round(deviceWidth / webView.getScale());
			// The greedy group lets each match run to the last width attribute after an img tag on
			// the same line.
			String regEx_img = "<img(.*)width=\"(\\d+)\"";
			Pattern p_image = Pattern.compile(regEx_img);
			Matcher m_image = p_image.matcher(str);
			while (m_image.find()) {
				if (m_image.groupCount() < 2) {
					break;
				}
				int width = Integer.parseInt(m_image.group(2));
				// 使图片宽度自适应窗口宽度
				if (width > deviceWidth) {
					strHtml = strHtml.replaceAll("height=\"\\d+\"", "");
					strHtml = strHtml.replace("width=\""
							+ width + "\"", "width=\"" + deviceWidth
							+ "\"");
					break;
				}
			}
		} else {
			// A null body becomes an empty string, so the WebView is always given a value.
			strHtml = "";
		}
		return strHtml;

	}

	private void loadArticle(String id) {
		// The shown article is dropped, so a favourite tap before the new one arrives saves nothing.
		article = null;
		// Collected articles are read from the local database and shown directly, with no network
		// check or progress dialog.
		if (collected) {
			DatabaseHelper dbHelper = new DatabaseHelper(this);
			// This local copy is not assigned to the article field, which stays null. The
			// favourite button is hidden in this mode.
			JsonMap article = dbHelper.getBaikeArticle(id);

			String body = processHtml(article.getString("article_body"));
		    webView.loadDataWithBaseURL("",body, "text/html", "UTF-8", "");
			authorView.setText("作者：" + article.getString("article_writer") + "  更新："
					+ article.getString("article_pubdate"));
			titleView.setText(article.getString("article_title"));
		} else {
			ApiClient.getInstance();
			// Offline, the exit dialog is shown and nothing is queued.
			if(!ApiClient.isNetworkAvailable(this)){
				showNoNetworkExitDialog();
				return;
			}
			else{
				showProgress("加载中,请稍等...");
				MyAppliction.getInstance().execute(new BaikeDetailLoadTask(this, id));
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Going back from index 0 wraps to the last id; with three ids, index 0 becomes 2.
		case R.id.btnLast:
			index--;
			if (index < 0) {
				index = ids.size() -1 ;
			}
			loadArticle((String) ids.get(index));
			break;
		case R.id.btnNext:
			// Going forward from the last id wraps to 0; with three ids, index 2 becomes 0.
			index++;
			if (index >= ids.size()) {
				index = 0;
			}
			loadArticle((String) ids.get(index));
			break;
		case R.id.btnFavorite:
			// Nothing is saved while article is null, which is the case while a load is pending.
			// Before saving, the current id is written into the map so the stored copy carries the
			// id shown in the list.
			if (article != null) {
				article.put("id", ids.get(index));
				DatabaseHelper dbHelper = new DatabaseHelper(this);
				if (dbHelper.saveBaikeArticle(article)) {
					showToast("该信息收藏到“我的育宝-我的收藏中”，离线也可浏览。");
					MobclickAgent.onEvent(BaikeDetailActivity.this, "26");
				} else {
					showToast("收藏失败");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_detail);
		Bundle bundle = getIntent().getExtras();
		String id = bundle.getString("id");
		// isCollect selects the database-backed mode, which works without a network.
		collected = bundle.getBoolean("isCollect", false);
		ids = bundle.getStringArrayList("ids");
		// If the id list is missing or empty, or the requested id is not in it, the screen closes
		// before any view is set up.
		if (ids == null || ids.size() == 0) {
			finish();
			return;
		}
		index = ids.indexOf(id);
		if (-1 == index) {
			finish();
			return;
		}
		// navigation defaults to true.
		if (!bundle.getBoolean("navigation", true)) {
			findViewById(R.id.tab_navigation).setVisibility(View.GONE);
			findViewById(R.id.btnNext).setVisibility(View.GONE);
			findViewById(R.id.btnLast).setVisibility(View.GONE);
			((ImageView) findViewById(R.id.backB)).setImageResource(R.drawable.back_btn);
		}
		bindButtons();

		webView = (WebView) findViewById(R.id.wv);
		webView.getSettings().setSupportZoom(false);  
		webView.getSettings().setBuiltInZoomControls(false);
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);  
        WebSettings webSettings = webView.getSettings();
        // The default font size is scaled by screen density and reduced by 2; for example, 16 at
        // density 2.0 gives 30.
        float defaultSize = webView.getSettings().getDefaultFontSize();
        int newSize = (int)(metrics.density*defaultSize) - 2;
        webSettings.setDefaultFontSize(newSize);
		authorView = (TextView) findViewById(R.id.tvAuthor);
		titleView = (TextView) findViewById(R.id.tvTitle);
		findViewById(R.id.btnLast).setOnClickListener(this);
		findViewById(R.id.btnNext).setOnClickListener(this);
		// In normal mode the tabs and favourite button are active. Collected mode hides
		// navigation, paging and favourite, leaving a single article view.
		if (!collected) {
			findViewById(R.id.tab1).setOnClickListener(new BaikeDetailToBaikeListener(this));
			findViewById(R.id.tab2).setOnClickListener(new BaikeDetailToCateListener(this));
			findViewById(R.id.tab4).setOnClickListener(new BaikeDetailToHotWordListener(this));
			findViewById(R.id.tab3).setOnClickListener(new DetailSearchClickListener(this));
			findViewById(R.id.btnFavorite).setVisibility(View.VISIBLE);
			findViewById(R.id.btnFavorite).setOnClickListener(this);
		} else {
			findViewById(R.id.tab_navigation).setVisibility(View.GONE);
			findViewById(R.id.btnNext).setVisibility(View.GONE);
			findViewById(R.id.btnLast).setVisibility(View.GONE);
			findViewById(R.id.btnFavorite).setVisibility(View.GONE);
		}
		loadArticle(id);
	}
}
