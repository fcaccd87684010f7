/*
 * Shows one special's detail. It needs an "sp_id" extra and closes itself when the extras or that
 * id are missing; the optional "sp_name" extra fills the title until the response arrives.
 * onCreate then starts FetchSpecialDetailTask, and SpecialDetailHandler renders the header image,
 * texts and content rows into this activity's views.
 */
package com.galtavik.special;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;
import com.umeng.analytics.MobclickAgent;

/**
 * 专辑详情页
 * @umeng 42
 *
 */
public class SpecialDetailAvtivity extends BaseActivity {

	/**
	 * Read by FetchSpecialDetailTask as the sp_id request parameter.
	 */
	String specialId = "";
	ImageView imageView;
	
	boolean loading;
	Handler handler = new SpecialDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.special_detail);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle == null) {
			finish();
			return;
		}
		
		specialId = bundle.getString("sp_id");
		if(StringUtils.isEmpty(specialId)) {
			finish();
			return;
		}
		
		((TextView)findViewById(R.id.sp_detail_headtitle)).setText(bundle.getString("sp_name"));
		
		bindButtons();
		
		imageView = (ImageView) findViewById(R.id.sp_detail_image);
		
		
        MobclickAgent.onEvent(this, "42");
        
		showProgress("加载中,请稍等...");
		loading = true;
		cancelledByKey = false;
		
		MyAppliction.getInstance().execute(new FetchSpecialDetailTask(this));
		
	}
	
}
