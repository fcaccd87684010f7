/*
 * The Application object that holds the account state in SharedPreferences, a shared thread pool,
 * and network detection that picks an HTTP proxy for WAP-style mobile APNs. Background tasks such
 * as VersionCheckTask, ProfileSyncTask and FamilySyncTask receive this instance and read the user
 * id through it. HttpRequester calls getProxyHost while building its client. The executor exists
 * only after onCreate, so execute must not be called before then.
 */
package com.galtavik.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import com.galtavik.common.utils.StringUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;

public class MyAppliction extends Application 
{
	public String shownAdTargets = "";
	private ThreadPoolExecutor executor;
	
	/**
	 * Set by the constructor and again in onCreate, so getInstance returns the framework-created
	 * object once the app has started.
	 */
	private static MyAppliction instance = null;
	public MyAppliction()
	{
		instance = this;
	}
	public static MyAppliction getInstance() 
	{
		if(instance == null)
			instance = new MyAppliction();
		return instance;
	}
		
	public final String getUserId()
	{
		return getSharedPreferences("app_account", MODE_PRIVATE).getString("userid", "");
	}
	
	public final void checkVersion(int width, int height)
	{
		// Runs the version request on its own new thread rather than on the pool.
		new Thread(new VersionCheckTask(this, Build.MODEL, Build.VERSION.SDK, width, height)).start();
	}
	
	/**
	 * With the unbounded LinkedBlockingQueue, work queues behind the 10 core threads, and the pool
	 * never grows toward 20.
	 */
	public final void execute(Runnable r)
	{
		executor.execute(r);
	}
	
	/**
	 * getProxyHost updates this static value as a side effect on each call: "wifi", an APN name,
	 * or "unknown".
	 */
	public static String apnName = "cmnet";
	/**
	 * 设置cwap代理
	 */
	public final HttpHost getProxyHost()
	{
		HttpHost proxy = null;
		
		try
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if(null != info && info.isAvailable())
			{
				String extra = info.getExtraInfo();
				if (info.getType() == ConnectivityManager.TYPE_MOBILE)//手机网络
				{
					apnName = (extra == null ? "unknown" : extra);
					if(null != extra)
					{
						// The prefix checks use the lowercased name, but the "#777" check below
						// compares the name as it is.
						if(extra.toLowerCase().startsWith("cmwap") || extra.toLowerCase().startsWith("uniwap") || extra.toLowerCase().startsWith("3gwap"))
						{//判断APN是否有wap
							proxy = new HttpHost("10.0.0.172", 80);
						}
						else if(extra.startsWith("#777"))//中国电信多机卡
						{
							proxy = null;
							Uri uri2User = Uri.parse("content://telephony/carriers/preferapn");
							Cursor cur = getContentResolver().query(uri2User, null, null, null, null) ;
							
							// Only the first row of the preferred-APN query is read, and its
							// "user" column picks both the proxy and apnName.
							if(cur.getCount() > 0)
							{
								cur.moveToFirst() ;
								int userIdx = cur.getColumnIndex("user");
								String value = cur.getString(userIdx);
								
								if_modifyCtwap:
								{
									if(value == null || value.equals(""))
									{//do nothing
									}
									else if(value.startsWith("ctwap"))//ctwap
									{
										proxy = new HttpHost("10.0.0.200", 80);
										apnName = "ctwap";
									}
									else if(value.toLowerCase().startsWith("wap"))//中国电信多机卡上网
									{	
										proxy = new HttpHost("10.0.0.200", 80);
										apnName = "1x_wap"; 
									}
									else if(value.startsWith("ctnet")) //1x直接上CTNET模式
									{
										apnName = "ctnet";	
									}
									else if(value.toLowerCase().startsWith("card")) //多机卡模式上CTNET
									{
										apnName = "1x_net";
									}
								}//if_modifyCtwap_end
									
							}
							
							if(null != cur)
								cur.close();
						}
						
					}
				}
				else if (info.getType() == ConnectivityManager.TYPE_WIFI)//wifi
				{
					apnName = "wifi";	
				}
			}
		}
		catch(Exception e)
		{
			// A failed lookup counts as an unknown network with no proxy.
			e.printStackTrace();
			apnName = "unknown";
			proxy = null;
		}
		return proxy;
	}
	
	/**
	 * The user counts as logged in when "userid" is present and non-empty, the same value
	 * getUserId returns.
	 */
	public final boolean isLoggedIn()
	{
		return !StringUtils.isEmpty(getSharedPreferences("app_account", MODE_PRIVATE).getString("userid", ""));
	}
	
	/**
	 * Both preference files are wiped, so the profile data written by the sync tasks goes too.
	 */
	public final void clearAccount()
	{
		getSharedPreferences("app_account", MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("presonal_property", MODE_PRIVATE).edit().clear().commit();
	}
	
    /**
     * 重启下程序
     */
    public final void restartApp() 
    {
    	shownAdTargets = "";
        
    	int sdkint = Build.VERSION.SDK_INT;
        ActivityManager am = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);

        // API level 7 and below restart the package through ActivityManager, and later levels kill
        // their own process. System.exit follows either way.
        if (sdkint <= Build.VERSION_CODES.ECLAIR_MR1)
            am.restartPackage(this.getPackageName());
        else {
            Process.killProcess(Process.myPid());
        }

        System.exit(0);
    }
    
    /**
     * 从服务器获取数据并存储到本地
     */
    public final void refreshProfile()
    {
    	// Both syncs run on separate new threads with no ordering between them.
    	if(isLoggedIn())
    	{
    		new Thread(new ProfileSyncTask(this)).start();//baby
    		new Thread(new FamilySyncTask(this)).start();//parent
    	}
    }
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onCreate() 
    {
        super.onCreate();
        
        instance = this;
        //初始化线程池
        executor = new ThreadPoolExecutor(10, 20, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    @Override
    public void onLowMemory() 
    {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
