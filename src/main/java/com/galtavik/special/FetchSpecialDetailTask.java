/*
 * Requests one special's detail from the API and reports the outcome to SpecialDetailHandler
 * through the activity's handler. It sends what=1 with the parsed JsonMap when the response status
 * is "0", what=2 with the server's message text for any other status, and an empty what=-1 when
 * the request did not return ApiStatus.NORMAL. It reads activity.specialId, so the activity must
 * set it before executing the task.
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

final class FetchSpecialDetailTask implements Runnable {
	
	final SpecialDetailAvtivity activity;
	
	FetchSpecialDetailTask(SpecialDetailAvtivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		
		Map params = new HashMap();
		params.put("user_id", MyAppliction.getInstance().getUserId());
		params.put("sp_id", activity.specialId);

		JsonResult jsonResult = new JsonResult();
		ApiStatus apiStatus = ApiClient.getInstance().requestJson("Api_special_det.php", params, jsonResult);
		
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
