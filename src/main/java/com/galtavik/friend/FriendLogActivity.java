/*
 * Lists blog articles from Api_blogarticle_frdlist.php for the current user, 20 per page. loadPage
 * sets loading and queues a LogLoadTask on the app executor; LogHandler then installs or appends
 * the page, advances page, manages the footer and clears loading, and LogScrollListener calls
 * loadPage(page+1) at the bottom while hasMore is set.
 */
package com.galtavik.friend;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.adapter.TopicListAdapter;
import com.galtavik.core.MyAppliction;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FriendLogActivity extends BaseActivity
{
	ArrayList items;
	TopicListAdapter adapter;
	float density=1.0f;
	boolean loading=false;
	boolean hasMore=false;
	/**
	 * Count of pages loaded so far; while it is 0 the next reply replaces the list instead of
	 * appending.
	 */
	int page=0;
	View footerView;
	ListView listView;
	Handler handler=new LogHandler(this);

	void loadPage(int num)
	{
		if(num==1)
		{
			showProgress("加载中,请稍等...");
		}

		loading=true;
		// The handler drops replies while cancelledByKey is true, so it is cleared for this load's
		// reply to land.
		cancelledByKey=false;
		MyAppliction.getInstance().execute(new LogLoadTask(this, num));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_log_activity);
	
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		density=dm.density;
		footerView=LayoutInflater.from(this).inflate(R.layout.list_footer_view, null);
		listView=(ListView)findViewById(R.id.listView);
		listView.setOnScrollListener(new LogScrollListener(this));
		listView.setOnItemClickListener(new LogItemClickListener(this));
		bindButtons();
		findViewById(R.id.tabPhoto).setOnClickListener(new PhotoTabListener(this));
		MobclickAgent.onEvent(this, "44");
		loadPage(page+1);
	}

	@Override
	protected final void bindButtons()
	{
		findViewById(R.id.btnBack).setOnClickListener(new LogBackClickListener(this));
		findViewById(R.id.btnMenu).setOnClickListener(new LogMenuClickListener(this));
	}

	@Override
	protected void onResume()
	{
		// Restores tabLog's selected style on return, since a tab click may have styled another
		// tab before leaving.
		resetTabStyles();
		styleTabSelected((TextView)findViewById(R.id.tabLog));
		super.onResume();
	}
}
