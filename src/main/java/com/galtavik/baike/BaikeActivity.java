/*
 * Shows the paged article feed on the first tab. onCreate wires the tab, scroll and item listeners
 * and requests page 1. loadPage hands a BaikeListLoadTask to the application executor, and
 * BaikeHandler and the listeners call back into the static helpers and onLoadFinished. The loading
 * flag is shared state: it is set when a request starts and cleared when a load ends. Apart from
 * page starting at 0, the package-visible fields page, hasMore, items, headId and adapter are not
 * written in this class.
 */
package com.galtavik.baike;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.adapter.ArticleTitleAdapter;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.AdHelper;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ImageCache;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BaikeActivity extends BaseActivity  {
	ListView listView;
	ArrayList items;
	Handler handler;
	View footerView;
	/**
	 * Last loaded page number; starting at 0 makes the first request in onCreate ask for page 1.
	 */
	int page;
	boolean loading;
	boolean hasMore;
	String headId;
	ArticleTitleAdapter adapter;
	public BaikeActivity() {
		page = 0;
		handler = new BaikeHandler(this);
	}

	/**
	 * Only page 1 shows the blocking progress dialog, and later pages load without it. loading is
	 * raised before the task is queued, so it is already true by the time the task runs.
	 */
	private void loadPage(int pageNo) {
		if (pageNo == 1) {
			showProgress("加载中,请稍等...");
		}
		loading = true;
		MyAppliction.getInstance().execute(new BaikeListLoadTask(this, pageNo));
	}

	// 供列表监听器和加载任务调用
	static void requestPage(BaikeActivity activity, int pageNo) {
		activity.loadPage(pageNo);
	}

	// 在列表顶部添加推荐文章
	static void addHeader(BaikeActivity activity, JsonMap item) {
		View header = LayoutInflater.from(activity).inflate(R.layout.baike_list_first_view, null);
		ImageView imageView = (ImageView) header.findViewById(R.id.baike_list_first_img);
		String imgUrl = item.getString("litpic");
		// With no image URL the header keeps the layout's image. A null from the cache also leaves
		// the view unset here.
		if (!StringUtils.isEmpty(imgUrl)) {
			Drawable cachedImage = ImageCache.getInstance().loadDrawable(imgUrl, new BaikeImageLoadCallback(activity), null);
			if (cachedImage != null) {
				imageView.setImageDrawable(cachedImage);
			}
		}
		((TextView) header.findViewById(R.id.baike_list_first_content_tv)).setText(item.getString("desc"));
		((TextView) header.findViewById(R.id.baike_list_first_title_tv)).setText(item.getString("title"));
		// The item is stored on the header view, so the click listener attached next can reach the
		// article data through the view it receives.
		header.setTag(item);
		header.setOnClickListener(new BaikeItemTagClickListener(activity));
		activity.listView.addHeaderView(header);
	}

	static void showFooter(BaikeActivity activity) {
		// The count check keeps the single footer view from being added again when later pages
		// load.
		if (activity.listView.getFooterViewsCount() == 0) {
			activity.listView.addFooterView(activity.footerView);
		}
	}

	// 每次加载结束后由BaikeHandler调用，允许继续翻页
	void onLoadFinished() {
		loading = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_list);
		bindButtons();
		findViewById(R.id.tab2).setOnClickListener(new BaikeToCateListener(this));
		findViewById(R.id.tab4).setOnClickListener(new BaikeToHotWordListener(this));
		findViewById(R.id.tab3).setOnClickListener(new BaikeToSearchListener(this));
		footerView = getLayoutInflater().inflate(R.layout.list_footer, null);
		listView = (ListView) findViewById(R.id.lv);
		listView.setOnScrollListener(new BaikeScrollListener(this));
		listView.setOnItemClickListener(new BaikeItemClickListener(this));
		ApiClient.getInstance();
		// Without a network the exit dialog is shown and no page is requested.
		if(!ApiClient.isNetworkAvailable(this)){
			showNoNetworkExitDialog();
		}
		else{
			loadPage(page + 1);
		}
		MobclickAgent.onEvent(this, "19");
		AdHelper.loadAd("2",this,new Handler());
	}

	@Override
	protected void onRestart() {
		// The same event as in onCreate is logged here too, so returning to this screen is counted
		// again.
		MobclickAgent.onEvent(BaikeActivity.this, "19");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		resetTabStyles();
		// Tab styles are reset before tab1 is marked, so only this screen's tab appears selected.
		styleTabSelected((TextView) findViewById(R.id.tab1)); 
		super.onResume();
	}
}
