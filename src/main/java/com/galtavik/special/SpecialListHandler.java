/*
 * Renders the list response on the thread that owns the activity's handler: the first list entry
 * fills the header and the remaining entries feed a SpecialListAdapter on the grid. After a
 * successful render it toasts the server message and posts ScrollTopRunnable a second later. Every
 * handled message clears loading and hides the progress dialog.
 */
package com.galtavik.special;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import com.galtavik.R;
import com.galtavik.adapter.SpecialListAdapter;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ImageCache;
import com.galtavik.common.AppConfig;
import com.galtavik.common.utils.StringUtils;

import java.util.ArrayList;

final class SpecialListHandler extends Handler {
	
	final SpecialAvtivity activity;
	
	SpecialListHandler(SpecialAvtivity act) {
		activity = act;
	}
	
	public final void handleMessage(Message msg) {
		// Late messages after cancellation or a finished load are ignored and skip the cleanup
		// below.
		if(activity.cancelledByKey || !activity.loading) {
			return;
		}
		
		switch (msg.what) {
		
		    case 1:
		    	
		    	JsonMap result = (JsonMap) msg.obj;
		    	ArrayList list = (ArrayList) result.get("list");
		    	
		    	// A missing or empty list still falls through to the cleanup, leaving the header
		    	// and grid unset.
		    	if(list == null || list.size() == 0) {
		    		break;
		    	}
		    	
		    	final SpecialAvtivity act = this.activity;
		    	// specialList is the response's own list object, so removing the header entry
		    	// below changes it in place; a list of 5 leaves 4 grid cells.
		    	act.specialList = list;
		    	// the first entry is shown as the header, the rest go into the grid
		    	act.specialItem = (JsonMap) act.specialList.remove(0);
		    	
		    	if (act.specialItem != null) {
		    		((TextView)act.findViewById(R.id.sp_head_title)).setText(Html.fromHtml("<font color='#e95082'>["+act.specialItem.getString("sp_type")+"]</font>"+act.specialItem.getString("sp_name")));
		    		
		    		String imageUrl = act.specialItem.getString("sp_img");
					if(!StringUtils.isEmpty(imageUrl)) {
						Drawable drawable = ImageCache.getInstance().loadCachedDrawable(AppConfig.imageDir, imageUrl, new SpecialImageCallback(act), null);
						if (drawable != null) {
				    		act.headerImage.setImageDrawable(drawable);
						} else {
				    		act.headerImage.setImageDrawable(null);
				    	}
					} else {
			    		act.headerImage.setImageDrawable(null);
					}
		    		
		    		// The header click listeners are attached only here, so
		    		// SpecialAvtivity.onClick can rely on specialItem being set.
		    		act.headerImage.setOnClickListener(act);
		    		act.findViewById(R.id.sp_head_title).setOnClickListener(act);
		    		
		    		act.gridView.setOnItemClickListener(new SpecialItemClickListener(act));
		    		
				} 
		    	
		    	act.adapter = new SpecialListAdapter(act, act.gridView, act.specialList);
		    	act.gridView.setAdapter(act.adapter);
		    	
		    	act.showToast(result.getString("message"));
		    	
		    	act.handler.postDelayed(new ScrollTopRunnable(this),1000);
		    	
		    	break;
		
		    case 2:
			    activity.showToast(msg.obj.toString());
			    
			    break;
			    
		    case -1:
		    	activity.showToast("网络连接失败");
		    	break;
		}
		
		this.activity.loading = false;
		this.activity.hideProgress();
	}
}
