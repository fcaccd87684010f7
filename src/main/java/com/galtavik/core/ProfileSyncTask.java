/*
 * Fetches the signed-in user's baby and parent details from the API and stores them in two
 * preference files. Five fields go to "presonal_property" and the email goes to "app_account",
 * each with its own commit. Nothing is written unless the call returns NORMAL with an object
 * result. The task runs on a thread started by MyAppliction.refreshProfile.
 */
package com.galtavik.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;

import java.util.HashMap;

final class ProfileSyncTask implements Runnable
{
	final MyAppliction app;
	
	ProfileSyncTask(MyAppliction app)
	{
		this.app = app;
	}
	
	@Override
	public final void run() 
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", app.getUserId());
		
		JsonResult callback = new JsonResult();
		ApiStatus status = ApiClient.getInstance().requestJson("Api_user_getbabyinfo.php", params, callback);
		{
			if(ApiStatus.NORMAL == status)
			{
				JsonMap map = callback.getObject();
				if(null != map)
				{
					SharedPreferences pref = app.getSharedPreferences("presonal_property", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("baby_nickname", map.getString("baby_nickname"));//宝贝昵称
					editor.putString("baby_avatar", map.getString("baby_avatar"));//宝贝头像
					editor.putString("baby_birth", map.getString("baby_birth"));//宝贝生日
					editor.putString("baby_sex", map.getString("baby_sex"));//宝贝性别
					// The server field "parent_nickname" is stored under the key "parent_name".
					editor.putString("parent_name", map.getString("parent_nickname"));//家长昵称
					editor.commit();
					
					// The email is committed separately, so it still lands in the account file
					// even if the first commit fails.
					pref = app.getSharedPreferences("app_account", Context.MODE_PRIVATE);
					editor = pref.edit();
					editor.putString("email", map.getString("email"));
					editor.commit();
				}
			}
		}
	}
}
