/*
 * Background job that fetches one page of replies for activity.itemId and passes the outcome to
 * the activity's handler. It sends code 1 with the response map and the flower count in arg1, code
 * 2 with the server message, or -1 when the request fails.
 */
package com.galtavik.family;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;

import java.util.HashMap;

final class LoadPicCommentsTask implements Runnable {

	final PicCommentActivity activity;
	final int page;
	
	LoadPicCommentsTask(PicCommentActivity activity, int page){
		this.activity = activity;
		this.page = page;
	}

	@Override
	final public void run() {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("photo_id", activity.itemId);
		args.put("page_no", String.valueOf(page));
		// The page size is fixed at 100, and only page_no changes between calls.
		args.put("page_size", "100");
		args.put("dev", "android");

		JsonResult result = new JsonResult();
		ApiStatus status = ApiClient.getInstance().requestJson("Api_photo_reply.php", args, result);
		if(ApiStatus.NORMAL == status){
			Message msg = new Message();
			JsonMap map = result.getObject();
			String st = map.getString("status");
			
			if("0".equals(st)){
				// obj: 返回数据，arg1: 鲜花数
				msg.obj = map;
				msg.arg1 = map.getInt("flowernum");
				msg.what = 1;
			}
			else{
				// obj: message
				msg.obj = map.getString("message");
				msg.what = 2;
			}
			activity.handler.sendMessage(msg);
		}
		else{
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
