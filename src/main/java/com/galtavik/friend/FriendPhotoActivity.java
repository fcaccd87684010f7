/*
 * Shows photos from Api_photo_frdlist.php for the current user in a grid, 20 per page. loadPage
 * queues a PhotoLoadTask, PhotoHandler applies the reply, advances page and clears loading, and
 * PhotoScrollListener requests page+1 at the bottom while hasMore is set and nothing is loading.
 * The tabLog tab switches to FriendLogActivity.
 */
package com.galtavik.friend;

import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.adapter.ThreadAdapter;
import com.galtavik.core.MyAppliction;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FriendPhotoActivity extends BaseActivity
{
	ArrayList items;
	ThreadAdapter adapter;
	boolean loading=false;
	boolean hasMore=false;
	int page=0;
	GridView gridView;
	Handler handler=new PhotoHandler(this);

	void loadPage(int num)
	{
		// Only the first page gets a blocking progress dialog; later pages load without one.
		if(num==1)
		{
			showProgress("加载中,请稍等...");
		}

		loading=true;
		cancelledByKey=false;
		MyAppliction.getInstance().execute(new PhotoLoadTask(this, num));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_photo_activity);
	
		gridView=(GridView)findViewById(R.id.gridView);
		gridView.setOnScrollListener(new PhotoScrollListener(this));
		gridView.setOnItemClickListener(new PhotoItemClickListener(this));
		bindButtons();
		findViewById(R.id.tabLog).setOnClickListener(new LogTabListener(this));
		MobclickAgent.onEvent(this, "43");
		loadPage(page+1);
	}

	@Override
	protected final void bindButtons()
	{
		findViewById(R.id.btnBack).setOnClickListener(new PhotoBackClickListener(this));
		findViewById(R.id.btnMenu).setOnClickListener(new PhotoMenuClickListener(this));
	}

	@Override
	protected void onResume()
	{
		// Re-selects the photo tab on return, as a tab click may have restyled another tab.
		resetTabStyles();
		styleTabSelected((TextView)findViewById(R.id.tabPhoto));
		super.onResume();
	}
}
