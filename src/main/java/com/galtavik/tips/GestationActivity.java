/*
 * Shows pregnancy guidance on three tabbed pages: weekly knowledge, fetal growth with a picture,
 * and a weight chart. onCreate reads the screen width and wires the buttons. initTabs then works
 * out the current pregnancy week from a saved date, picks the nearest week the database holds and
 * builds all three pages up front into tabViews. selectTab swaps one of those prebuilt pages into
 * contentLayout by the tab's text, and onClick reloads the chosen page for weekIndex after the
 * swap. initTabs must fill weekIndex, weeks and tabViews before any tab is selected.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.common.AppConfig;
import com.galtavik.common.controls.LineChart;
import com.galtavik.common.data.GuideDatabaseHelper;
import com.galtavik.common.utils.AdHelper;
import com.galtavik.common.utils.DateUtils;
import com.galtavik.common.utils.FileUtils;
import com.galtavik.common.utils.ImageCache;
import com.galtavik.common.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GestationActivity extends BaseActivity implements View.OnClickListener{
    GuideDatabaseHelper dbHelper; 
    /**
     * Position in weeks of the week being shown, not the week number itself; the headings display
     * this position plus one.
     */
    int weekIndex = 0;
    /**
     * Week numbers from the database as Integer values; indexOf matches gestationWeek against them
     * through autoboxing.
     */
    List weeks = null;
    ImageCache imageDownloader;
    //当前tab id
    private int selectedTabId;
    //子内容区域
    LinearLayout contentLayout;
    /**
     * Maps each tab's visible label to its prebuilt page; the keys must equal the trimmed tab
     * button text or selectTab finds no page.
     */
    private Map tabViews;
    //当前日期、预产期
    private Calendar nowCalendar,birthCalendar; 
    //屏幕宽度
    int screenWidth = 320;
    
    /**
     * Puts the page for the given tab in as the only child of contentLayout and swaps the
     * highlight styles. A repeat click on the selected tab is ignored only once a page is shown;
     * on the first call the layout is empty, so the page is added even when selectedTabId already
     * equals this tab's id. selectedTabId must already hold a real view id, because the old tab is
     * looked up and restyled first; when both ids match, the last two lines then restyle it as
     * selected.
     */
    private void selectTab(View tab){
    	int childCount = this.contentLayout.getChildCount();
		if(childCount > 0){
			if(this.selectedTabId == tab.getId()){	
				return;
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
     * Turns off zoom, bypasses the WebView cache and scales the default font size by screen
     * density, so 16 at density 1.5 becomes 24.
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
     * Must run after dbHelper, imageDownloader and screenWidth are set, because it queries the
     * database, starts the image load and sizes the picture from them. It fills weekIndex, weeks
     * and tabViews but attaches no page to the window.
     */
    private void initTabs(){
    	//获取当前日期、预产期
    	nowCalendar = Calendar.getInstance(); 
    	birthCalendar = Calendar.getInstance();
    	SharedPreferences sp = getSharedPreferences("presonal_property", MODE_PRIVATE);
    	String birth = sp.getString("baby_birth", "");
    	// The "birthday" value read next replaces this one when both are present; with neither,
    	// birthCalendar stays at now and the week works out to 1.
    	if(!StringUtils.isEmpty(birth)){
    		try {
				birthCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birth));
			} catch (ParseException e) {
				
			}    	
    	}
    	String preg_birth = this.getSharedPreferences("presonal_property", MODE_PRIVATE).getString("birthday", "");
    	if(!StringUtils.isEmpty(preg_birth)){
    		try {
				birthCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(preg_birth));
			} catch (ParseException e) {
				
			}  
    	}
    	// Days are counted as local days since 1970, leap days included. Adding 7 before dividing
    	// makes days 0-6 count as week 1, so 20 days gives 27/7 = 3, and the same day gives 1.
    	int gestationWeek = (DateUtils.dayNumber(nowCalendar) - 
		    		 DateUtils.dayNumber(birthCalendar) + 7) / 7;
    	//超过40周时，返回到第一周
    	if(gestationWeek > 40){
    		gestationWeek = 1;
    	}
    	// A date in the future can give 0 or less, e.g. ten days ahead gives (-10 + 7) / 7 = 0
    	// under integer division; such a value is left to the nearest-week search below.
    	weeks = dbHelper.listPregGuideWeeks();
    	int weeksCount = weeks.size();
    	int selectWeek = 0;
    	//查找当前日期对应的孕周
    	selectWeek = weeks.indexOf(gestationWeek);
    	if(selectWeek == -1){//未找到与当前日期对应的孕周
    		if(gestationWeek > 40){
				//查找最大孕周,作为默认值
				selectWeek = weeks.size()-1;
			} else {//根据差值就近查找，取最小的差值
				//最小差值
				int min = Integer.MAX_VALUE;  
				// Nearest-week search: keeps the entry with the smallest absolute difference, and
				// because of <= a tie goes to the later entry, so with weeks 4 and 8 and
				// gestationWeek 6 it picks 8.
				for(int i=0;i<weeksCount;i++){
					int weekValue = ((Integer)weeks.get(i)).intValue();
					int minTemp = Math.abs(gestationWeek - weekValue);
			    	if(minTemp <= min){
			    		selectWeek= i;
				    	min = minTemp;
			    	}
				}
			}
    	}
    	
    	this.weekIndex = selectWeek;
    	
    	this.tabViews = new HashMap();
    	LayoutInflater inflater = LayoutInflater.from(this);
		//knowledgePage - 孕期知识
		View knowledgePage = inflater.inflate(R.layout.gestation_businesses, null);
		//下一周
		knowledgePage.findViewById(R.id.yuqi_knows_submmit).setOnClickListener(new GestationNextListener(this));
		//前一周
		knowledgePage.findViewById(R.id.yuqi_knows_pre).setOnClickListener(new PreviousKnowledgeClickListener(this));
		// Each page loads HTML with an empty base URL, taking the content straight from the
		// database row for the selected week.
		Map knowledge = dbHelper.getPregKnowledge(String.valueOf(weeks.get(this.weekIndex)));
		WebView webView = (WebView)knowledgePage.findViewById(R.id.yuqi_knowledge_webView);	
		setupWebView(webView);
		webView.loadDataWithBaseURL("", (String)knowledge.get("knowledge"), "text/html", "UTF-8", "");

		//孕周
		TextView weekView = (TextView)knowledgePage.findViewById(R.id.yuqi_showweeks_submmit);
		weekView.setText("第 "+String.valueOf(this.weekIndex+1)+"周");
		
    	View growthPage = inflater.inflate(R.layout.gestation_growth, null);
    	//下一周
		growthPage.findViewById(R.id.yuqi_fatation_submmit).setOnClickListener(new NextGrowthClickListener(this));
		//前一周
		growthPage.findViewById(R.id.yuqi_fatation_pre).setOnClickListener(new PreviousGrowthClickListener(this));
		//孕周
		((TextView)growthPage.findViewById(R.id.yuqi_showmonth_submmit)).setText("第 "+String.valueOf(this.weekIndex+1)+"周");
		
		Map growth = dbHelper.getPregGrowth(String.valueOf(weeks.get(this.weekIndex)));
		WebView growthWebView = (WebView)growthPage.findViewById(R.id.yuqi_grownImage_webView);	
		setupWebView(growthWebView);
		// DecimalFormat "#00" pads the week number to two digits, so week 5 becomes yqzd_05.jpg.
		String imageUrl= "http://mobile.tips-app.example/images/yqzd_"+new DecimalFormat("#00").format(weeks.get(this.weekIndex)) + ".jpg";
		//判断图片缓存是否存在
		File image = new File(AppConfig.imageDir+FileUtils.sanitizeFileName(imageUrl));
		// When the image directory already holds a file under the sanitized URL, the WebView is
		// pointed at that local copy instead of the network address.
		if(image.exists()){
			imageUrl = "file://"+image.getPath();
		} 
		float scale = growthWebView.getScale();
		// The picture width converts screen pixels to page units and subtracts 3, e.g. 480 px at
		// scale 1.5 gives round(320 - 3) = 317.
		String imgContent = "<img src=\""+imageUrl+"\" width=\""+Math.round((screenWidth / scale)-3) +"\" />";
		growthWebView.loadDataWithBaseURL("", imgContent+growth.get("growth"), "text/html", "UTF-8", "");
		
		// Also hands the URL to the image cache with the week index as its last argument and a
		// callback holding this activity.
		imageDownloader.loadCachedDrawable(AppConfig.imageDir, imageUrl, new GestationImageCallback(this), String.valueOf(this.weekIndex));
    	
		//weightChartPage 孕妇体重图
		View weightChartPage = inflater.inflate(R.layout.gestation_record_chart, null);
    	//增加记录
		weightChartPage.findViewById(R.id.btned_showadd).setOnClickListener(new WeightRecordClickListener(this));
		
		GuideDatabaseHelper db = new GuideDatabaseHelper(this);
		ArrayList<Map> records = db.listWeightRecords();
		// A null list draws a chart whose only label is today's month and day with no points. A
		// non-null list needs at least one record, because the first label is read
		// unconditionally.
		if(records!=null){
			int count = records.size();
			String[] labelsArr = new String[count];
			float[] weightArr = new float[count];
			float[] date =  new float[count];
			for(int i=0;i<count;i++){
				Map record = records.get(i);
				labelsArr[i] = (String)record.get("input_date");
				// Weight is stored as text and parsed here, so a non-numeric value throws
				// NumberFormatException.
				weightArr[i] = Float.parseFloat((String)record.get("weight"));
			}
			//日期计算
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			try {
				// If a label fails to parse, the stack trace is printed and c keeps its previous
				// time, so that record gets the earlier record's day number.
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
				// Each offset is the first record's day number minus this record's, so a record
				// seven days after the first gets -7 while the first stays 0.
				date[i] = firstDay - DateUtils.dayNumber(c);
			}
			
			for(int i=0;i<labelsArr.length;i++){
				// Drops the first five characters, the year and its dash, leaving the month-day
				// part of each yyyy-MM-dd label for the axis.
				labelsArr[i] = labelsArr[i].substring(5, labelsArr[i].length());
			}
			
			ImageView lineChart = (ImageView)weightChartPage.findViewById(R.id.renderer);
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric); 
			float density2 = metric.density;
			LineChart chart = new LineChart();
			// The chart is rendered to a bitmap scaled by screen density and shown as the
			// ImageView's drawable.
			lineChart.setImageDrawable(new BitmapDrawable(chart.render(labelsArr, new int[]{0, 10, 20, 30, 40, 50, 60, 70, 80}, weightArr, date, "图标的标题", density2)));
		} else {
			DisplayMetrics metrics2 = new DisplayMetrics();
	    	getWindowManager().getDefaultDisplay().getMetrics(metrics2);
	    	float density2 = metrics2.density;
	    	
	    	ImageView lineChart = (ImageView)weightChartPage.findViewById(R.id.renderer);
			
			LineChart chart = new LineChart();
			Date nowDate = nowCalendar.getTime();
			SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd");
			lineChart.setImageDrawable(new BitmapDrawable(chart.render(new String[]{sdf1.format(nowDate)}, new int[]{0, 10, 20, 30, 40, 50, 60, 70, 80}, new float[]{}, new float[]{}, "图标的标题", density2)));
		}
		
		// These keys must match the tab buttons' text exactly, since selectTab looks pages up by
		// that text.
		tabViews.put("孕期知识", knowledgePage);
	    tabViews.put("胎儿发育", growthPage);
	    tabViews.put("孕妇体重图", weightChartPage);
    }
    
    @Override
    public void onClick(View v) {
		// Each tab click logs an analytics event, swaps in the page, then refreshes it. The
		// refresh must come after selectTab, because findViewById only reaches a page's views once
		// that page is attached to contentLayout.
		switch(v.getId()){              
	        case R.id.btn_guide: { MobclickAgent.onEvent(GestationActivity.this,"11");
	            this.selectTab(v);
	            
	            // Reloaded from weekIndex on every click so the page shows whichever week is
	            // currently selected; the WebView keeps the settings applied in initTabs.
	            Map knowledge = dbHelper.getPregKnowledge(String.valueOf(weeks.get(this.weekIndex)));
	    		WebView webView = (WebView)findViewById(R.id.yuqi_knowledge_webView);	
	    		webView.loadDataWithBaseURL("", (String)knowledge.get("knowledge"), "text/html", "UTF-8", "");

	    		//孕周
	    		TextView weekView = (TextView)findViewById(R.id.yuqi_showweeks_submmit);
	    		weekView.setText("第 "+String.valueOf((this.weekIndex+1))+"周");
	    		
	            break;
	        }      
            case R.id.btn_tems:{ MobclickAgent.onEvent(GestationActivity.this,"12");
            	this.selectTab(v);
            	TextView weekView2 = (TextView)findViewById(R.id.yuqi_showmonth_submmit);
            	weekView2.setText("第 "+String.valueOf((this.weekIndex+1))+"周");
         		
         		Map growth = dbHelper.getPregGrowth(String.valueOf(weeks.get(this.weekIndex)));
         		WebView growthWebView = (WebView)findViewById(R.id.yuqi_grownImage_webView);	
         		// Same URL building, cache check and width formula as in initTabs.
         		String imageUrl= "http://mobile.tips-app.example/images/yqzd_"+new DecimalFormat("#00").format(weeks.get(this.weekIndex)) + ".jpg";
         		//判断图片缓存是否存在
         		File file = new File(AppConfig.imageDir+FileUtils.sanitizeFileName(imageUrl));
         		if(file.exists()){
         			imageUrl = "file://"+file.getPath();
         		} 
         		float scale = growthWebView.getScale();
         		String imgContent = "<img src=\""+imageUrl+"\" width=\""+Math.round((screenWidth / scale)-3) +"\" />";
         		growthWebView.loadDataWithBaseURL("", imgContent+growth.get("growth"), "text/html", "UTF-8", "");

         		imageDownloader.loadCachedDrawable(AppConfig.imageDir, imageUrl, new GestationImageLoadCallback(this), String.valueOf(this.weekIndex));
            	break;
            }              
            // The weight chart is built once in initTabs, so this tab only switches pages.
            case R.id.btn_records:{ MobclickAgent.onEvent(GestationActivity.this,"13");
            	this.selectTab(v);
            	break;
            }
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.gestation_books);
        dbHelper = new GuideDatabaseHelper(this);
        imageDownloader = ImageCache.getInstance();
        
        DisplayMetrics metrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	// The real screen width replaces the 320 default before initTabs uses it to size the
    	// growth picture.
    	screenWidth = metrics.widthPixels;
		this.bindButtons();
		this.findViewById(R.id.btn_bybsms).setOnClickListener(new GotoSmsClickListener(this));
		this.findViewById(R.id.btn_tools).setOnClickListener(new GotoToolsClickListener(this));
		this.findViewById(R.id.btn_bybbooks).setOnClickListener(new GestationToParentingClickListener(this));
		this.findViewById(R.id.btn_guide).setOnClickListener(this);
		this.findViewById(R.id.btn_tems).setOnClickListener(this);
		this.findViewById(R.id.btn_records).setOnClickListener(this);
		
		//内容区域
		this.contentLayout = (LinearLayout)findViewById(R.id.gestation_content);
		
		
		// Runs after dbHelper, imageDownloader, screenWidth and contentLayout are all ready.
		this.initTabs();
		
		findViewById(R.id.btn_yqbooks).setBackgroundResource(R.drawable.bottom_bg);
		// selectTab restyles the tab stored in selectedTabId, so the guide tab's id is set first;
		// the still-empty content layout lets this first call through.
		this.selectedTabId = R.id.btn_guide;
		this.selectTab(findViewById(R.id.btn_guide));
		
		//广告
		AdHelper.loadAd("4", this, new Handler());
    }
	 
	
	
	@Override
	protected void onResume() {
		// Restyles the bottom navigation through base-class methods so this screen's button shows
		// as current each time the activity comes back to the front.
		this.resetTabStyles();
		this.styleTabSelected((TextView)(this.findViewById(R.id.btn_yqbooks)));
		super.onResume();
	}
}
