/*
 * Shows the four saved family-environment choices as labelled text, reading tag codes from the
 * "presonal_property" preferences and mapping each through a fixed list of four codes to an entry
 * of a string-array resource. When "baby_care" has never been saved, FamilySettingActivity opens
 * first. A result of 2 from that screen reloads the labels, and any other result closes this
 * screen. FamilySettingActivity writes the same keys and codes.
 */
package com.galtavik.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.common.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FamilyInfoActivity extends BaseActivity implements OnClickListener {
	private TextView babyCareView, economyView, educationView,
			cityView;
	/**
	 * Opened in onCreate before anything reads it, so loadSelections must not run earlier.
	 */
	private SharedPreferences prefs;

	/**
	 * A code's position in its four-item list picks the resource string at the same index, so each
	 * list must keep the order of its string array. A code not in the list gives indexOf -1 and
	 * falls back to index 0. For example, "010403" gives index 2, the third string of
	 * R.array.baby_category.
	 */
	private void loadSelections() {
		String baby_care = prefs.getString("baby_care", "010401"); // 宝宝类别
		String famliy_condition = prefs.getString("famliy_condition", "010501");//经济状况
		String parent_education = prefs.getString("parent_education", "010601");//家长教育
		String city_type = prefs.getString("city_type", "010301");//居住地
		List<String> baby_secondTag = new ArrayList<String>();
		baby_secondTag.add("010401");
		baby_secondTag.add("010402");
		baby_secondTag.add("010403");
		baby_secondTag.add("010404");
		List<String> famliy_conditionTag = new ArrayList<String>();
		famliy_conditionTag.add("010501");
		famliy_conditionTag.add("010502");
		famliy_conditionTag.add("010503");
		famliy_conditionTag.add("010504");

		List<String> parent_educationTag = new ArrayList<String>();
		parent_educationTag.add("010601");
		parent_educationTag.add("010602");
		parent_educationTag.add("010603");
		parent_educationTag.add("010604");

		List<String> city_typeTag = new ArrayList<String>();
		city_typeTag.add("010301");
		city_typeTag.add("010302");
		city_typeTag.add("010303");
		city_typeTag.add("010304");
		String[] baby_secontTxt = getResources().getStringArray(
				R.array.baby_category);
		String baby_secondTxt = baby_secontTxt[baby_secondTag
				.indexOf(baby_care) == -1 ? 0 : baby_secondTag
				.indexOf(baby_care)];
		
		String[] famility_conTxt = getResources().getStringArray(
				R.array.famility_conditionTxt);
		
		String familiy_cond = famility_conTxt[famliy_conditionTag
		                                      				.indexOf(famliy_condition) == -1 ? 0 : famliy_conditionTag.indexOf(famliy_condition)];
		String[] parent_educationTxt = getResources().getStringArray(
				R.array.parent_education);
		String parentEducation = parent_educationTxt[parent_educationTag
				.indexOf(parent_education) == -1 ? 0 : parent_educationTag
				.indexOf(parent_education)];

		String[] city_secontTxt = getResources().getStringArray(
				R.array.city_child);
		// Same lookup with the condition inverted, so an unknown city code still shows the first
		// entry.
		String citySettingTxt = city_secontTxt[city_typeTag.indexOf(city_type) != -1 ? city_typeTag.indexOf(city_type) : 0];

		babyCareView.setText("养育类别：" + baby_secondTxt);
		economyView.setText("经济状况：" + familiy_cond);
		educationView.setText("家长学历：" + parentEducation);
		cityView.setText("生活城市：" + citySettingTxt);
	}

	/**
	 * isFirst=false makes the settings screen show its title bar and return a result instead of
	 * going to the menu. Request code 1 is matched in onActivityResult.
	 */
	private void openFamilySetting() {
		Intent i = new Intent(this,FamilySettingActivity.class);
		Bundle b = new Bundle();
		b.putBoolean("isFirst", false);
		i.putExtras(b);
		startActivityForResult(i, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 2 is set by the settings screen after saving. Backing out gives another result,
		// and this screen finishes because it would have nothing saved to show.
		if (resultCode == 2 && requestCode == 1) { //家庭环境信息设置完毕
			loadSelections();
		}else{
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.family_setting_btn:
			openFamilySetting();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.familyinfo);
		prefs = getSharedPreferences("presonal_property", Context.MODE_PRIVATE);

		babyCareView = (TextView) findViewById(R.id.baby_career);
		economyView = (TextView) findViewById(R.id.economy);
		educationView = (TextView) findViewById(R.id.education);
		cityView = (TextView) findViewById(R.id.city_type);

		findViewById(R.id.family_setting_btn).setOnClickListener(this);
		bindButtons();
		// An empty "baby_care" means nothing was saved yet, so the labels are filled only after
		// the settings screen returns.
		if (StringUtils.isEmpty(prefs.getString("baby_care", ""))) {
			openFamilySetting();
		} else {
			loadSelections();
		}
		MobclickAgent.onEvent(this, "28");
	}
}
