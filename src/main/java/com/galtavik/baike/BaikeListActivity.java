/*
 * Lists the articles of one category, named by the typeId extra, with the same paging scheme as
 * the main feed. loadPage queues a ListLoadTask and ListLoadHandler reports back. The loading flag
 * stays true between the two, so listeners can tell a request is in flight.
 */
package com.galtavik.baike;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.adapter.ArticleTitleAdapter;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;

import java.util.ArrayList;

public class BaikeListActivity extends BaseActivity  {
	ListView listView;
	ArrayList items;
	Handler handler;
	View footerView;
	/**
	 * Last loaded page, starting at 0 so the first request in onCreate asks for page 1.
	 */
	int page;
	boolean loading;
	boolean hasMore;
	String typeId;
	ArticleTitleAdapter adapter;

	public BaikeListActivity() {
		page = 0;
		handler = new ListLoadHandler(this);
	}

	/**
	 * Only page 1 shows the progress dialog. loading is raised before the task is queued.
	 */
	private void loadPage(int pageNo) {
		if (pageNo == 1) {
			showProgress("加载中,请稍等...");
		}
		loading = true;
		MyAppliction.getInstance().execute(new ListLoadTask(this, pageNo));
	}

	// 供列表监听器和加载任务调用
	static void requestPage(BaikeListActivity activity, int pageNo) {
		activity.loadPage(pageNo);
	}

	static void showFooter(BaikeListActivity activity) {
		// The count check adds the shared footer view only once across page loads.
		if (activity.listView.getFooterViewsCount() == 0) {
			activity.listView.addFooterView(activity.footerView);
		}
	}

	// 每次加载结束后由ListLoadHandler调用，允许继续翻页
	void finishLoading() {
		loading = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_list);
		bindButtons();
		findViewById(R.id.tab1).setOnClickListener(new ListBaikeClickListener(this));
		findViewById(R.id.tab2).setOnClickListener(new ListCateClickListener(this));
		findViewById(R.id.tab4).setOnClickListener(new ListHotWordClickListener(this));
		findViewById(R.id.tab3).setOnClickListener(new ListSearchClickListener(this));
		footerView = getLayoutInflater().inflate(R.layout.list_footer, null);
		listView = (ListView) findViewById(R.id.lv);
		listView.setOnScrollListener(new ListScrollListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
		Bundle bundle = getIntent().getExtras();
		typeId = bundle.getString("typeId");
		// A missing or empty typeId closes the screen.
		if(StringUtils.isEmpty(typeId)){
			finish();
		}
		loadPage(page + 1);
	}

	@Override
	protected void onResume() {
		// This method only resets tab styles, so no tab is highlighted while a category list is
		// open.
		resetTabStyles();
		super.onResume();
	}
}
