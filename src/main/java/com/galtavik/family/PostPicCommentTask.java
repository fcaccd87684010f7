/*
 * Background job that posts a reply body for activity.itemId on behalf of the logged-in user and
 * reports the outcome to the activity's handler. It sends code 3 when the server status is "0" and
 * code 4 for any other status, both with the server message. It sends -2 with no object when the
 * request itself fails.
 */
package com.galtavik.family;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.core.MyAppliction;

import java.util.HashMap;

final class PostPicCommentTask implements Runnable {

	final PicCommentActivity activity;
	final String body;
	
	PostPicCommentTask(PicCommentActivity activity, String body){
		this.activity = activity;
		this.body = body;
	}
	
	@Override
	final public void run() {
		HashMap<String, String> args = new HashMap<String, String>();
		MyAppliction app = MyAppliction.getInstance();

		args.put("user_id", app.getUserId());
		args.put("photo_id", activity.itemId);
		// The body is sent exactly as it was passed to the constructor.
		args.put("photo_reply_body", body);
		args.put("dev", "android");
		
		JsonResult result = new JsonResult();
		ApiStatus status = ApiClient.getInstance().requestJson(
				"Api_photo_reply_insert.php"
				, args, result);
		if(ApiStatus.NORMAL == status){
			JsonMap map = result.getObject();
			
			Message msg = new Message();
			msg.obj = map.getString("message");
			String st = map.getString("status");
			if("0".equals(st)){
				msg.what = 3;
				activity.handler.sendMessage(msg);
			}
			else{
				msg.what = 4;
				activity.handler.sendMessage(msg);
			}
		}
		else{
			activity.handler.sendEmptyMessage(-2);
		}
	}
}
