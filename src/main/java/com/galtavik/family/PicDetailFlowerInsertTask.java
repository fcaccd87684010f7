/*
 * Background job for giving a flower from the picture detail screen. It sends the logged-in user
 * id and the parent task's photoId, with the picture type and device tag, through the shared
 * ApiClient. It then reports the server's answer through task.activity.handler.
 */
package com.galtavik.family;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.core.MyAppliction;

import java.util.HashMap;

/**
 * Sends one flower for task.photoId. Codes go to the detail activity's handler: 5 for status "0",
 * 6 for any other status, -5 when the request fails.
 */
final class PicDetailFlowerInsertTask implements Runnable {

	final PicDetailFlowerTask task;
			
	PicDetailFlowerInsertTask(PicDetailFlowerTask task){
		this.task = task;
	}
	
	@Override
	final public void run() {
		HashMap<String, String> args = new HashMap<String, String>();
		MyAppliction app = MyAppliction.getInstance();

		args.put("user_id", app.getUserId());
		args.put("re_id", task.photoId);
		args.put("ftype", "pic");
		args.put("dev", "android");
		
		JsonResult result = new JsonResult();
		ApiStatus status = ApiClient.getInstance().requestJson("Api_flower_insert.php", args, result);
		if(ApiStatus.NORMAL == status){
			Message msg = new Message();
			JsonMap map = result.getObject();
			String st = map.getString("status");
			
			// The message text is set before the status check, so codes 5 and 6 both carry it,
			// while the -5 failure message has none.
			msg.obj = map.getString("message");
			if("0".equals(st)){
				msg.what = 5;
				task.activity.handler.sendMessage(msg);
			}
			else{
				msg.what = 6;
				task.activity.handler.sendMessage(msg);
			}
		}
		else{
			task.activity.handler.sendEmptyMessage(-5);
		}
	}
}
