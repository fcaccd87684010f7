/*
 * Reports the device model, SDK version and screen size to the version API along with a fixed
 * version code. When the reply is an object whose "status" is 1, it saves the offered name,
 * description and URL to "version_info" and sets AppConfig.updatePending.
 * MyAppliction.checkVersion starts it on a new thread.
 */
package com.galtavik.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtavik.common.AppConfig;
import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;

import java.util.HashMap;

final class VersionCheckTask implements Runnable
{
	final MyAppliction app;
	final String model;
	final String sdkVersion;
	final int width, height;
	
	VersionCheckTask(MyAppliction app, String model, String sdkVersion, int width, int height)
	{
		this.app = app;
		this.model = model;
		this.sdkVersion = sdkVersion;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public final void run() 
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("dev", "and");
		// The version code is sent as the fixed value "2", whatever the installed build reports.
		params.put("versioncode", "2");
		params.put("model", model);
		params.put("sdkversion", sdkVersion);
		params.put("width", String.valueOf(width));
		params.put("height", String.valueOf(height));
		
		JsonResult callback = new JsonResult();
		ApiStatus status = ApiClient.getInstance().requestJson("Api_get_version.php", params, callback);
		
		if(ApiStatus.NORMAL == status)
		{
			JsonMap map = callback.getObject();
			// 响应为数组时没有对象结果
			if(null != map && 1 == map.getInt("status"))
			{
				// The preferences are committed before the flag is set, so code that sees
				// updatePending set can read the saved values.
				SharedPreferences pref = app.getSharedPreferences("version_info", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("soft_name", map.getString("soft_name"));
				editor.putString("soft_desc", map.getString("soft_desc"));
				editor.putString("soft_url", map.getString("soft_url"));
				editor.commit();
				
				AppConfig.updatePending = true;
			}
		}
	}
}
