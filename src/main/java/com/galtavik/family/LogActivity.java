/*
 * An Android activity for blog posts with four tabs: three lists built from the same list layout,
 * each with its own footer, and an editor for writing a post with an optional picture. switchTab
 * first asks ApiClient whether the network is up and, if it is not, shows the exit dialog and
 * leaves the tabs unchanged. Otherwise it restyles the buttons, swaps the tab view into the
 * container and, when a list is empty or flagged, calls loadItems to queue a BlogListTask on the
 * application executor. Results come back through LogHandler, with paging shared through the page,
 * has-more and loading fields and the footer methods. uploadBlog checks the editor fields, builds
 * a parameter map and queues an UploadBlogImageTask with the picture.
 */
package com.galtavik.family;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.adapter.TopicListAdapter;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.AdHelper;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LogActivity extends BaseActivity  implements View.OnClickListener {
	 
	private LinearLayout tabContainer;
	/**
	 * One footer per list. Each is inflated separately because a view can only be attached to one
	 * list.
	 */
	View diaryFooter;
	View hotFooter;
	View myBlogsFooter;
	private View diaryView;
	private View hotView;
	private View myBlogsView;
	 View editorView;	
	 ListView diaryList;
	 ListView hotList;
	 ListView myBlogsList;
	 ArrayList diaryItems;
	 ArrayList hotItems;
	 ArrayList myBlogsItems;
	 private int selectedTabId;
	 
	 TopicListAdapter diaryAdapter;
	 TopicListAdapter hotAdapter;
	 TopicListAdapter myBlogsAdapter;
	 
	 private int currentTab = 1;
	 
	 /**
	  * Reload flags for tab 1 and tab 3. switchTab clears each one when its tab is shown, whether
	  * or not a load was started.
	  */
	 boolean refreshNeeded;
	 boolean refreshTabThree;
	
	 int diaryPage;
	 int hotPage;
	 int myBlogsPage = 0;
	
	 /**
	  * Screen density, copied from DisplayMetrics in onCreate. It stays 1 until then.
	  */
	 float density = 1;
	
	 boolean loading;
	 boolean diaryHasMore;
	 
	 boolean hotHasMore;
	 
	 boolean myBlogsHasMore;
	 
	  /**
	   * Each activity instance builds its own handler, passing itself in, so posted results reach
	   * this instance.
	   */
	  Handler uiHandler = new LogHandler(this);
	 
	 
	private void switchTab(int tabId)
	{		
		 ApiClient apiClient = ApiClient.getInstance();
		 // Without a network nothing below runs, so the buttons, container and currentTab all stay
		 // as they were.
		 if (!apiClient.isNetworkAvailable(this))
		 {
			 showNoNetworkExitDialog();
		 }else {
			 TextView button;			
				button = (TextView) findViewById(selectedTabId);
				button.setBackgroundResource(R.drawable.navigatorbar_item);
				button.setTextColor(0xffffbfd3);		
				
				switch (tabId) {
				              case 1:
				                      selectedTabId = R.id.bottom_bar1;
				                      		button = (TextView) findViewById(selectedTabId);
							                button.setBackgroundResource(R.drawable.navigatorbar_item_pressed);
							                button.setTextColor(0xffe95082); 
				                      break;
				              case 2:
				                      selectedTabId = R.id.bottom_bar2;
				                      		button = (TextView) findViewById(selectedTabId);
							                button.setBackgroundResource(R.drawable.navigatorbar_item_pressed);
							                button.setTextColor(0xffe95082); 
				                      break;
				              case 3:
				                      selectedTabId = R.id.bottom_bar3;
				                      	button = (TextView) findViewById(selectedTabId);
							                button.setBackgroundResource(R.drawable.navigatorbar_item_pressed);
							                button.setTextColor(0xffe95082);  
				                      break;
				              case 4:
				                      selectedTabId = R.id.bottom_bar4;
				                      	button = (TextView) findViewById(selectedTabId);
							                button.setBackgroundResource(R.drawable.navigatorbar_item_pressed);
							                button.setTextColor(0xffe95082);  
				                      break;
			             }				
			       
			// Clearing first keeps exactly one tab view in the container after each addView below.
			tabContainer.removeAllViewsInLayout();
			
			switch (tabId) {
			case 1:
				// The latest-entries tab reloads when refreshNeeded is set, in addition to when
				// its list is empty.
				if (diaryItems == null || diaryItems.size() == 0 || refreshNeeded == true) {
					diaryPage = 0;
					loadItems(1, 1);	
			}		
				tabContainer.addView(diaryView);
				currentTab = tabId;
				refreshNeeded = false;
				break;
			case 2:
				if (hotItems == null || hotItems.size() == 0) {
					hotPage = 0;
					loadItems(1, 2);	
				}		
				tabContainer.addView(hotView);
				currentTab = tabId;
				break;
			case 3:
				if (myBlogsItems == null || myBlogsItems.size() == 0 || refreshTabThree) {
					myBlogsPage = 0;
					loadItems(1, 3);	
				}		
				tabContainer.addView(myBlogsView);
				currentTab = tabId;
				refreshTabThree = false;
				break;
			// The editor has no list, so nothing is loaded for it.
			case 4:
				tabContainer.addView(editorView);			
				currentTab = tabId;
				break;
			}
		 }
			
	}
	  
	
	/**
	 * Page 1 is a fresh load with the progress dialog. Later pages load silently.
	 * loading is raised before the task is queued, and cancelledByKey is reset so an earlier
	 * cancel does not apply.
	 */
	void loadItems(int page, int tab)
	{	
		if (page == 1)
			showProgress("加载中,请稍等...");
		
		loading = true;
		
		cancelledByKey = false;

		// The task runs on the application's executor, off the UI thread, and gets the tab and
		// page it must fetch.
		Runnable task = new BlogListTask(LogActivity.this, tab, page);
		MyAppliction.getInstance().execute(task);
	}	
	
	/**
	 * The footer count check means repeated calls never stack a second footer. Tab 4 and any other
	 * value are ignored.
	 */
	void setFooterView(int tab)
	{
		switch (tab) {
		case 1:
			if (diaryList.getFooterViewsCount() == 0)
				diaryList.addFooterView(diaryFooter);
			break;
		case 2:
			if (hotList.getFooterViewsCount() == 0)
				hotList.addFooterView(hotFooter);
			break;
		case 3:
			if (myBlogsList.getFooterViewsCount() == 0)
				myBlogsList.addFooterView(myBlogsFooter);
			break;
		default:
			break;
		}
	}
	
	 /**
	  * Decodes the picture at full size, turns a landscape picture upright when asked, shows it in
	  * the editor's photo view and deletes temp.jpg. A null or empty path does nothing.
	  */
	 private void showPhotoFile(final String fileString, boolean rotate)
	 {
		 if (!StringUtils.isEmpty(fileString))
			 {				
				 showProgress("请稍后...");
	              
				 Bitmap originBitmap;
				 
				 try {				 		 
					 // The whole file is decoded with no downsampling, so a large picture can
					 // raise OutOfMemoryError. In that case the progress is hidden and a size
					 // toast is shown.
					 originBitmap = BitmapFactory.decodeFile(fileString);
				 }catch(OutOfMemoryError error)
				 {
					 hideProgress();
					 showToast("图片太大");
					 return;
				 }
				 // A file that is no readable picture decodes to null and leaves the preview as it was.
				 if (originBitmap == null) {
					 hideProgress();
					 return;
				 }
	               
	               // Only landscape pictures are rotated. For example, a 1600x1200 shot with
	               // rotate true becomes 1200x1600, while a 1200x1600 one is left as it is.
	               if (rotate && originBitmap.getWidth() > originBitmap.getHeight())
	             	{
	            	   Matrix matrix = new Matrix();
	            	   matrix.postRotate(90);
	            	   
	            	   try {
		            	   originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);	           
	            	   }catch(OutOfMemoryError error)
	            	   {
	            		   // keep the unrotated bitmap
	            	   }
	             	}
	               ImageView imageView = (ImageView)editorView.findViewById(R.id.photo);
	               imageView.setVisibility(View.VISIBLE);
	               imageView.setImageBitmap(originBitmap); 
	               
	               // The capture file is deleted after every preview, including previews of
	               // gallery pictures.
	               File tempFile = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
	               tempFile.delete();	        
	               
	                hideProgress();				
			 }	   
	 }
	 
	/**
	 * ListView.removeFooterView returns false when the footer is not attached, so calling this
	 * without a footer present is harmless.
	 */
	void hideFooterView(int tab)
	{
		switch (tab) {
		case 1:
			diaryList.removeFooterView(diaryFooter);
			break;
		case 2:
			hotList.removeFooterView(hotFooter);
			break;
		case 3:
			myBlogsList.removeFooterView(myBlogsFooter);
			break;
		default:
			break;
		}
	}
	
	// Run by LogHandler after every accepted message, so the next load may start.
	void onLoadFinished()
	{
		loading = false;
	}
	
	// After a post, the replayed tab-1 click reloads the latest list and tab 3 reloads the own list.
	void markDiaryForReload()
	{
		refreshNeeded = true;
	}
	
	void markMyBlogsForReload()
	{
		refreshTabThree = true;
	}
	
	// Called from the upload thread, so it only deletes the camera capture file.
	void cleanTempFiles()
	{
		new File(Environment.getExternalStorageDirectory() + "/temp.jpg").delete();
	}
	
	/**
	 * A post needs a title, and needs either body text or a picture. For example, a titled post
	 * with only a picture is sent without blog_body. The map also carries the user id and a fixed
	 * dev value.
	 */
	void uploadBlog()
	{
		String content = ((EditText)editorView.findViewById(R.id.content)).getText().toString();
		
		if (StringUtils.isEmpty(content) && ((ImageView)findViewById(R.id.photo)).getDrawable() == null)
		{
			showToast("日志内容不能为空");
		}else {
			String title = ((EditText)editorView.findViewById(R.id.logTitle)).getText().toString();
			
			if (StringUtils.isEmpty(title))
			{
				showToast("日志标题不能为空");
			}else {
				showProgress("日志上传中,请稍等...");
				loading = true;
				
				Map map = new HashMap();
				map.put("user_id", MyAppliction.getInstance().getUserId());
				map.put("blog_title", title);
				if (!StringUtils.isEmpty(content))
					map.put("blog_body", content);
				map.put("dev", "android");
				
				Drawable drawable = ((ImageView)findViewById(R.id.photo)).getDrawable();
				// The drawable is passed as it is and may be null when only text was written.
				MyAppliction.getInstance().execute(new UploadBlogImageTask(this, drawable, map));
			}
		}
	}
	
	void showPhotoSourceDialog()
	{
		new AlertDialog.Builder(this).setItems(getResources().getStringArray(R.array.photo_source), new ImagePickerListener(this))
				.setPositiveButton("取消", new CancelDialogListener(this)).show();
	}
	 
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		 if (resultCode == RESULT_OK) {
		        switch (requestCode) {
		        case 1:
		                Uri uri = data.getData();
		                if(uri != null)
		                {		                	
		                	Cursor cursor = this.managedQuery(uri, new String[] {android.provider.MediaStore.MediaColumns.DATA}, null, null, null); 
		                	int actual_image_column_index = cursor.getColumnIndexOrThrow(android.provider.MediaStore.MediaColumns.DATA); 
		                	cursor.moveToFirst(); 
		                	
		                	// An empty cursor or a provider that keeps no file gives no path, and so no picture.
		                	final String fileString = cursor.isAfterLast() ? null : cursor.getString(actual_image_column_index);
		                	boolean needRotate = fileString != null && (fileString.contains("camera") || fileString.contains("Camera") || fileString.contains("CAMERA"));
		                	showPhotoFile(fileString, needRotate);
		                	
		                }else {
								showToast("错误!");
						}                			
		                 break;
		         case 2:		               		            
		        	 	// The file's existence is not checked here. A missing capture file decodes
		        	 	// to null, and showPhotoFile returns without changing the preview.
		        	 	showPhotoFile(Environment.getExternalStorageDirectory() + "/temp.jpg", true);       	 		  		        	 		       	 		  
			           
		                break;
		            default:
		                  break;
		         }
		 }else if (requestCode == 123 && resultCode == 1) {
				Bundle bundle = data.getExtras();
				EditText inputContent = (EditText)editorView.findViewById(R.id.content);
				inputContent.setText(bundle.getString("input_content"));
		}
		
			super.onActivityResult(requestCode, resultCode, data);			
		}
	
	
	/**
	 * Tabs 1 to 3 hide the soft keyboard first if the editor holds focus, then send an analytics
	 * event and switch. Tab 4 only switches.
	 */
	@Override
	public void onClick(View view) {			
			
		switch(view.getId())
		{			
			
			case R.id.bottom_bar1:
			if (currentTab != 1) {
				
				MobclickAgent.onEvent(this, "31");
				if (editorView.findFocus() != null)
					((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editorView.findFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
								
				switchTab(1);				
			}
			
			break;				
			
			case R.id.bottom_bar2:
			if (currentTab != 2) {
				MobclickAgent.onEvent(this, "32");	
				if (editorView.findFocus() != null)
					((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editorView.findFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				switchTab(2);	
			}
			
			break;	
			
			case R.id.bottom_bar3:
			if (currentTab != 3) {
				MobclickAgent.onEvent(this, "33");
					
				if (editorView.findFocus() != null)
					((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editorView.findFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				switchTab(3);				
			}
			
			break;		
			
			case R.id.bottom_bar4:
			if (currentTab != 4) {
				switchTab(4);				
			}	
			break;	
					
		}
	}
	 

	 /**
	  * bindButtons and the babyshow listener are set up before the tab views. selectedTabId must
	  * be set before switchTab(1), because switchTab unstyles that button first.
	  */
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.log_main);	        
	        
	        DisplayMetrics dm = new DisplayMetrics();
	        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
	        density = dm.density;
	        
		    bindButtons();
	        
	        findViewById(R.id.babyshow).setOnClickListener(new BabyshowTabListener(this));	       
		   
	        LayoutInflater inflater = LayoutInflater.from(this);
	        diaryFooter = inflater.inflate(R.layout.list_footer, null);
	        hotFooter = inflater.inflate(R.layout.list_footer, null);
	        myBlogsFooter = inflater.inflate(R.layout.list_footer, null);
	       	       
	        // All three lists inflate the same layout separately, so each one has its own
	        // diaryList instance.
	        diaryView = inflater.inflate(R.layout.my_diary, null);
			hotView = inflater.inflate(R.layout.my_diary, null);
			myBlogsView = inflater.inflate(R.layout.my_diary, null);
			editorView = inflater.inflate(R.layout.log_add,null);
						
			diaryList = (ListView)diaryView.findViewById(R.id.diaryList);
		    hotList = (ListView)hotView.findViewById(R.id.diaryList);
			myBlogsList = (ListView)myBlogsView.findViewById(R.id.diaryList);			
			
			diaryList.setOnScrollListener(new LogDiaryScrollListener(this));	
			diaryList.setOnItemClickListener(new LogListItemClickListener(this));
			
										
			hotList.setOnScrollListener(new LogHotScrollListener(this));		
			hotList.setOnItemClickListener(new LogSecondListItemClickListener(this));
			
			myBlogsList.setOnScrollListener(new LogMyBlogsScrollListener(this));	
			myBlogsList.setOnItemClickListener(new LogThirdListItemClickListener(this));
			
			editorView.findViewById(R.id.refreshButton).setOnClickListener(new LogPhotoSourceClickListener(this));				
			editorView.findViewById(R.id.sendButton).setOnClickListener(new LogSendClickListener(this));
			
			editorView.findViewById(R.id.photo).setOnLongClickListener(new LogImageLongClickListener(this));
			editorView.findViewById(R.id.content).setOnClickListener(new LogInputClick(this));			 
			
			findViewById(R.id.bottom_bar1).setOnClickListener(this);
			findViewById(R.id.bottom_bar2).setOnClickListener(this);
			findViewById(R.id.bottom_bar3).setOnClickListener(this);
			findViewById(R.id.bottom_bar4).setOnClickListener(this);
				       		  	   	
			tabContainer = (LinearLayout)this.findViewById(R.id.logTabContainer);
						
			selectedTabId = R.id.bottom_bar1;
			// The initial tab logs the same event id that a click on the first tab logs.
			MobclickAgent.onEvent(this, "31");
			switchTab(1);
			
	       AdHelper.loadAd("7", this, new Handler());
	    }
	    
		 	    
	
	    @Override
		protected void onResume() {
			// Restyles the shared top tab buttons on every resume so that the myLog button is
			// marked as selected.
			resetTabStyles();
			styleTabSelected((TextView)findViewById(R.id.myLog));
			super.onResume();
		}
}
