/*
 * Requests the special list for the current user and passes the outcome to SpecialListHandler
 * through the activity's handler, with the same codes as the detail task: what=1 carries the
 * JsonMap when status is "0", what=2 carries the server message otherwise, and what=-1 marks a
 * request that did not end with ApiStatus.NORMAL.
 */
package com.galtavik.special;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.core.MyAppliction;

import java.util.HashMap;
import java.util.Map;

final class FetchSpecialListTask implements Runnable {
	
	final SpecialAvtivity activity;
	
	FetchSpecialListTask(SpecialAvtivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		
		Map params = new HashMap();
		params.put("user_id", MyAppliction.getInstance().getUserId());

		JsonResult jsonResult = new JsonResult();
		ApiStatus apiStatus = ApiClient.getInstance().requestJson("Api_special_list.php", params, jsonResult);
		
		if(apiStatus == ApiStatus.NORMAL) {
			Message message  = new Message();
			
			JsonMap result = jsonResult.getObject();
            if("0".equals(result.getString("status"))) {
            	message.obj = result;
                message.what = 1;
                this.activity.handler.sendMessage(message);
            } else {
	            message.obj = result.getString("message");
	            message.what = 2;
	            this.activity.handler.sendMessage(message);
            }
		} else {
            this.activity.handler.sendEmptyMessage(-1);
		}
	}
}
