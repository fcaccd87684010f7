/*
 * Main menu screen: a grid of seven entries, each a map with its icon, label and target activity
 * class name, plus optional isnet and islogin markers; MenuItemClickListener handles clicks. It
 * applies a saved wallpaper from the app_setting preferences and loads an ad on create, and on
 * restart it reloads each one when its flag or check calls for it. Back uses two static flags and
 * a static timer: the first press shows a toast and schedules a task after 2000 ms, and a later
 * press while the flag is still set calls restartApp.
 */
package com.galtavik;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.galtavik.baike.BaikeActivity;
import com.galtavik.common.AppConfig;
import com.galtavik.common.utils.AdHelper;
import com.galtavik.common.utils.StringUtils;
import com.galtavik.core.MyAppliction;
import com.galtavik.family.LogActivity;
import com.galtavik.friend.FriendLogActivity;
import com.galtavik.friend.FriendPhotoActivity;
import com.galtavik.personal.PersonalMenuActivity;
import com.galtavik.tips.ToolsActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MenuActivity extends BaseActivity {
	/**
	 * Static, so it is shared by all instances; set true by the first Back press, and only then
	 * does a further press restart the app.
	 */
	static Boolean backPressed = false;
	/**
	 * While true, a Back press schedules no new timer task.
	 */
	static Boolean exitScheduled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.m_menu);
		GridView grid = (GridView) findViewById(R.id.MenuView);
		List<HashMap<String, Object>> maps = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("img", R.drawable.main_tools);
		map.put("name", "育宝贴士");
		// The tips entry gets an empty class until the copied metadata database exceeds 1430000
		// bytes, the same size Baby868Activity treats as a complete copy.
		File dbFile = getDatabasePath("baby868_metadata.db");
		if(dbFile.exists() && dbFile.length()>1430000){
			map.put("class",	ToolsActivity.class.getName());
		}else{
			map.put("class","");
		}
		maps.add(map);
		map = new HashMap<String, Object>();
		map.put("img", R.drawable.main_baike);
		map.put("name", "育宝百科");
		map.put("class",	BaikeActivity.class.getName());
		map.put("isnet", "1");
		maps.add(map);
		map = new HashMap<String, Object>();
		map.put("img", R.drawable.main_yuebao_family);
		map.put("name", "育宝家园");
		map.put("class",	LogActivity.class.getName());
		map.put("isnet", "1");
		map.put("islogin", "1");
		maps.add(map);
		map = new HashMap<String, Object>();
		map.put("img", R.drawable.main_preson); 
		map.put("name", "我的育宝");
		map.put("class",	PersonalMenuActivity.class.getName());
		maps.add(map);
		map = new HashMap<String, Object>();
		map.put("img", R.drawable.main_special);
		map.put("name", "育宝专题");
		// Named by a string rather than a class literal, so this class compiles without referring
		// to that activity.
		map.put("class",	"com.galtavik.special.SpecialAvtivity");
		map.put("isnet", "1");		
		maps.add(map);
		map = new HashMap<String, Object>();
		map.put("img", R.drawable.main_friend_log);
		map.put("name", "好友日志");
		map.put("class",	FriendLogActivity.class.getName());
		map.put("isnet", "1");
		map.put("islogin", "1");
		maps.add(map);
		map = new HashMap<String, Object>();
		map.put("img", R.drawable.main_friend_photos);
		map.put("name", "好友照片");
		map.put("class",	FriendPhotoActivity.class.getName());
		map.put("isnet", "1");
		map.put("islogin", "1");
		maps.add(map);
		// Only img and name are bound to the item layout; class, isnet and islogin stay in the
		// maps and are not displayed.
		SimpleAdapter saImageItems = new SimpleAdapter(this, maps,
				R.layout.v_menu_item, new String[] { "img", "name" },
				new int[] { R.id.ItemImage, R.id.ItemText });
		grid.setAdapter(saImageItems);
		grid.setOnItemClickListener(new MenuItemClickListener(this));
		// 设置背景图片
		SharedPreferences settings = getSharedPreferences("app_setting", MODE_PRIVATE);
		String path = settings.getString("wallpager", "");
		// The wallpaper applies only when the saved path is non-empty, the file exists and it
		// decodes; otherwise the layout background stays as it is.
		if (!StringUtils.isEmpty(path) && new File(path).exists()) {
			Bitmap wallpaper = BitmapFactory.decodeFile(path);
			if (wallpaper != null) {				
		        findViewById(R.id.RelativeLayout01)
		        .setBackgroundDrawable(new BitmapDrawable(wallpaper));
			}
		}
		
		
		// AdHelper.loadAd gets the key "1", the same key onRestart looks for in shownAdTargets
		// before loading again.
		MobclickAgent.onEvent(this, "1");
		AdHelper.loadAd("1", this, new Handler());
	}


	/**
	 * A TimerTask can be scheduled only once, so each first back press schedules a new one.
	 */
	private static Timer exitTimer =new Timer();
	/**
	 * onKeyDown replaces this with a new task each time it schedules one.
	 */
	private TimerTask exitTask =new ResetFlagTask(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A press while backPressed is false shows the toast; a press while it is true calls
		// restartApp.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!backPressed){
				backPressed=true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				if(!exitScheduled){
					// The task runs after 2000 ms on the timer's own background thread, not the
					// main thread.
					exitTimer.schedule(exitTask = new ResetFlagTask(this), 2000);
				}
			}
			else{
				MyAppliction.getInstance().restartApp();
			}
		}
		return false;
	}

	@Override
	protected void onRestart() {
		// wallpaperChanged acts as a one-shot flag: the wallpaper is reloaded once, then the flag
		// is cleared.
		if (AppConfig.wallpaperChanged) {
		
			SharedPreferences settings = getSharedPreferences("app_setting",
					MODE_PRIVATE);
			String path = settings.getString("wallpager", "");
			// There is no file-exists check here; decodeFile returns null for a missing or
			// unreadable file, and the null check covers that.
			if (!StringUtils.isEmpty(path)) {
				Bitmap wallpaper = BitmapFactory.decodeFile(path);
				if (null!=wallpaper) {					
			        findViewById(R.id.RelativeLayout01)
			        .setBackgroundDrawable(new BitmapDrawable(wallpaper));
				}
			}
			AppConfig.wallpaperChanged = false;
		}
		// Ads reload only when shownAdTargets lacks "1". Any exception, such as a null
		// shownAdTargets, is ignored.
		try{
			if(!MyAppliction.getInstance().shownAdTargets.contains("1")){
				AdHelper.loadAd("1", this, new Handler());
			}
		}catch (Exception ex) {
		}
		super.onRestart();
	}
}
