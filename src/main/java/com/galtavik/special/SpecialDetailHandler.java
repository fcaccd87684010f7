/*
 * Renders the detail response on the thread that owns the activity's handler. The first "zthead"
 * entry supplies the header image, title, description and screen title; each "ztcont" entry
 * becomes a top-level row, followed by one sub-row per entry of its "con1_next" list, all appended
 * in order to the sp_content layout. Rows and sub-rows with a real baike id become clickable and
 * open BaikeDetailActivity through BaikeTagClickListener or SubItemClickListener. Every handled
 * message ends the load by clearing loading and hiding the progress dialog.
 */
package com.galtavik.special;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavik.R;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.AppConfig;
import com.galtavik.common.utils.ImageCache;
import com.galtavik.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

final class SpecialDetailHandler extends Handler {
	
	final SpecialDetailAvtivity activity;
	
	SpecialDetailHandler(SpecialDetailAvtivity act) {
		super();
		activity = act;
	}
	
	public final void handleMessage(Message msg) {
		
		// Messages that arrive after the user cancelled, or after a load already finished, are
		// dropped and also skip the progress hiding at the end.
		if(activity.cancelledByKey || !activity.loading) {
			return;
		}
		
		switch (msg.what) {
		
		case 1:
			
			final SpecialDetailAvtivity act = this.activity;
			
	    	JsonMap result = (JsonMap) msg.obj;
	    	
	    	ArrayList zthead = (ArrayList) result.get("zthead");
	    	// A missing or empty header list skips the content rows as well, since the ztcont
	    	// handling is nested inside this check.
	    	if(zthead != null && zthead.size() != 0) {
	    		
	    		JsonMap head = (JsonMap) zthead.get(0);
	    		if(head != null) {
		    		
		    		String imageUrl = head.getString("sp_img");
		    		if(!StringUtils.isEmpty(imageUrl)) {
		    			
		    			// A drawable returned at once is shown now; otherwise the image is
		    			// cleared, and DetailImageCallback, handed to the cache, is what sets it
		    			// later.
		    			Drawable drawable = ImageCache.getInstance().loadCachedDrawable(AppConfig.imageDir, imageUrl, new DetailImageCallback(act), null);
		    			if(drawable != null) {
				    		
			    			Drawable imageDrawable = new BitmapDrawable(((BitmapDrawable)drawable).getBitmap());
				    		act.imageView.setImageDrawable(imageDrawable);
		    			} else {
				    		act.imageView.setImageDrawable(null);
		    			}
		    		} else {
			    		act.imageView.setImageDrawable(null);
		    		}
		    		
		    		
		    		((TextView)act.findViewById(R.id.sp_detail_title)).setText(Html.fromHtml("<font color='#e95082'>["+head.getString("sp_type")+"]</font>"+head.getString("sp_name")));
		    		((TextView)act.findViewById(R.id.sp_detail_memo)).setText(head.getString("sp_desc"));
		    		((TextView)act.findViewById(R.id.sp_detail_headtitle)).setText(head.getString("sp_name"));
	    		}
	    		
	    		// Rows are appended without clearing the layout; the loading guard limits this to
	    		// one successful response per screen.
	    		ArrayList ztcont = (ArrayList) result.get("ztcont");
	    		if(ztcont != null && ztcont.size() != 0) {
	    			
	    			LinearLayout layout = (LinearLayout) act.findViewById(R.id.sp_content);
	    			LayoutInflater inflater = LayoutInflater.from(act);
	    			
	    			JsonMap cont;
	    			View row; 
	    			
	    			Iterator it1 = ztcont.iterator();
					while(it1.hasNext()) {
						
						cont = (JsonMap) it1.next();
						row = inflater.inflate(R.layout.special_detail_cell1, null);
						
						((TextView) row.findViewById(R.id.sp_cell1_title)).setText(cont.getString("con1_title"));
						
						String con1_content = cont.getString("con1_content");
						if(StringUtils.isEmpty(con1_content)) {
							row.findViewById(R.id.sp_cell1_memo).setVisibility(View.GONE);
						} else {
							((TextView) row.findViewById(R.id.sp_cell1_memo)).setText(con1_content);
						}
						
						String con1_bkid = cont.getString("con1_bkid");
						// An id of "0" or an empty id leaves the row unlinked, with no tag and no
						// click listener.
						if(!"0".equals(con1_bkid) && !StringUtils.isEmpty(con1_bkid)) {
							row.findViewById(R.id.sp_cell1_baike_icon).setVisibility(View.VISIBLE);
							// BaikeTagClickListener reads the id back from this tag.
							row.setTag(con1_bkid);
							row.setBackgroundResource(R.drawable.special_detail_cell_bg);
							row.setOnClickListener(new BaikeTagClickListener(act));
						}
						
						layout.addView(row);
						
						// Each top-level row is followed directly by its own sub-rows, so a row
						// with two children yields row, child, child before the next row.
						if(cont.get("con1_next") != null) {
							
							ArrayList con1_next = (ArrayList) cont.get("con1_next");
							if(con1_next != null && con1_next.size() > 0) {
								
								View subRow;
								JsonMap subItem;
								Iterator it2 = con1_next.iterator();
								while(it2.hasNext()) {
									
									subItem = (JsonMap) it2.next();
									subRow = inflater.inflate(R.layout.special_detail_cell2, null);
									((TextView)subRow.findViewById(R.id.sp_sub_title)).setText(subItem.getString("con2_title"));
									
									String con2_content = subItem.getString("con2_content");
									if(StringUtils.isEmpty(con2_content)) {
										subRow.findViewById(R.id.sp_sub_memo).setVisibility(View.GONE);
									} else {
										((TextView)subRow.findViewById(R.id.sp_sub_memo)).setText(con2_content);
									}
									
									String con2_bkid = subItem.getString("con2_bkid");
									if(!StringUtils.isEmpty(con2_bkid) && !"0".equals(con2_bkid)) {
										// Sub-rows reuse the top-level icon id, so the sub-row
										// layout must contain a view with sp_cell1_baike_icon.
										subRow.findViewById(R.id.sp_cell1_baike_icon).setVisibility(View.VISIBLE);
										// the title view carries the baike id, the memo view carries the title
										subRow.findViewById(R.id.sp_sub_title).setTag(con2_bkid);
										subRow.findViewById(R.id.sp_sub_memo).setTag(subItem.getString("con2_title"));
										subRow.setTag(con1_next);
										subRow.setBackgroundResource(R.drawable.special_detail_cell_bg);
										subRow.setOnClickListener(new SubItemClickListener(act));
									}
									
									layout.addView(subRow);
								}
								
							}
						}
					}
	    			
	    			// The server message toast appears only when content rows were present.
	    			act.showToast(result.getString("message"));
	    		}
	    	}
	    	
	    	break;

		// what=2 carries the server's message text in msg.obj.
		case 2:
		    activity.showToast(msg.obj.toString());
		    
		    break;
		    
	    // what=-1 means the request itself did not succeed.
	    case -1:
	    	activity.showToast("网络连接失败");
	    	break;
		}
		
		this.activity.loading = false;
		this.activity.hideProgress();
	}
}
