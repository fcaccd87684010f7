/*
 * Opens BaikeDetailActivity for a top-level detail row whose view tag holds a baike id, set by
 * SpecialDetailHandler when it attaches this listener. The id is passed both as the selected id
 * and as the only entry of the id list.
 */
package com.galtavik.special;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtavik.baike.BaikeDetailActivity;
import com.galtavik.common.utils.StringUtils;

import java.util.ArrayList;

final class BaikeTagClickListener implements View.OnClickListener {

	final SpecialDetailAvtivity activity;
	
	BaikeTagClickListener(SpecialDetailAvtivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		
		String baikeid = String.valueOf(view.getTag());
		
		if(!StringUtils.isEmpty(baikeid)) {
			
			ArrayList<String> ids = new ArrayList<String>();
			ids.add(baikeid);
			
            Intent intent = new Intent(activity, BaikeDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", baikeid);
            // The title is left empty here, whereas SubItemClickListener passes the sub-row title.
            bundle.putString("title", "");
            bundle.putStringArrayList("ids", ids);
            bundle.putBoolean("navigation", false);
            
            intent.putExtras(bundle);
            activity.startActivity(intent);
		}
	}
}
