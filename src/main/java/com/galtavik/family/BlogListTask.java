/*
 * Fetches one page of blog articles, 20 per page, for a list type and reports to the activity's
 * uiHandler with arg1 set to that type: what 1 carries the parsed response, what 2 the server's
 * message text, and -1 a request that failed outright.
 */
package com.galtavik.family;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.core.MyAppliction;

import java.util.HashMap;

final class BlogListTask implements Runnable
{
	final int type;
	final int page;
	final LogActivity activity;

	BlogListTask(LogActivity activity, int type, int page)
	{
		this.activity=activity;
		this.type=type;
		this.page=page;
	}

	public final void run()
	{
		HashMap<String, String> params=new HashMap<String, String>();
		// Type 1 adds no filter, type 2 asks for hot articles and type 3 limits to the current
		// user id; any other type sends only the paging fields.
		if(type==1)
		{
		}
		else if(type==2)
		{
			params.put("is_hot", "yes");
		}
		else if(type==3)
		{
			params.put("user_id", MyAppliction.getInstance().getUserId());
		}
		
		params.put("page_no", String.valueOf(page));
		params.put("page_size", String.valueOf(20));

		JsonResult result=new JsonResult();
		ApiClient client=ApiClient.getInstance();
		if(client.requestJson("Api_blogarticle_list.php", params, result)==ApiStatus.NORMAL)
		{
			final Message msg=new Message();
			msg.arg1=type;
			JsonMap data=result.getObject();
			// The literal is compared first, so a missing status goes to the what 2 branch instead
			// of throwing.
			if("0".equals(data.getString("status")))
			{
				msg.obj=data;
				msg.what=1;
				activity.uiHandler.sendMessage(msg);
			}
			else
			{
				msg.obj=data.getString("message");
				msg.what=2;
				activity.uiHandler.sendMessage(msg);
			}
		}
		else
		{
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(-1, type, 0));
		}
	}
}
