/*
 * Shows child-rearing content for one month of age on four tabbed pages: growth, guidance,
 * assessment and a height and weight chart. onCreate estimates the child's age in months from the
 * saved birth date and stores the nearest month the database holds as monthIndex. It builds every
 * page up front into tabViews, then shows the growth tab. selectTab swaps a prebuilt page into
 * contentLayout by the tab's text, and onClick reloads that page's HTML and month caption for
 * monthIndex after the swap.
 */
package com.galtavik.tips;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.common.controls.DualLineChart;
import com.galtavik.common.data.GuideDatabaseHelper;
import com.galtavik.common.utils.AdHelper;
import com.galtavik.common.utils.DateUtils;
import com.galtavik.common.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentingActivity extends BaseActivity implements View.OnClickListener{
	GuideDatabaseHelper dbHelper; 
	/**
	 * Position in months of the month being shown, not the month value itself.
	 */
	int monthIndex = 0;
	/**
	 * Month values from the database as Integer values; indexOf matches monthNo against them
	 * through autoboxing.
	 */
	List months = null;
	//当前tab id
    private int selectedTabId;
    
  //子内容区域
    private LinearLayout contentLayout;
    /**
     * Maps each tab's visible label to its prebuilt page; keys must equal the trimmed tab button
     * text.
     */
    private Map tabViews;
    
    Calendar nowCalendar;
    private Calendar birthCalendar;
	
    /**
     * Makes the tab's page the only child of contentLayout and moves the highlight. A repeat click
     * is ignored only once a page is shown, so the first call adds the page even when
     * selectedTabId already equals this tab's id. selectedTabId must hold a real view id before
     * the first call, since the old tab is restyled first.
     */
    private void selectTab(View tab){
    	int childCount = this.contentLayout.getChildCount();
		if(childCount > 0){
			if(this.selectedTabId == tab.getId()){
				return ;
			}
		}
		
		TextView tabView = (TextView)tab;
		String key = tabView.getText().toString().trim();
		if(childCount > 0){
			this.contentLayout.removeViewAt(0);
		}
		this.contentLayout.addView((View)tabViews.get(key));
		
		//原tab
		findViewById(this.selectedTabId).setBackgroundResource(R.drawable.yuqi_item_bg);
		((TextView)findViewById(this.selectedTabId)).setTextColor(0xffe95082);
		//替换tab
		this.selectedTabId = tabView.getId();
		tabView.setBackgroundResource(R.drawable.key_button_selected_bg);
		tabView.setTextColor(0xffffffff);    	
    }
    
    /**
     * Disables zoom, skips the WebView cache and scales the default font by density, e.g. 16 at
     * density 2 becomes 32.
     */
    private void setupWebView(WebView view){
    	view.getSettings().setSupportZoom(false);
        view.getSettings().setBuiltInZoomControls(false);
        
        DisplayMetrics metrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	view.getSettings().setDefaultFontSize(Math.round(metrics.density * view.getSettings().getDefaultFontSize()));
    	view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
    
	/**
	 * Content tabs reload from monthIndex on each click, and their caption comes from the row's
	 * month_desc field rather than from the index. Views are looked up only after selectTab has
	 * attached the page, since findViewById cannot reach them before that.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){              
          case R.id.btn_grown: { MobclickAgent.onEvent(ParentingActivity.this,"14");
              this.selectTab(v); 
              
              Map growth = dbHelper.getChildGrowth(String.valueOf(months.get(this.monthIndex)));
      		  WebView growthWebView = (WebView)findViewById(R.id.baoyu_grownImage_webView);
      		
      		  growthWebView.loadDataWithBaseURL("", (String)growth.get("growth"), "text/html", "UTF-8", "");
          		
          		TextView growthMonthView = (TextView)findViewById(R.id.baoyu_month);        		
          		growthMonthView.setText(((CharSequence)growth.get("month_desc")));
              break;
          }              
          case R.id.btn_guide2:{ MobclickAgent.onEvent(ParentingActivity.this,"15");
          	this.selectTab(v);          	
          	Map guide = dbHelper.getChildGuide(String.valueOf(months.get(this.monthIndex)));
    		WebView guideWebView = (WebView)findViewById(R.id.baoyu_guide_webView);	
    		guideWebView.loadDataWithBaseURL("", (String)guide.get("guide"), "text/html", "UTF-8", "");
    		
    		TextView guideMonthView = (TextView)findViewById(R.id.baoyu_month2);       		
    		guideMonthView.setText(((CharSequence)guide.get("month_desc")));
          	break;
          }              
          case R.id.btn_assess:{ MobclickAgent.onEvent(ParentingActivity.this,"16");
          	this.selectTab(v);
          	Map assess = dbHelper.getChildAssess(String.valueOf(months.get(this.monthIndex)));
      		WebView assessWebView = (WebView)findViewById(R.id.baoyu_judge_webView);	
      		assessWebView.loadDataWithBaseURL("", (String)assess.get("assess"), "text/html", "UTF-8", "");
      		
      		TextView assessMonthView = (TextView)findViewById(R.id.baoyu_month3);             		
      		assessMonthView.setText(((CharSequence)assess.get("month_desc")));
          	break;
          }              
          // The chart is built once in onCreate, so this tab only switches pages.
          case R.id.btn_records2:{ MobclickAgent.onEvent(ParentingActivity.this,"17");
          	this.selectTab(v);
          	break;
          }
      }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.parenting_books);
        this.dbHelper = new GuideDatabaseHelper(this);
        
        // With no saved birth date, birthCalendar equals now and monthNo comes out as 1.
        nowCalendar = Calendar.getInstance();
    	birthCalendar = Calendar.getInstance();
    	SharedPreferences sp = getSharedPreferences("presonal_property", MODE_PRIVATE);
    	String birth = sp.getString("baby_birth", "");
    	if(!StringUtils.isEmpty(birth)){
    		try {
				birthCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birth));
			} catch (ParseException e) {
				
			}    	
    	}
		// Day numbers combine day of month, month*30 and year*365. Adding 30 before dividing makes
		// a difference of 0-29 count as month 1, so 45 gives 75/30 = 2.
		int monthNo = (nowCalendar.get(Calendar.DAY_OF_MONTH)+nowCalendar.get(Calendar.MONTH)*30 + nowCalendar.get(Calendar.YEAR)*365 
		    		 - (birthCalendar.get(Calendar.DAY_OF_MONTH)+birthCalendar.get(Calendar.MONTH)*30+birthCalendar.get(Calendar.YEAR)*365) + 30) / 30;
		
		months = dbHelper.listChildGuideMonths();
    	int monthsCount = months.size();
    	int selectMonth = 0;
    	//查找当前日期对应的月龄

    	selectMonth = months.indexOf(monthNo);
    	// There is no upper cap on monthNo, so an age past the largest stored month lands on that
    	// largest month through this search.
    	if(selectMonth == -1){//未找到与当前日期对应的月龄，就近查找
			int min = Integer.MAX_VALUE;
			for(int i=0;i<monthsCount;i++){
				int monthValue = ((Integer)months.get(i)).intValue();
				
				int minTemp = Math.abs(monthNo - monthValue);
		    	// With "<=", a tie goes to the later entry.
		    	if(minTemp <= min){
		    		min = minTemp;
			    	selectMonth = i;
		    	}
			}
    	}
    	
		this.monthIndex = selectMonth;
		
		LayoutInflater inflater = LayoutInflater.from(this);
		
		//growthPage 成长发育
		View growthPage = inflater.inflate(R.layout.parenting_grown, null);
		//下月
		growthPage.findViewById(R.id.bobo_grown_submmit).setOnClickListener(new NextParentingMonthClickListener(this));
		//前一月
		growthPage.findViewById(R.id.bobo_grown_pre).setOnClickListener(new PreviousParentingMonthClickListener(this));
		// Each page loads HTML with an empty base URL, taking the content from the database row
		// for the selected month.
		Map growth = this.dbHelper.getChildGrowth(String.valueOf(months.get(this.monthIndex)));
		WebView webView = (WebView)growthPage.findViewById(R.id.baoyu_grownImage_webView);	
		setupWebView(webView);
		webView.loadDataWithBaseURL("", (String)growth.get("growth"), "text/html", "UTF-8", "");
		
		//月份
		TextView growthMonthView = (TextView)growthPage.findViewById(R.id.baoyu_month);
		growthMonthView.setText(((CharSequence)growth.get("month_desc")));
		
		//guidePage 养育指导
		View guidePage = inflater.inflate(R.layout.parenting_guide, null);
		//下月
		guidePage.findViewById(R.id.bobo_guide_submmit).setOnClickListener(new NextParentingGuideClickListener(this));
		//前一月
		guidePage.findViewById(R.id.bobo_guide_pre).setOnClickListener(new PrevGuideListener(this));
		
		Map guide = this.dbHelper.getChildGuide(String.valueOf(months.get(this.monthIndex)));
		WebView guideWebView = (WebView)guidePage.findViewById(R.id.baoyu_guide_webView);	
		setupWebView(guideWebView);
		guideWebView.loadDataWithBaseURL("", (String)guide.get("guide"), "text/html", "UTF-8", "");
		//月份
		TextView guideMonthView = (TextView)guidePage.findViewById(R.id.baoyu_month2);       
		guideMonthView.setText(((CharSequence)guide.get("month_desc")));
		
		//assessPage 发育评估
		View assessPage = inflater.inflate(R.layout.parenting_judge, null);
		//下月
		assessPage.findViewById(R.id.bobo_judge_submmit).setOnClickListener(new NextAssessListener(this));
		//前一月
		assessPage.findViewById(R.id.bobo_judge_pre).setOnClickListener(new PrevAssessListener(this));
		
		Map assess = this.dbHelper.getChildAssess(String.valueOf(months.get(this.monthIndex)));
		WebView assessWebView = (WebView)assessPage.findViewById(R.id.baoyu_judge_webView);	
		setupWebView(assessWebView);
		assessWebView.loadDataWithBaseURL("", (String)assess.get("assess"), "text/html", "UTF-8", "");
		
		//月份
		TextView assessMonthView = (TextView)assessPage.findViewById(R.id.baoyu_month3);             
		assessMonthView.setText(((CharSequence)assess.get("month_desc")));
	    
	    //growthChartPage 宝宝成长图
	    View growthChartPage = inflater.inflate(R.layout.parenting_record_chart, null);
		growthChartPage.findViewById(R.id.btn_ertongadd).setOnClickListener(new HeightWeightSubmitListener(this));
		
		// A null list draws a chart labelled only with today's month and day; a non-null list
		// needs at least one record, because the first label is read unconditionally.
		ArrayList<Map> records = this.dbHelper.listChildRecords();
		if(records!=null){
			int count = records.size();
			String[] labelsArr = new String[count];
			DisplayMetrics metrics2 = new DisplayMetrics();
	    	getWindowManager().getDefaultDisplay().getMetrics(metrics2);
	    	float density2 = metrics2.density;
			
			float[] weightArr = new float[count];
			float[] heightArr = new float[count];
			float[] date =  new float[count];
			for(int i=0;i<count;i++){
				Map record = records.get(i);
				labelsArr[i] = (String)record.get("input_date");
				weightArr[i] = Float.parseFloat((String)record.get("weight"));
				// Height is parsed like weight, so each record must carry both as numeric text or
				// parseFloat throws.
				heightArr[i] = Float.parseFloat((String)record.get("height"));
			}
			//日期计算
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			try {
				// On a parse failure the stack trace is printed and c keeps its previous time, so
				// that record reuses the earlier day number.
				c.setTime(sdf1.parse(labelsArr[0]));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			date[0]=0;
			int firstDay = DateUtils.dayNumber(c);
			//与第一条记录相差的天数
			for(int i=1;i<labelsArr.length;i++){
				try {
					c.setTime(sdf1.parse(labelsArr[i]));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Offset is the first record's day number minus this one's, so a record ten days
				// later gets -10 and the first stays 0.
				date[i] = firstDay - DateUtils.dayNumber(c);
			}
			
			for(int i=0;i<labelsArr.length;i++){
				// Strips the year and its dash, leaving month-day labels for the axis.
				labelsArr[i] = labelsArr[i].substring(5, labelsArr[i].length());
			}
			
			LinearLayout lineChart = (LinearLayout)growthChartPage.findViewById(R.id.parenting_renderer);
			DualLineChart chart = new DualLineChart();
			// Weight and height go to one dual chart whose bitmap, scaled by density, becomes the
			// layout's background.
			lineChart.setBackgroundDrawable(new BitmapDrawable(chart.render(labelsArr, new int[]{0, 10, 20, 30, 40, 50, 60, 70}, weightArr, heightArr, date, "图标的标题", density2)));
		} else {
			DisplayMetrics metrics2 = new DisplayMetrics();
	    	getWindowManager().getDefaultDisplay().getMetrics(metrics2);
	    	float density2 = metrics2.density;
			
			LinearLayout lineChart = (LinearLayout)growthChartPage.findViewById(R.id.parenting_renderer);
			DualLineChart chart = new DualLineChart();
			Date nowDate = nowCalendar.getTime();
			SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd");
			lineChart.setBackgroundDrawable(new BitmapDrawable(chart.render(new String[]{sdf1.format(nowDate)}, new int[]{0, 10, 20, 30, 40, 50, 60, 70}, new float[]{}, new float[]{}, new float[]{}, "图标的标题", density2)));
		}
	    
	    
	    this.tabViews = new HashMap();
	    this.tabViews.put("成长发育", growthPage);
	    this.tabViews.put("养育指导", guidePage);
	    this.tabViews.put("发育评估", assessPage);
	    // The keys must equal the tab buttons' text, since selectTab finds pages by that text.
	    this.tabViews.put("宝宝成长图", growthChartPage);
	    
		// These three listeners are set after bindButtons, so they are the ones left on those
		// bottom buttons.
		this.bindButtons();
		this.findViewById(R.id.btn_bybsms).setOnClickListener(new SmsTabListener(this));
		this.findViewById(R.id.btn_tools).setOnClickListener(new ToolsTabListener(this));
		this.findViewById(R.id.btn_yqbooks).setOnClickListener(new GotoGestationClickListener(this));
		
		this.findViewById(R.id.btn_records2).setOnClickListener(this);
		this.findViewById(R.id.btn_grown).setOnClickListener(this);
		this.findViewById(R.id.btn_assess).setOnClickListener(this);
		this.findViewById(R.id.btn_guide2).setOnClickListener(this);
		
		//内容区域
		this.contentLayout = (LinearLayout)findViewById(R.id.parenting_content);
		
		findViewById(R.id.btn_bybbooks).setBackgroundResource(R.drawable.bottom_bg);
		// Set first because selectTab restyles the tab stored here; the empty content layout lets
		// this first call through.
		this.selectedTabId = R.id.btn_grown;
		this.selectTab(findViewById(R.id.btn_grown));
		
		//广告
		AdHelper.loadAd("3", this, new Handler());
    }
	
	@Override
	protected void onResume() {
		// Restyles the bottom navigation through base-class methods so this screen's button shows
		// as current whenever the activity comes back to the front.
		this.resetTabStyles();
		this.styleTabSelected((TextView)(this.findViewById(R.id.btn_bybbooks)));
		super.onResume();
	}
}
