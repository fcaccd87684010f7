/*
 * Applies download results to the activity. On success it saves the expiry date, replaces the
 * shown tips with each item's content, stores the raw list in the database and switches to the
 * list layout. A server error or a network failure shows a message instead.
 */
package com.galtavik.tips;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galtavik.R;
import com.galtavik.common.data.DatabaseHelper;
import com.galtavik.common.data.JsonMap;

import java.util.List;

final class SmsMessageHandler extends Handler 
{
	final SMSActivity activity;
	
	SmsMessageHandler(SMSActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@SuppressWarnings({ "unchecked" })
	@Override
    public final void handleMessage(Message msg) 
	{
        // When cancelledByKey is set, the whole message is dropped, including the hideProgress
        // call at the end.
        if (!this.activity.cancelledByKey)
        {
	        switch(msg.what) 
	        {  
	        case 1:
	        	JsonMap result = (JsonMap)msg.obj;
	        	String expireDate = result.getString("expire_date");
        		//保存过期时间
        		SharedPreferences sp = activity.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        		Editor editor = sp.edit();
        		editor.putString("sms_expire_date", expireDate);
        		// commit writes the expiry date synchronously before the list is processed.
        		editor.commit();
        	
	        	// The raw JsonMap items go to the database, while smsList receives only their
	        	// content strings.
	        	List smsList = (List<JsonMap>)result.get("list");
	        	activity.smsList.clear();
	        	for(JsonMap item : (List<JsonMap>)smsList){
	        		
	        		activity.smsList.add(item.getString("content"));
	        	}
	        	
	        	//同步到本地
	        	DatabaseHelper dbHelper = new DatabaseHelper(activity);
	        	dbHelper.replaceSmsTips(smsList);
	        	
	        	activity.listView.setVisibility(View.VISIBLE);
	        	activity.findViewById(R.id.btnSet).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.lyNotSet).setVisibility(View.GONE);
	            activity.listView.setAdapter(new SmsListAdapter(activity));
	            activity.showToast(result.getString("message"));
	            break;  
	        case 2:  
	            activity.showMessage(msg.obj.toString());
	            break;  
	        case -1:  
	        	activity.showToast("网络连接失败");
	            break;  
	        }  
	        // Runs for 1, 2, -1 and any other what value, ending the progress that
	        // SMSActivity.onClick started.
	        activity.hideProgress();
        }
    }
}
