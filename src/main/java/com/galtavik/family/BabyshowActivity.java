/*
 * An Android activity with four bottom tabs that shows one inflated view at a time inside a shared
 * container. The tabs are two photo-thread grids, an album grid that can also show a single
 * album's photos, and a photo upload form. Tab clicks go through onClick to switchTab, which
 * restyles the selected button and, when a tab's list is empty or flagged for reload, calls
 * loadItems to queue a PhotoListLoader on the application executor. Loaders, listeners and
 * BabyshowHandler all receive this activity and share its loading flag and its page and has-more
 * fields. Pictures for upload come from the gallery or the camera through onActivityResult, are
 * previewed by showPhotoFile and are sent by uploadPhoto on a background task.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.adapter.AlbumAdapter;
import com.galtavik.adapter.ThreadAdapter;
import com.galtavik.adapter.ThumbnailAdapter;
import com.galtavik.common.utils.AdHelper;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class BabyshowActivity extends BaseActivity  implements View.OnClickListener {
	 
	
	/**
	 * One grid per list tab. Each is found inside its own inflated tab view, so each keeps its own
	 * adapter and scroll position.
	 */
	GridView photoGrid;
	GridView hotGrid;
	GridView familyGrid;
	/**
	 * Holds the album grid and the txtTitle view. txtTitle being VISIBLE is how this class tells
	 * that an album's photos are shown instead of the album list.
	 */
	View familyView;
	private LinearLayout tabContainer;
	private View photoView;
	private View hotView;
	View uploadView;
	
	/**
	 * Resource id of the button currently styled as selected. switchTab unstyles this button
	 * before anything else, so it must hold a valid id before the first switchTab call, which
	 * onCreate ensures.
	 */
	private int selectedTabId;
	
	 /**
	  * Per-tab list data. A null or empty list makes switchTab start a fresh page-1 load for that
	  * tab.
	  */
	 ArrayList hotItems;
	 ArrayList familyItems;
	 ArrayList photoItems;
	 ArrayList albumPhotos;
	 
	 ThreadAdapter photoAdapter;
	 ThreadAdapter hotAdapter;
	 ThumbnailAdapter albumPhotoAdapter;
	 AlbumAdapter familyAdapter;
	 
	 /**
	  * Set by markAlbumForReload. The album-tab click consumes it only when it arrives from
	  * another tab while an album is open.
	  */
	 boolean reloadAlbum;
	 /**
	  * Page counters. This class only resets them to 0 before a fresh page-1 load.
	  */
	 int photoPage;
	 int hotPage;
	 int familyPage;	
	
	 int albumPhotoPage = 0;
	 /**
	  * Tab number 1 to 4 now shown. It starts at 1 to match the switchTab(1) call in onCreate.
	  */
	 int currentTab = 1;
	 /**
	  * Raised by loadItems and uploadPhoto when work is queued, and lowered by onLoadFinished.
	  */
	 boolean loading;
	 boolean hotHasMore;
	 
	 boolean photoHasMore;
	 boolean familyHasMore;
	 
	 boolean refreshNeeded;
	 
	 boolean albumPhotosHasMore;
	 
	  /**
	   * Each activity instance builds its own handler, passing itself in, so posted results reach
	   * this instance.
	   */
	  Handler uiHandler = new BabyshowHandler(this);
	 	 
	 
	/**
	 * Any tabId outside 1 to 4 still unstyles the old button and empties the container, but adds
	 * no view and leaves selectedTabId and currentTab unchanged.
	 */
	private void switchTab(int tabId)
	{			
		
		TextView button;			
		button = (TextView) findViewById(selectedTabId);
		button.setBackgroundResource(R.drawable.navigatorbar_item);
		button.setTextColor(0xffffbfd3);		
		
		switch (tabId) {
			              case 1:
			                      selectedTabId = R.id.particulars;
			                      		button = (TextView) findViewById(selectedTabId);
						                button.setBackgroundResource(R.drawable.navigatorbar_item_pressed);
						                button.setTextColor(0xffe95082); 
			                      break;
			              case 2:
			                      selectedTabId = R.id.groups;
			                      		button = (TextView) findViewById(selectedTabId);
						                button.setBackgroundResource(R.drawable.navigatorbar_item_pressed);
						                button.setTextColor(0xffe95082); 
			                      break;
			              case 3:
			                      selectedTabId = R.id.shengyin;
			                      	button = (TextView) findViewById(selectedTabId);
						                button.setBackgroundResource(R.drawable.navigatorbar_item_pressed);
						                button.setTextColor(0xffe95082);  
			                      break;
			              case 4:
			                      selectedTabId = R.id.shuci;
			                      	button = (TextView) findViewById(selectedTabId);
						                button.setBackgroundResource(R.drawable.navigatorbar_item_pressed);
						                button.setTextColor(0xffe95082);  
			                      break;
		             }				
		       
		// Clearing first keeps exactly one tab view in the container after each addView below.
		tabContainer.removeAllViewsInLayout();
		
		switch (tabId) {
		case 1:
			// Only the photo tab also reloads when refreshNeeded is set. The hot and family
			// tabs load only when their lists are null or empty.
			if (photoItems == null || photoItems.size() == 0 || refreshNeeded == true) {
				photoPage = 0;
				loadItems(1, 1, null);	
				refreshNeeded = false;
			}		
			tabContainer.addView(photoView);
			currentTab = tabId;
			break;
		case 2:
			if (hotItems == null || hotItems.size() == 0) {
				hotPage = 0;
				loadItems(1, 2, null);	
			}		
			tabContainer.addView(hotView);
			currentTab = tabId;
			break;
		case 3:
			if (familyItems == null || familyItems.size() == 0) {
				familyPage = 0;
				loadItems(1, 3, null);	
			}		
			tabContainer.addView(familyView);
			currentTab = tabId;
			break;
		// The upload form has no list, so nothing is loaded for it.
		case 4:
			tabContainer.addView(uploadView);			
			currentTab = tabId;
			break;			
		}
	}
	  
	
	/**
	 * Page 1 is a fresh load and shows the blocking progress dialog. Later pages load
	 * silently. albumId is used with tab 4 (an album's contents). The tab loads pass null.
	 */
	final void loadItems(int page, int tab, String albumId)
	{	
		if (page == 1)
			showProgress("加载中,请稍等...");	
		
		// Both flags are set before the task is queued, so a loader that finishes at once cannot
		// have its result overwritten afterwards.
		loading = true;
		cancelledByKey = false;

		// The loader runs on the application's executor, off the UI thread, and gets the tab,
		// album id and page it must fetch.
		Runnable task = new PhotoListLoader(this, tab, albumId, page);
		MyAppliction.getInstance().execute(task);
	}
	
	// Run by BabyshowHandler after every accepted message, so the next load may start.
	void onLoadFinished()
	{
		loading = false;
	}
	
	// The grids take no footer view; the more-pages flags alone drive the paging.
	void setFooterView(int tab)
	{
	}
	
	void hideFooterView(int tab)
	{
	}
	
	// After an upload, the replayed photo-tab click reloads tab 1 and an open album reloads on
	// its next visit.
	void markPhotosForReload()
	{
		refreshNeeded = true;
	}
	
	void markAlbumForReload()
	{
		reloadAlbum = true;
	}
	
	// A newly opened album starts again at its first page.
	void resetAlbumPhotoPage()
	{
		albumPhotoPage = 0;
	}
	
	// Back from any tab but the first returns to the first tab.
	static void goBack(BabyshowActivity activity)
	{
		activity.switchTab(1);
	}
	
	// Called from the upload thread, so it only deletes the camera capture file.
	void deleteTempPicture()
	{
		// This is the same path that the camera result (request 2) reads and that showPhotoFile
		// deletes.
		new File(Environment.getExternalStorageDirectory() + "/temp.jpg").delete();
	}
	

	 
	 /**
	  * Decodes the picture at full size, turns a landscape picture upright when asked, shows it in
	  * the uploadImage preview and then deletes temp.jpg. A null or empty path does nothing. For
	  * example, a 1600x1200 camera shot with rotate true is shown as 1200x1600.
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
	                
	               // Only a picture wider than it is tall is rotated. A 1200x1600 picture stays as
	               // it is even with rotate true.
	               if (rotate && originBitmap.getWidth() > originBitmap.getHeight())
	             	{
	            	   Matrix matrix = new Matrix();
	            	   matrix.postRotate(90);
	            	   
	            	   try {
		            	   // If rotation runs out of memory, the catch below leaves originBitmap
		            	   // as the unrotated decode, which is then shown.
		            	   originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);	           
	            	   }catch(OutOfMemoryError error)
	            	   {
	            		   error.printStackTrace();
	            	   }
	             	}
	               
	               ImageView imageView = (ImageView)uploadView.findViewById(R.id.uploadImage);
	               imageView.setImageBitmap(originBitmap); 
	               
	               // The capture file is removed after every preview, even when the picture came
	               // from the gallery. From here on the preview holds the only copy as a bitmap.
	               File tempFile = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
	               tempFile.delete();	        
	               
	                hideProgress();				
			 }	   
	 }
	 
	 void showPhotoSourceDialog()
	 {
		 // The list items come from the photo_source string array, and the chosen index is handled
		 // by BabyshowPickPhotoListener.
		 new AlertDialog.Builder(this).setItems(getResources().getStringArray(R.array.photo_source), new BabyshowPickPhotoListener(this))
				 .setPositiveButton("取消", new BabyshowDismissListener(this)).show();
	 }
	 
	 /**
	  * The preview's drawable is what gets uploaded, so an empty preview only produces a toast.
	  * The description is trimmed and may be empty.
	  */
	 void uploadPhoto()
	 {
		 String description = ((EditText)uploadView.findViewById(R.id.uploadDesc)).getText().toString().trim();
		 Drawable drawable = ((ImageView)uploadView.findViewById(R.id.uploadImage)).getDrawable();
		 
		 if (drawable == null)
		 {
			 showToast("请选取上传的图片");
		 }else {
			 showProgress("图片上传中，请稍等...");
			 // Raising loading here keeps the same flag that guards list loads set for the
			 // duration of the upload.
			 loading = true;
			 MyAppliction.getInstance().execute(new BabyshowPhotoUploader(this, drawable, description));
		 }
	 }
	 
	 /**
	  * Request 1 is a gallery pick and request 2 is a camera capture into temp.jpg. Any other
	  * code, or a result other than RESULT_OK, only goes on to super.
	  */
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 
		 if (resultCode == RESULT_OK) {
		        switch (requestCode) {
		        case 1:
		                Uri uri = data.getData();
		                if(uri != null)
		                {		                	
		                	// The content uri is turned into a file path by asking the media
		                	// provider for its DATA column.
		                	Cursor cursor = this.managedQuery(uri, new String[] {android.provider.MediaStore.MediaColumns.DATA}, null, null, null); 
		                	int actual_image_column_index = cursor.getColumnIndexOrThrow(android.provider.MediaStore.MediaColumns.DATA); 
		                	cursor.moveToFirst(); 
		                	
		                	// An empty cursor or a provider that keeps no file gives no path, and so no picture.
		                	final String fileString = cursor.isAfterLast() ? null : cursor.getString(actual_image_column_index);
		                	// Rotation is chosen by the path alone. For example,
		                	// ".../DCIM/Camera/a.jpg" is rotated when landscape, while
		                	// ".../Download/a.jpg" never is.
		                	boolean needRotate = fileString != null && (fileString.contains("camera") || fileString.contains("Camera") || fileString.contains("CAMERA"));
		                	showPhotoFile(fileString, needRotate);
		                	
		                }else {
								showToast("错误!");
						}                			
		                 break;
		         case 2:
		                	String cameraFilePath = Environment.getExternalStorageDirectory() + "/temp.jpg";
		        	 		File cameraFile = new File(cameraFilePath);
		        	 		
		        	 		// The file is checked first, so a capture that wrote nothing leaves
		        	 		// the preview unchanged.
		        	 		if (cameraFile.exists())
		        	 			showPhotoFile(cameraFilePath, true);       	 		  
			           
		                break;
		            default:
		                  break;
		         }
	        }
			super.onActivityResult(requestCode, resultCode, data);			
		}
	
	
	/**
	 * A click on the tab that is already shown does nothing, with two exceptions. The photo tab
	 * still reloads when refreshNeeded is set, and the album tab has its own back and reload
	 * handling.
	 */
	@Override
	public void onClick(View view) {	
				
		switch(view.getId())
		{			
			
			case R.id.particulars:
			if (currentTab != 1 || refreshNeeded == true) {
				
				// Analytics events carry a separate id per tab. The upload tab sends none.
				MobclickAgent.onEvent(this, "36");				
				switchTab(1);				
			}
			
			break;	
			
			case R.id.groups:
			if (currentTab != 2) {
				MobclickAgent.onEvent(this, "37");	
				switchTab(2);							
			}
			
			break;	
			
			case R.id.shengyin:					
				// This event is logged on every album-tab click, including clicks made while tab 3
				// is already shown.
				MobclickAgent.onEvent(this, "38");		
				// an open album goes back to the album list, otherwise a pending album reload is started
				if (currentTab == 3 && familyView.findViewById(R.id.txtTitle).getVisibility() == View.VISIBLE)
				{
					// Leaving an album restores the two-column list and the album adapter.
					// albumPhotos is cleared so the album's entries are dropped.
					familyGrid.setNumColumns(2);
					familyView.findViewById(R.id.txtTitle).setVisibility(View.GONE);
					albumPhotos = null;
					
					if (familyAdapter != null)
						familyGrid.setAdapter(familyAdapter);					
				}else if (currentTab != 3 && reloadAlbum) {
					
					// The open album's id is kept in the folder name view's tag. The reload
					// restarts at page 0.
					if (familyView.findViewById(R.id.txtTitle).getVisibility() == View.VISIBLE)
					{
						reloadAlbum = false;
						albumPhotoPage = 0;
						loadItems(1, 4, familyView.findViewById(R.id.txtTitle).getTag().toString());
					}								
				}
				
			// Coming from inside tab 3, only the album-list restore above happens and the view is
			// not swapped.
			if (currentTab != 3) {
				switchTab(3);				
			}
			
			break;		
			
			case R.id.shuci:
			if (currentTab != 4) {
				switchTab(4);				
			}	
			break;	
					
		}
	}
	 

	 /**
	  * Views are inflated and listeners attached before selectedTabId is set and switchTab(1)
	  * runs, because switchTab needs the old button id, photoView and tabContainer.
	  */
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.hot_tab);	     
	        
	       findViewById(R.id.myLog).setOnClickListener(new BabyshowLogClick(this));	 
	       
	        
	        findViewById(R.id.back).setOnClickListener(new BabyshowBackClick(this));	   
	        
	        findViewById(R.id.muluBack).setOnClickListener(new BabyshowMenuClick(this));	       
	        	       
	        LayoutInflater inflater = LayoutInflater.from(this);
	        // Both thread tabs inflate the same layout separately, so each gets its own threadList
	        // grid.
	        photoView = inflater.inflate(R.layout.thread_list, null);
			hotView = inflater.inflate(R.layout.thread_list, null);
			familyView = inflater.inflate(R.layout.album_thumbnail_list, null);
			uploadView = inflater.inflate(R.layout.photo_upload, null);
						
			photoGrid = (GridView)photoView.findViewById(R.id.threadList);
		    hotGrid = (GridView)hotView.findViewById(R.id.threadList);
			familyGrid = (GridView)familyView.findViewById(R.id.albumList);			 
			
			photoGrid.setOnScrollListener(new BabyshowTab1Scroll(this));
			photoGrid.setOnItemClickListener(new BabyshowTab1ItemClick(this));				
						
			hotGrid.setOnScrollListener(new BabyshowTab2Scroll(this));		
			hotGrid.setOnItemClickListener(new BabyshowTab2ItemClick(this));			
			
			familyGrid.setOnScrollListener(new BabyshowTab3Scroll(this));		
			familyGrid.setOnItemClickListener(new BabyshowAlbumItemClick(this));
			familyView.findViewById(R.id.txtTitle).setOnClickListener(new BabyshowAlbumBackClick(this));
			
			
	    	uploadView.findViewById(R.id.uploadImage).setOnClickListener(new BabyshowPhotoSourceClick(this));	  
	    	uploadView.findViewById(R.id.uploadImageButton).setOnClickListener(new BabyshowUploadClick(this));
			 	
	    	findViewById(R.id.particulars).setOnClickListener(this);
			findViewById(R.id.groups).setOnClickListener(this);
			findViewById(R.id.shengyin).setOnClickListener(this);
			findViewById(R.id.shuci).setOnClickListener(this);
				       		  	   	
			tabContainer = (LinearLayout)this.findViewById(R.id.tabContainer);

			
			selectedTabId = R.id.particulars;
			switchTab(1);

				
	         AdHelper.loadAd("8", this, new Handler());
		 
	    }	  

	    
	 
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	if (keyCode == KeyEvent.KEYCODE_BACK) {	          
	          // Back while an album is open mirrors the album-tab click. It restores the
	          // two-column album list and returns true to consume the key. Any other Back falls
	          // through to the default handling.
	          if (this.currentTab == 3 && familyView != null && familyView.findViewById(R.id.txtTitle).getVisibility() == View.VISIBLE)
	          {
	        	  familyGrid.setNumColumns(2);
	        	  familyView.findViewById(R.id.txtTitle).setVisibility(View.GONE);
	        	  albumPhotos = null;
	        	  
	        	  if (familyAdapter != null)
						familyGrid.setAdapter(familyAdapter);  
	          }else {
				return super.onKeyDown(keyCode, event);
			}
	          
	          return true;
	        }	        
			return super.onKeyDown(keyCode, event);
	    }
	    
	    
	    /**
	     * Restyles the shared top tab buttons on every resume so that the babyshow button is
	     * marked as selected.
	     */
	    @Override
		protected void onResume() {
			resetTabStyles();
			styleTabSelected((TextView)findViewById(R.id.babyshow));
			super.onResume();
		}
	    
}
