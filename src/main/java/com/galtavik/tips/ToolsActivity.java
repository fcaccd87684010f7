/*
 * Hosts a set of calculator panels behind tab buttons. A tab button's text selects a layout in
 * layoutMap, and switchTab inflates it as currentPanel, swaps it into the container and moves the
 * selected background. onClick then binds that panel's listeners, which read currentPanel,
 * dateFormat and calendar back from this activity. Panels are inflated anew on each switch, so
 * values typed into a tab are not kept after leaving it.
 */
package com.galtavik.tips;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.common.controls.PromptActivity;
import com.galtavik.common.utils.AdHelper;
import com.galtavik.common.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ToolsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Id of the tab button currently drawn as selected. onCreate presets it so that the first
	 * switchTab has a view whose background it can reset.
	 */
	private int selectedTabId;
	private LinearLayout tabContainer;
	/**
	 * Maps a tab button's trimmed text to its panel layout id. A button whose text has no key here
	 * makes the Integer unboxing in switchTab throw.
	 */
	private Map layoutMap;
	/**
	 * The yyyy-MM-dd format shared with the listeners for reading and writing date fields; it is
	 * set in onCreate.
	 */
	SimpleDateFormat dateFormat;
	/**
	 * Captured once when the activity is created, so default dates show that moment, not the time
	 * a tab is opened.
	 */
	final Calendar calendar = Calendar.getInstance();
	/**
	 * The panel inflated by the latest switchTab; every panel listener looks up its fields in it.
	 */
	View currentPanel;

	private void switchTab(View btn) {
		int len = tabContainer.getChildCount();
		// Clicking the already selected tab does nothing once a panel is attached. The len > 2
		// test lets the first call from onCreate through even though selectedTabId already
		// matches.
		if(this.selectedTabId == btn.getId() && len > 2) return;
		String btnString = ((TextView) btn).getText().toString().trim();
		TextView titleView = ((TextView) this.findViewById(R.id.lblSubTitle));
		titleView.setText(btnString);
		// For example, a button reading 安全期测试 maps to R.layout.modtools_anquanqi.
		int layoutId = (Integer) layoutMap.get(btnString);
		currentPanel = LayoutInflater.from(this).inflate(layoutId, null);
		// The old panel is expected at index 2. Removing it and appending the new one keeps the
		// panel there as long as nothing follows it.
		if(len > 2) tabContainer.removeViewAt(2);
		tabContainer.addView(currentPanel);
		
		// The previous tab is found by id in the activity's view, so selectedTabId must name an
		// existing view.
		this.findViewById(selectedTabId).setBackgroundResource(R.drawable.tools_title_unselect);
		selectedTabId = btn.getId();
		btn.setBackgroundResource(R.drawable.tools_title_selected);
	}

	/**
	 * Fills the safe-period panel with calendar's date and a 28-day cycle, then binds its
	 * listeners. It must run after switchTab has inflated that panel.
	 */
	private void initPanelDefaults() {
		// set default values
		EditText periodDate = (EditText) this.currentPanel.findViewById(R.id.aj_lastPeriod);
		EditText periodLen = (EditText) this.currentPanel.findViewById(R.id.aj_cycleLength);
		periodDate.setText(dateFormat.format(this.calendar.getTime()));
		periodLen.setText("28");

		// bind events
		currentPanel.findViewById(R.id.aj_lastPeriod).setOnClickListener(new PeriodDateClickListener(this));
		currentPanel.findViewById(R.id.btnBirthEstimate).setOnClickListener(new CycleLengthClickListener(this));
		
	}

	@Override
	public void onClick(View v) {
		
		// Every case calls switchTab first, because the lookups that follow need the newly
		// inflated currentPanel.
		switch (v.getId()) {
		//安全期测试
		case R.id.btn_anquanqi:
			switchTab(v);
			initPanelDefaults();
			break;
		//分娩预测
		case R.id.btn_fenmianyuce:
			switchTab(v);

			EditText dueDate = (EditText) currentPanel.findViewById(R.id.due_lastPeriod);
			EditText eddCycle = (EditText) currentPanel.findViewById(R.id.due_cycleLength);
			dueDate.setText(dateFormat.format(this.calendar.getTime()));
			eddCycle.setText("28");
			
			//bind events
			currentPanel.findViewById(R.id.due_lastPeriod).setOnClickListener(new DueDateClickListener(this));
			currentPanel.findViewById(R.id.btnEddEstimate).setOnClickListener(new DueDateCalcClickListener(this));
			
			break;
		//胎儿体重预测
		case R.id.btn_taieryuce:
			switchTab(v);
			
			//events
			currentPanel.findViewById(R.id.btnFetalWeightEstimate).setOnClickListener(new FetalWeightClickListener(this));
			currentPanel.findViewById(R.id.txtFetalWeightBack).setOnClickListener(new OpenWebviewClickListener(this));
		
			break;
		//孕妇体重自测
		case R.id.btn_yunfutizhong:
			switchTab(v);
			
			// These lookups go through the activity rather than currentPanel, and they find the
			// panel's buttons because switchTab has already attached it.
			this.findViewById(R.id.btnWeightAssess).setOnClickListener(new YunfutzOpenListener(this));
			this.findViewById(R.id.btnPregWeightEstimate).setOnClickListener(new BmiClickListener(this));
			
			break;
		//疫苗接种表
		case R.id.btn_yimiaojiezhongbiao:
			switchTab(v);
			
			// A non-empty saved baby birth date prefills the field that BirthDatePickListener
			// parses and BirthDateSetListener rewrites.
			SharedPreferences prefs = this.getSharedPreferences("presonal_property", MODE_PRIVATE);
			String birthDate = prefs.getString("baby_birth", "");
			System.out.println(birthDate);
			if(!StringUtils.isEmpty(birthDate)){
				EditText birth = (EditText) currentPanel.findViewById(R.id.txtBabyBirthDay);
				birth.setText(birthDate);
			}
			currentPanel.findViewById(R.id.txtBabyBirthDay).setOnClickListener(new BirthDatePickListener(this));
			currentPanel.findViewById(R.id.btnVaccineCheck).setOnClickListener(new VaccineScheduleClickListener(this));
			
			break;
		//宝宝身高预测
		case R.id.btn_baobaoshengaoyuce:
			switchTab(v);

			this.findViewById(R.id.btnBabyEstimate).setOnClickListener(new XgzsOpenListener(this));
			this.findViewById(R.id.btnParentHeightInput).setOnClickListener(new HeightEstimateListener(this));
			
			break;
		//宝宝发育评估
		case R.id.btn_baobaofayupinggu:
			switchTab(v);
			// Same prefill as the vaccine tab, here for the development panel's birthday field.
			EditText birthDay = (EditText) currentPanel.findViewById(R.id.et_toolsbaby_birthday);
			SharedPreferences birthPrefs = this.getSharedPreferences("presonal_property", Context.MODE_PRIVATE);
			String dateStr = birthPrefs.getString("baby_birth", "");
			if(!StringUtils.isEmpty(dateStr)){
				birthDay.setText(dateStr);
			}
			
			birthDay.setOnClickListener(new BirthDatePickerClickListener(this));
			currentPanel.findViewById(R.id.btnSelectBoy).setOnClickListener(new SelectBoyClickListener(this));
			currentPanel.findViewById(R.id.btnSelectGirl).setOnClickListener(new SelectGirlClickListener(this));
			currentPanel.findViewById(R.id.btnAssessDevelopment).setOnClickListener(new AssessDevelopmentClickListener(this));
			
			break;
		//生男生女预测
		case R.id.btn_shengnanshengnvyuce:
			switchTab(v);
			// Binds the table-page opener and the gender lookup, both of which read this panel.
			this.currentPanel.findViewById(R.id.btnDateSearch).setOnClickListener(new QinggongbiaoOpenListener(this));
			this.currentPanel.findViewById(R.id.btnGenderEstimate).setOnClickListener(new GenderEstimateListener(this));
			
			break;
		//称骨算命
		case R.id.btn_chenggusuanming:
			switchTab(v);
			this.currentPanel.findViewById(R.id.btnGetLunarDate).setOnClickListener(new LunarBoneWeightClickListener(this));
			this.currentPanel.findViewById(R.id.lblLunarMonth).setOnClickListener(new LunarDateClickListener(this));
			this.currentPanel.findViewById(R.id.btnNests).setOnClickListener(new ShowListClickListener(this));
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tips_tools);

		// tab title to panel layout
		layoutMap = new HashMap();
		// Each key must equal a tab button's text exactly, because switchTab looks up panels by
		// that text.
		layoutMap.put("安全期测试", R.layout.modtools_anquanqi);
		layoutMap.put("分娩日期预测", R.layout.modtools_fenmianrqyuce);
		layoutMap.put("胎儿体重预测", R.layout.modtools_taieryunce);
		layoutMap.put("孕妇体重计算", R.layout.modtools_yunfutizhong);
		layoutMap.put("疫苗接种表", R.layout.modtools_yimiaojiezhongbiao);
		layoutMap.put("宝宝身高预测", R.layout.modtools_baobaoshengaoyuce);
		layoutMap.put("宝宝发育评估", R.layout.modtools_baobaofayupinggu);
		layoutMap.put("生男生女预测", R.layout.modtools_shengnanshengnvyuce);
		layoutMap.put("称骨算命", R.layout.modtools_chenggusuanming);

		dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		bindButtons();
		this.findViewById(R.id.btnTips).setOnClickListener(new ToSmsClickListener(this));
		this.findViewById(R.id.btnReminder).setOnClickListener(new ToGestationClickListener(this));
		this.findViewById(R.id.btnShare).setOnClickListener(new ToParentingClickListener(this));

		// bind tabs
		this.findViewById(R.id.btn_anquanqi).setOnClickListener(this);
		this.findViewById(R.id.btn_fenmianyuce).setOnClickListener(this);
		
		
		this.findViewById(R.id.btn_taieryuce).setOnClickListener(this);
		this.findViewById(R.id.btn_yunfutizhong).setOnClickListener(this);
		this.findViewById(R.id.btn_yimiaojiezhongbiao).setOnClickListener(this);
		this.findViewById(R.id.btn_baobaoshengaoyuce).setOnClickListener(this);
		this.findViewById(R.id.btn_baobaofayupinggu).setOnClickListener(this);
		this.findViewById(R.id.btn_shengnanshengnvyuce).setOnClickListener(this);
		this.findViewById(R.id.btn_chenggusuanming).setOnClickListener(this);
		
		// Assigned before the first switchTab, which reads the container's children.
		tabContainer = (LinearLayout) findViewById(R.id.wrapperTools);

		// defaults
		selectedTabId = R.id.btn_anquanqi;
		// selectedTabId is preset to the first tab just above, so that the background reset in
		// switchTab finds a view for the first call.
		switchTab(findViewById(R.id.btn_anquanqi));
		// Called here because switchTab alone binds nothing; the onClick case for this tab makes
		// the same pair of calls.
		initPanelDefaults();

		// 功能引导
		SharedPreferences pre = this.getSharedPreferences("app_seting", Context.MODE_PRIVATE);
		String hasShowed = pre.getString("tips_explainprompt", "");
		// The guide prompt opens whenever tips_explainprompt is empty in app_seting; this method
		// never sets that value.
		if(StringUtils.isEmpty(hasShowed)){
			Intent intent = new Intent(this, PromptActivity.class);
			startActivity(intent);
		}
		AdHelper.loadAd("5", this, new Handler());
	}

	@Override
	protected void onResume() {
		// Highlights the tools tab on each resume, after a nav click may have highlighted another
		// tab.
		this.resetTabStyles();
		this.styleTabSelected((TextView) this.findViewById(R.id.btnAdvertise));

		super.onResume();
	}

}
