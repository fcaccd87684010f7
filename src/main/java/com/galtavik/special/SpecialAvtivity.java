/*
 * Shows the special list screen: a header for the first special and a grid of the rest. onCreate
 * starts FetchSpecialListTask, and SpecialListHandler renders the result, filling headerImage,
 * specialItem, specialList and adapter and wiring the header click listeners back to this
 * activity. Tapping the header opens SpecialDetailAvtivity for specialItem.
 */
package com.galtavik.special;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.adapter.SpecialListAdapter;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.core.MyAppliction;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 专辑页
 * @umeng 41
 *
 */
public class SpecialAvtivity extends BaseActivity implements View.OnClickListener {
	
	ImageView headerImage;
	GridView gridView;
	
	/**
	 * True while a list request is pending; the handler ignores every message once it is false.
	 */
	boolean loading;
	
	Handler handler = new SpecialListHandler(this);
	
	JsonMap specialItem;
	
	SpecialListAdapter adapter;
	ArrayList specialList;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The adapter exists only after a successful load, so returning here before then skips the
        // refresh.
        if(adapter != null) {
        	adapter.notifyDataSetChanged();
        }
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		
		case R.id.sp_head_image:
		case R.id.sp_head_title:
			
			Bundle bundle = new Bundle();
			bundle.putString("sp_id", specialItem.getString("sp_id"));
			
			Intent intent = new Intent(this, SpecialDetailAvtivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.special);
		
		headerImage = (ImageView) findViewById(R.id.sp_head_image);
		gridView = (GridView) findViewById(R.id.special_list_grid);
		
		bindButtons();
		
		// With no network the fetch never starts and loading stays false.
		if(!ApiClient.getInstance().isNetworkAvailable(this)) {
			showNoNetworkExitDialog();
			return;
		}
		
        MobclickAgent.onEvent(this, "41");
        
		showProgress("加载中,请稍等...");
		
		loading = true;
		cancelledByKey = false;
		
		MyAppliction.getInstance().execute(new FetchSpecialListTask(this));
	}
}
