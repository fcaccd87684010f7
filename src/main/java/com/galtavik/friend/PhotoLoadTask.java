/*
 * Requests one page of 20 photos from Api_photo_frdlist.php for the current user id and posts the
 * outcome to the activity's handler: what 1 with the whole response when status is "0", what 2
 * with the server message otherwise, and an empty -1 when requestJson does not return NORMAL. The
 * parameter order does not matter, as they sit in a HashMap.
 */
package com.galtavik.friend;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.core.MyAppliction;

import java.util.HashMap;

final class PhotoLoadTask implements Runnable
{
	final int page;
	final FriendPhotoActivity activity;

	PhotoLoadTask(FriendPhotoActivity activity, int page)
	{
		this.activity=activity;
		this.page=page;
	}

	public final void run()
	{
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("user_id", MyAppliction.getInstance().getUserId());
		params.put("page_size", String.valueOf(20));
		params.put("page_no", String.valueOf(page));

		JsonResult result=new JsonResult();
		ApiClient client=ApiClient.getInstance();
		if(client.requestJson("Api_photo_frdlist.php", params, result)==ApiStatus.NORMAL)
		{
			JsonMap data=result.getObject();
			final Message msg=new Message();
			// A missing status fails this test and is reported as a what 2 server message.
			if("0".equals(data.getString("status")))
			{
				msg.obj=data;
				msg.what=1;
				activity.handler.sendMessage(msg);
			}
			else
			{
				msg.obj=data.getString("message");
				msg.what=2;
				activity.handler.sendMessage(msg);
			}
		}
		else
		{
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
