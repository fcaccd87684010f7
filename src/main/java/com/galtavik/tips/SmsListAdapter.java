/*
 * Lists the tip texts held in SMSActivity.smsList and reads the activity's list on every call, so
 * the rows follow that list whenever the adapter is refreshed.
 */
package com.galtavik.tips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtavik.R;

/**
 * Shows each tip text of activity.smsList in one row.
 */
final class SmsListAdapter extends BaseAdapter {
	final SMSActivity activity;

	SmsListAdapter(SMSActivity activity) {
		this.activity = activity;
	}

	public final int getCount() {
		return activity.smsList.size();
	}

	public final Object getItem(int i) {
		return activity.smsList.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.tips_sms_item, null);
		}
		((TextView) view.findViewById(R.id.tv_sms_content)).setText(String.valueOf(activity.smsList.get(i)));
		return view;
	}
}
