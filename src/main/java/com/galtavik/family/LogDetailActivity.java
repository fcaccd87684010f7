/*
 * Shows one log entry in a web view and offers commenting, saving the entry for offline reading,
 * and sending a flower. The entry is picked by id from an id list passed in the intent. Saved
 * entries are read from DatabaseHelper and shown without the network; others are fetched by
 * LoadDetailTask on the app executor and come back through the handler. The static counters are
 * shared with LogCommentActivity, which writes comment and flower counts into them on pause, and
 * updateStats redraws them when that screen returns.
 */
package com.galtavik.family;

import com.galtavik.R;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.galtavik.BaseActivity;
import com.galtavik.common.data.DatabaseHelper;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.core.MyAppliction;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static so LogCommentActivity can update these counts without a reference to this instance.
	 * They live as long as the process, not the activity.
	 */
	public static int viewCount = 0;
	public static int commentCount = 0;
	public static int flowerCount = 0;
	/**
	 * True when the entry was opened from saved items. It hides the stats line and makes onCreate
	 * read from the local database.
	 */
	boolean isCollect = false;

    /**
     * Filled by the load result. The collect button does nothing while it is null, and the comment
     * button reads the subject from it.
     */
    JsonMap detail;
	WebView webView;

	private ArrayList<String> ids;
	
	/**
	 * Position of the opened id within ids, set in onCreate. It is -1 when the id is not in the
	 * list.
	 */
	private int index;
    TextView titleView;
	
	Handler handler = new DetailHandler(LogDetailActivity.this);
	
	// Shrinks the first image wider than the screen to the screen width
	final String scaleImages(String origString){
		// A null body becomes the empty string and skips the scaling below.
		String rs = origString==null?"":origString;

		if (origString != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Target width in CSS pixels is the screen width less a 14 px margin, divided by the
			// current zoom. For example, 720 px at scale 1.5 gives round(706 / 1.5) = 471.
			int width = Math.round((metrics.widthPixels - 14) / webView.getScale());

			// The greedy .* makes group 2 the last width attribute on the same line as each <img,
			// because . does not cross line breaks.
			Pattern pattern = Pattern.compile("<img(.*)width=\"(\\d+)\"");
			Matcher matcher = pattern.matcher(rs);
			while (matcher.find() && matcher.groupCount() >= 2) {
				int imageWidth = Integer.parseInt(matcher.group(2));
				if (imageWidth > width) {
					// Every height attribute in the whole body is removed, so images size from
					// their new width. Then every width equal to the oversized value is rewritten;
					// for example, width="800" becomes width="471".
					rs = rs.replaceAll("height=\"\\d+\"", "");
					rs = rs.replace("width=\"" + imageWidth + "\"", "width=\"" + width + "\"");
					// Stops at the first oversized match. Other wide images keep their width
					// unless they share that exact value.
					break;
				}
			}
		}
		return rs;
	}
	
	
	final void updateStats() {
		// Saved entries show no stats line.
		if (isCollect) {
			return;
		}
		TextView stats = (TextView) findViewById(R.id.stats);
		stats.setText("浏览" + viewCount + "次  |  评论" + commentCount + "次  |  鲜花" + flowerCount);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 11 is the comment screen started in onClick, whose onPause has already written the
		// static counts.
		if (requestCode == 11) {
			updateStats();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.log_detail_comment_btn: {
			ApiClient apiClient = ApiClient.getInstance();
			if (!ApiClient.isNetworkAvailable(this)) {
				showNoNetworkExitDialog();
				break;
			}
			Intent i = new Intent(LogDetailActivity.this, LogCommentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", detail.getString("subject"));
			// The id is taken from ids at the current index, not from the intent directly.
			bundle.putString("id", ids.get(index));
			i.putExtras(bundle);
			startActivityForResult(i, 11);
		}
			break;
		case R.id.log_detail_collect_btn:
			if (detail != null) {
				// blogid is added so the stored record carries the entry's id along with the
				// loaded fields.
				detail.put("blogid", ids.get(index));
				if (new DatabaseHelper(LogDetailActivity.this).saveBlog(detail)) {
					// The analytics event is logged only when the save succeeds.
					MobclickAgent.onEvent(LogDetailActivity.this, "26");
					showToast("该信息收藏到“我的育宝-我的收藏中”，离线也可浏览。");
				} else {
					showToast("收藏失败");
				}
			}
			break;
		case R.id.log_detail_sendflower_btn: {
			ApiClient apiClient = ApiClient.getInstance();
			if (!ApiClient.isNetworkAvailable(this)) {
				showNoNetworkExitDialog();
				break;
			}
			  String idString =ids.get(index);
				showProgress("发送数据中,请稍等...");
			  // The progress dialog is shown before the flower task is queued on the app executor.
			  MyAppliction.getInstance().execute(new DetailFlowerTask(LogDetailActivity.this,idString));
		}
			break;
		default:
			break;
		}
	}

	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.log_detail);        
	        Bundle bundle = getIntent().getExtras();
	        String id = bundle.getString("id");
	        isCollect = bundle.getBoolean("isCollect", false);
	        ids = bundle.getStringArrayList("ids");
			if (-1 == index) {
				finish();
			}
	        // With no ids there is nothing to show, so the activity finishes and returns before
	        // any view is touched.
	        if (ids==null||ids.size()==0) {
				finish();
				return;
			}
	        findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));
	        webView=(WebView) findViewById(R.id.log_webcontent);
	        


			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
	        
			// Hides the on-screen zoom buttons while leaving pinch zoom enabled.
			setZoomControlGone(webView);
		        DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics);

	        WebSettings webSettings = webView.getSettings();
	        float defaultFontSize = webView.getSettings().getDefaultFontSize();
	        // The default font size is scaled by screen density, minus 2. For example, 16 at
	        // density 2.0 becomes 30.
	        webSettings.setDefaultFontSize((int) (metrics.density * defaultFontSize) - 2);
	        titleView = (TextView) findViewById(R.id.log_title);

			findViewById(R.id.log_detail_comment_btn).setOnClickListener(this);
			findViewById(R.id.log_detail_collect_btn).setOnClickListener(this);
			findViewById(R.id.log_detail_sendflower_btn).setOnClickListener(this);			
			// Returns -1 if the intent's id is not among ids.
			index = ids.indexOf(id);
			titleView.setText(bundle.getString("title"));
			// Saved entries load from the database and return before the network check, so they
			// open offline. The body still passes through scaleImages.
			if (isCollect) {
				DatabaseHelper db = new DatabaseHelper(LogDetailActivity.this);
				JsonMap map = db.getBlog(id);				
	            webView.loadDataWithBaseURL("", scaleImages(map.getString("body")), "text/html", "UTF-8", "");
	            titleView.setText(map.getString("subject"));
				return;
			}
			ApiClient apiClient = ApiClient.getInstance();
			if (!ApiClient.isNetworkAvailable(this)) {
				showNoNetworkExitDialog();
				return;
			} 
			// Online entries are fetched in the background, and the progress dialog covers the
			// wait.
			showProgress("加载中,请稍等...");
			MyAppliction.getInstance().execute(new LoadDetailTask(LogDetailActivity.this, id));			
	}
	 
	 /**
	  * Uses reflection to swap WebView's private zoom controller for one whose controls are
	  * hidden. If the field is missing or access fails, the exception is printed and the WebView
	  * keeps its own controls.
	  */
	 public void setZoomControlGone(View view) {  
		    Field field;  
		        try {  
		            Class<?>  mWebViewClass = WebView.class;  
		            field = mWebViewClass.getDeclaredField("mZoomButtonsController");  
		            field.setAccessible(true);  
		            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);  
		            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);  
		            try {  
		                field.set(view, mZoomButtonsController);  
		            } catch (IllegalArgumentException e) {  
		                e.printStackTrace();  
		            } catch (IllegalAccessException e) {  
		                e.printStackTrace();  
		            }  
		        } catch (SecurityException e) {  
		            e.printStackTrace();  
		        } catch (NoSuchFieldException e) {  
		            e.printStackTrace();  
		        }  
		    }  

}
