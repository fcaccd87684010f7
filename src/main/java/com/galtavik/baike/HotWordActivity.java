/*
 * Runs keyword searches over articles, with a history dropdown. The search button and the editor
 * listeners lead to search, which records the keyword in the local history table and queues a
 * HotWordSearchTask; HotWordHandler fills resultList from the result. The fields showingHistory,
 * loading, page and keyword are shared with the listener and handler objects created in onCreate.
 * A new keyword always restarts paging from page 1.
 */
package com.galtavik.baike;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.adapter.ArticleTitleAdapter;
import com.galtavik.common.data.DatabaseHelper;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HotWordActivity extends BaseActivity  implements View.OnClickListener {
	ListView resultList;
	ListView historyList;
	ArrayList items;
	Handler handler;
	View footerView;
	EditText searchInput;
	int page ;
	boolean loading;
	boolean hasMore;
	boolean showingHistory;
	String keyword;
	ArticleTitleAdapter adapter;

	public HotWordActivity() {
		page = 0;
		showingHistory = false;
		handler = new HotWordHandler(this);
	}
	
	/**
	 * The network is checked first; offline, the exit dialog appears and neither history nor
	 * loading is touched. Every call that gets past the check saves the keyword to history again,
	 * later pages included.
	 */
	final void search(final String keyword,final int page) {
		ApiClient.getInstance();
		if(!ApiClient.isNetworkAvailable(this)){
			showNoNetworkExitDialog();
			return;
		}
		// Only the first page shows the progress dialog; later pages load without it.
		if (page == 1) {
			showProgress("加载中,请稍等...");
		}
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		dbHelper.saveHistorySearch(keyword);
		loading = true;
		MyAppliction.getInstance().execute(new HotWordSearchTask(this, keyword, page));
	}

	static void showFooter(HotWordActivity activity) {
		// The count check adds the shared footer view only once across result pages.
		if (activity.resultList.getFooterViewsCount() == 0) {
			activity.resultList.addFooterView(activity.footerView);
		}
	}

	// 每次搜索结束后由HotWordHandler调用，允许继续翻页
	void finishLoading() {
		loading = false;
	}

	// 新关键词从第1页开始，HotWordHandler在page为0时重建结果列表
	void clearResults() {
		page = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchhotwordtext);
		bindButtons();
		findViewById(R.id.tab1).setOnClickListener(new HotWordToBaikeListener(this));
		findViewById(R.id.tab2).setOnClickListener(new HotWordToCateListener(this));
		findViewById(R.id.tab3).setOnClickListener(new HotWordToSearchListener(this));
		historyList = (ListView) findViewById(R.id.lvSuggest);
		footerView = getLayoutInflater().inflate(R.layout.list_footer, null);
		searchInput = (EditText) findViewById(R.id.etSearch);
		searchInput.setOnKeyListener(new HotWordKeyListener(this));
		searchInput.setOnClickListener(new HotWordDropdownClickListener(this));
		searchInput.setOnEditorActionListener(new HotWordEditorActionListener(this));
		resultList = (ListView) findViewById(R.id.lvList);
		resultList.setOnScrollListener(new HotWordScrollListener(this));
		resultList.setOnTouchListener(new HotWordTouchListener(this));
		resultList.setOnItemClickListener(new HotWordItemClickListener(this));
		historyList.setOnItemClickListener(new HotWordSuggestionClickListener(this));
		findViewById(R.id.btnSearch).setOnClickListener(this);
		findViewById(R.id.btnSearchClear).setOnClickListener(this);
		MobclickAgent.onEvent(this, "22");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the history dropdown is showing, any key, Back included, only hides it and is
		// consumed. Otherwise the default key handling applies.
		boolean handled;
		if (showingHistory) {
			showingHistory = false;
			historyList.setVisibility(View.INVISIBLE);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onRestart() {
		MobclickAgent.onEvent(HotWordActivity.this, "22");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		resetTabStyles();
		// Tabs are reset first so that only tab4 shows as selected.
		styleTabSelected((TextView) findViewById(R.id.tab4)); 
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnSearchClear:
				// Clearing the text also closes the dropdown if it is open.
				searchInput.getText().clear();
				if (showingHistory) {
					showingHistory = false;
					historyList.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.btnSearch:
				// The keyword is trimmed, so input of only spaces counts as empty and shows a
				// toast instead of searching.
				keyword = searchInput.getText().toString().trim();
				if (!StringUtils.isEmpty(keyword)) {
					historyList.setVisibility(View.INVISIBLE);
					showingHistory = false;
					// page is set to 0 before page 1 is requested, so the results start a fresh
					// list.
					page = 0;
					search(keyword, 1);
				} else {
					showToast("请输入关键词");
				}
				break;
			default:
				break;
		}
	}
}
