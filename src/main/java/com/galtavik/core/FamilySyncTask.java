/*
 * Fetches the signed-in user's family details from the API and copies five string fields into the
 * "presonal_property" preferences. Nothing is stored unless the call returns NORMAL with an object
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

final class FamilySyncTask implements Runnable
{
	final MyAppliction app;
	
	FamilySyncTask(MyAppliction app)
	{
		this.app = app;
	}
	
	@Override
	public final void run() 
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", app.getUserId());
		
		JsonResult callback = new JsonResult();
		ApiStatus status = ApiClient.getInstance().requestJson("Api_user_getfamilyinfo.php", params, callback);
		{
			if(ApiStatus.NORMAL == status)
			{
				JsonMap map = callback.getObject();
				if(null != map)
				{
					// This file is shared with ProfileSyncTask, and both write "baby_avatar", so
					// the task that commits last decides the stored value.
					SharedPreferences pref = app.getSharedPreferences("presonal_property", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("baby_avatar", map.getString("baby_avatar"));//宝贝头像
					editor.putString("baby_care", map.getString("baby_care"));//宝贝照顾者
					editor.putString("famliy_condition", map.getString("famliy_condition"));//家庭情况
					editor.putString("parent_education", map.getString("parent_education"));//家长文化程度
					editor.putString("city_type", map.getString("city_type"));//城市类型
					editor.commit();
				}
			}
		}
	}
}
