/*
 * Opens BaikeDetailActivity for a tapped sub-row, passing the baike id as both the selected id and
 * the only list entry, and the sub-row title as the screen title.
 */
package com.galtavik.special;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtavik.R;
import com.galtavik.baike.BaikeDetailActivity;

import java.util.ArrayList;

final class SubItemClickListener implements View.OnClickListener {

	final SpecialDetailAvtivity activity;
	
	SubItemClickListener(SpecialDetailAvtivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		
		
		// Both tags are set in the same branch that attaches this listener, so neither lookup
		// below sees a null tag.
		ArrayList<String> ids = new ArrayList<String>();
		
		// the title view carries the baike id, the memo view carries the title
		String tag = view.findViewById(R.id.sp_sub_title).getTag().toString();
		
		ids.add(tag);
		
        Intent intent = new Intent(activity, BaikeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", tag);
        bundle.putString("title", view.findViewById(R.id.sp_sub_memo).getTag().toString());
        bundle.putStringArrayList("ids", ids);
        bundle.putBoolean("navigation", false);
        
        intent.putExtras(bundle);
        activity.startActivity(intent);
	}
}
