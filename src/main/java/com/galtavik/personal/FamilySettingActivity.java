/*
 * Lets the user pick one of four options in each of four groups and saves the picks as tag codes
 * under the "presonal_property" preferences. onCreate tags every option view, highlights the saved
 * or default code in each group and attaches per-group listener objects that take this activity as
 * owner. Saving commits the four codes and sets result 2. After that it brings the menu forward on
 * a first run. Otherwise it uploads through FamilySettingSaveRunnable when the user is logged in,
 * or just closes.
 */
package com.galtavik.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.galtavik.BaseActivity;
import com.galtavik.MenuActivity;
import com.galtavik.R;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FamilySettingActivity extends BaseActivity implements OnClickListener {
	
	LinearLayout babyCareLayout;//定义育类别第二级标签容器
	LinearLayout conditionLayout; //经济状况
	LinearLayout educationLayout;//家长教育
	LinearLayout cityLayout;//生活城市
	
	/**
	 * Current tag code per group. These are filled from preferences or defaults in onCreate and
	 * read when saving.
	 */
	String baby_care;
	String famliy_condition;
	String parent_education;
	String city_type;
	/**
	 * True unless the launching intent carries isFirst=false. It decides the title layout, the
	 * back-to-menu button and what happens after saving.
	 */
	private boolean isFirst = true;
	
	Handler handler = new FamilySettingHandler(this);

	// Resets the four options of a group and highlights the one carrying the given tag
	static void selectTag(LinearLayout layout, String tag) {
		// Assumes four children per group, the same count onCreate tags. The tag must belong to
		// one of them, since findViewWithTag returns null otherwise.
		for (int i = 0; i < 4; i++) {
			layout.getChildAt(i).setBackgroundResource(R.drawable.nocolor);
		}
		layout.findViewWithTag(tag).setBackgroundResource(R.drawable.setting_infanttype);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_menu:
			Intent i = new Intent(this,MenuActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(i);
			finish();
			break;
		case R.id.save_data:
			// commit writes synchronously, so the preferences hold the new codes before this
			// method goes on.
			SharedPreferences prefs = getSharedPreferences("presonal_property", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("baby_care", baby_care);
			editor.putString("famliy_condition", famliy_condition);
			editor.putString("parent_education", parent_education);
			editor.putString("city_type", city_type);
			editor.commit();
			showToast("家庭环境信息设置成功");
			// Result 2 is what FamilyInfoActivity checks before reloading its labels.
			setResult(2);
			// On a first run the menu is brought forward, and this activity is not finished at
			// this point.
			if(isFirst){
				Intent menu = new Intent(this,MenuActivity.class);
				menu.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(menu);
			}else{
				if(MyAppliction.getInstance().isLoggedIn()){
					String userid = MyAppliction.getInstance().getUserId();
					showProgress("家庭环境信息保存中,请稍等...");
					Map<String, String> params = new HashMap<String, String>();
					params.put("user_id", userid);
					params.put("baby_care", baby_care);
					params.put("famliy_condition", famliy_condition);
					params.put("parent_education", parent_education);
					params.put("city_type", city_type);
					// The four codes plus user_id are handed to MyAppliction.execute, after the
					// progress message is shown.
					MyAppliction.getInstance().execute(new FamilySettingSaveRunnable(this,params));
				}else{
					finish();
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
		setContentView(R.layout.more_family);
		if (getIntent().getExtras() != null) {
			// Missing extras or a missing key both leave isFirst true.
			isFirst = getIntent().getExtras().getBoolean("isFirst",true);
		}
		babyCareLayout = (LinearLayout)findViewById(R.id.baby_care_group);
		conditionLayout = (LinearLayout)findViewById(R.id.famliy_condition_group);
		educationLayout = (LinearLayout)findViewById(R.id.parent_education_group);
		cityLayout = (LinearLayout)findViewById(R.id.city_category_group);
		// Tags are built by string concatenation: i=0 gives "010"+4+"0"+1 = "010401". They must
		// equal the codes saved to preferences and listed in FamilyInfoActivity.
		for (int i = 0; i < 4; i++){
			babyCareLayout.getChildAt(i).setTag("010" + 4 + "0" + (i+1));
			babyCareLayout.getChildAt(i).setOnClickListener(new FamilySettingFirstTagListener(this));
		}
		for (int i = 0; i < 4; i++){
			conditionLayout.getChildAt(i).setTag("010" + 5 + "0" + (i+1));
			conditionLayout.getChildAt(i).setOnClickListener(new FamilySettingSecondTagListener(this));
		}

		for (int i = 0; i < 4; i++){
			educationLayout.getChildAt(i).setTag("010" + 6 + "0" + (i+1));
			educationLayout.getChildAt(i).setOnClickListener(new FamilySettingThirdTagListener(this));
		}

		for (int i = 0; i < 4; i++){
			cityLayout.getChildAt(i).setTag("010" + 3 + "0" + (i+1));
			cityLayout.getChildAt(i).setOnClickListener(new FamilySettingFourthTagListener(this));
		}
		// Opened from the family info screen: show the title-bar buttons and hide the back-to-menu
		// and save-mother-info controls.
		if (!isFirst) {
			findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
			findViewById(R.id.cancel_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.home_btn).setVisibility(View.VISIBLE);
			bindButtons();
			findViewById(R.id.back_menu).setVisibility(View.GONE);
			findViewById(R.id.save_motherInfo).setVisibility(View.GONE);
		}else{
			findViewById(R.id.back_menu).setOnClickListener(this);
		}
		findViewById(R.id.save_data).setOnClickListener(this);
		SharedPreferences prefs = getSharedPreferences("presonal_property", Context.MODE_PRIVATE);
		baby_care = prefs.getString("baby_care", "010401"); // 宝宝类别-养育类别
		// A stored literal "null" or an empty string is treated like a missing value, so every
		// group gets one of its default codes.
		if("null".equals(baby_care) || StringUtils.isEmpty(baby_care)){
			baby_care = "010401";
		}
		famliy_condition = prefs.getString("famliy_condition", "010501");//经济状况
		if("null".equals(famliy_condition) || StringUtils.isEmpty(famliy_condition)){
			famliy_condition = "010501";
		}
		parent_education = prefs.getString("parent_education", "010601");//家长教育
		if("null".equals(parent_education) || StringUtils.isEmpty(parent_education)){
			parent_education = "010601";
		}
		city_type = prefs.getString("city_type", "010301");//生活城市
		if("null".equals(city_type) || StringUtils.isEmpty(city_type)){
			city_type = "010301";
		}
		// Highlights each group's starting choice. A code outside the four tags would find no view
		// here.
		babyCareLayout.findViewWithTag(baby_care).setBackgroundResource(R.drawable.setting_infanttype);
		conditionLayout.findViewWithTag(famliy_condition).setBackgroundResource(R.drawable.setting_infanttype);
		educationLayout.findViewWithTag(parent_education).setBackgroundResource(R.drawable.setting_infanttype);
		cityLayout.findViewWithTag(city_type).setBackgroundResource(R.drawable.setting_infanttype);
		// The analytics event is recorded only when reached from the family info screen.
		if(!isFirst)MobclickAgent.onEvent(this, "28");
	}
}
