/*
 * Opens SpecialDetailAvtivity for the tapped grid cell, passing its sp_id and sp_name so the
 * detail screen can show the title before its own request returns. A cell whose adapter item is
 * null does nothing.
 */
package com.galtavik.special;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galtavik.common.data.JsonMap;

final class SpecialItemClickListener implements AdapterView.OnItemClickListener {

	final SpecialAvtivity activity;
	
	SpecialItemClickListener(SpecialAvtivity act) {
		this.activity = act;
	}
	
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		
		JsonMap item = (JsonMap) parent.getItemAtPosition(position);
	
		if (item != null) {
			
			Bundle bundle = new Bundle();
			bundle.putString("sp_id", item.getString("sp_id"));
			bundle.putString("sp_name", item.getString("sp_name"));
			
			Intent intent = new Intent(this.activity, SpecialDetailAvtivity.class);
			intent.putExtras(bundle);
			this.activity.startActivity(intent);
			
		}
	}
}
