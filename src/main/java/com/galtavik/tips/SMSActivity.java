/*
 * Shows the stored SMS tips as a list or, when none are stored, a not-set layout with a download
 * button. Clicking set or download checks the saved baby and family profile, builds request
 * parameters from it and passes an SmsDownloadTask to the application's execute method. The task
 * reports back through handler, whose SmsMessageHandler refills smsList, stores the tips and swaps
 * the layout. The nav listeners bound in onCreate move to the other screens.
 */
package com.galtavik.tips;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.common.data.DatabaseHelper;
import com.galtavik.common.utils.AdHelper;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SMSActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Tips shown by the list. They are loaded from the database in onCreate, then cleared and
	 * refilled with content strings by SmsMessageHandler after a download.
	 */
	List smsList = new ArrayList();
	ListView listView;
	/**
	 * Built with the no-argument Handler constructor while the activity is created, so messages
	 * from SmsDownloadTask are handled on the thread that created the activity.
	 */
	Handler handler = new SmsMessageHandler(this);

	@Override
	public void onClick(View v) {
		// Stays false whenever a settings dialog is shown instead, which skips the download.
		boolean isValid = false;
		HashMap paramsMap = new HashMap();
		switch (v.getId()) {
		case R.id.btnSet:
		case R.id.btnDownload:
			SharedPreferences sp = this.getSharedPreferences("presonal_property", Context.MODE_PRIVATE);
			String babyNickname = sp.getString("baby_nickname", "");
			// An empty baby nickname counts as no baby profile: the dialog offers the baby
			// settings and nothing is sent.
			if(StringUtils.isEmpty(babyNickname)){
				new AlertDialog.Builder(this).setMessage("设置宝宝信息，为您精确匹配育宝短信。").setPositiveButton("设置宝宝信息", new BabySettingDialogListener(this)).setNegativeButton("取消", null).show();
			}else{
				
				String babyExpectType = sp.getString("baby_care", "");
				String familyCondition = sp.getString("famliy_condition","");
				String parentEducation = sp.getString("parent_education","");
				String cityType = sp.getString("city_type","");
				// Counts how many of the four family fields are filled. For example, baby_care and
				// city_type alone give 2, which is enough to go on.
				int valid = 0;
				if(!StringUtils.isEmpty(babyExpectType)){
					valid++;
				}
				if(!StringUtils.isEmpty(familyCondition)){
					valid++;
				}
				if(!StringUtils.isEmpty(parentEducation)){
					valid++;
				}
				if(!StringUtils.isEmpty(cityType)){
					valid++;
				}
				if(valid < 2){
					//提示设置至少两个家庭信息
					new AlertDialog.Builder(this).setMessage("设置家庭信息，为您精确匹配育宝短信。").setPositiveButton("设置家庭信息", new FamilySettingDialogListener(this)).setNegativeButton("取消", null).show();
				}else{
					isValid = true;
				}
				
			}
			if(isValid){
				// Without a network the no-network dialog is shown, and the method returns before
				// the progress indicator appears.
				if(!ApiClient.isNetworkAvailable(this)){
					this.showNoNetworkExitDialog();
					return;
				}
				showProgress("下载短信中,请稍等...");
				
				// A missing sex falls back to the default code, and a missing birth date falls
				// back to the current time in yyyy-MM-dd HH:mm:ss form.
				String baby_sex = sp.getString("baby_sex", "010101");
				String baby_birth = sp.getString("baby_birth", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));//宝宝出生时间
				
				paramsMap.put("baby_sex", baby_sex);
				paramsMap.put("baby_birthday", baby_birth);
				
				
				
				// The family fields are read again and only non-empty ones are added, so after the
				// check above the request carries two to four of them.
				String babyExpectType = sp.getString("baby_care", "");
				String familyCondition = sp.getString("famliy_condition","");
				String parentEducation = sp.getString("parent_education","");
				String cityType = sp.getString("city_type","");
				if(!StringUtils.isEmpty(babyExpectType)){
					paramsMap.put("baby_care", babyExpectType);
				}
				if(!StringUtils.isEmpty(familyCondition)){
					paramsMap.put("famliy_condition", familyCondition);
				}
				if(!StringUtils.isEmpty(parentEducation)){
					paramsMap.put("parent_education", parentEducation);
				}
				if(!StringUtils.isEmpty(cityType)){
					paramsMap.put("ciy_type", cityType);
				}
				// The task reports success, a server error or a network failure to handler, which
				// also hides the progress shown above.
				MyAppliction.getInstance().execute(new SmsDownloadTask(this, paramsMap));
				
				
			}
			
			
			
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tips_sms);
		listView = (ListView) findViewById(R.id.listSms);
		bindButtons();
		this.findViewById(R.id.btnAdvertise).setOnClickListener(new ToolsNavListener(this));
		this.findViewById(R.id.btnReminder).setOnClickListener(new GestationNavListener(this));
		this.findViewById(R.id.btnShare).setOnClickListener(new ParentingNavListener(this));
		
		//read the local sms data.
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		// Whether the list or the not-set layout is shown depends on what the database returns
		// here.
		smsList = dbHelper.getSmsTips();
		findViewById(R.id.btnSet).setOnClickListener(this);
		// The download button is bound only here, when nothing is stored; the set button is bound
		// above in both cases.
		if(smsList == null || smsList.size() == 0){
			findViewById(R.id.btnSet).setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			findViewById(R.id.lyNotSet).setVisibility(View.VISIBLE);
			findViewById(R.id.btnDownload).setOnClickListener(this);
		}else{
			listView.setVisibility(View.VISIBLE);
			findViewById(R.id.btnSet).setVisibility(View.VISIBLE);
			findViewById(R.id.lyNotSet).setVisibility(View.GONE);
			listView.setAdapter(new SmsListAdapter(this));
		}
		
		// umeng statistics
		MobclickAgent.onEvent(this, "18");
		AdHelper.loadAd("6", this, new Handler());
	}

	@Override
	protected void onRestart() {
		// Logs the same analytics event as onCreate, so returning to the screen counts like
		// opening it.
		MobclickAgent.onEvent(this, "18");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// Re-highlights the tips tab on each resume, undoing the highlight a nav listener gave
		// another tab before leaving.
		this.resetTabStyles();
		this.styleTabSelected((TextView) this.findViewById(R.id.btnTips));
		super.onResume();
	}

	

}
