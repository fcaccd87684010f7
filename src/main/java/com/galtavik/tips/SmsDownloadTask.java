/*
 * Sends the profile parameters to the SMS download API and turns the outcome into a message for
 * the activity's handler. If status is "0", what 1 carries the whole JsonMap; otherwise what 2
 * carries the server's message text. An empty message with what -1 reports a request that did not
 * end in ApiStatus.NORMAL.
 */
package com.galtavik.tips;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;

import java.util.HashMap;

final class SmsDownloadTask implements Runnable 
{
	final HashMap params;
	final SMSActivity activity;
	
	SmsDownloadTask(SMSActivity activity, HashMap params)
	{
		this.activity = activity;
		this.params = params;
	}
	
	
	@Override
	public final void run()
	{
		JsonResult json = new JsonResult();
		if (ApiClient.getInstance().requestJson("Api_tip_sms_download.php", this.params, json) == ApiStatus.NORMAL) 
		{
			Message msg = new Message();
			JsonMap result = json.getObject();
			String status = result.getString("status");
			if("0".equals(status)){
				msg.obj = result;
				msg.what = 1;
				activity.handler.sendMessage(msg);
			}else{
				msg.obj = result.getString("message");
				msg.what = 2;
				activity.handler.sendMessage(msg);
			}
		}
		else
		{
			activity.handler.sendEmptyMessage(-1);	
		}
	}
	

}
