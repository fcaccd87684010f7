/*
 * Previews the image in temp.jpg as the background of wallpager_yulan_view, beneath a four-entry
 * grid of icons and labels. A click on the title view goes to WallpaperPreviewCloseListener. If
 * the image cannot be decoded, the screen shows a toast and finishes.
 */
package com.galtavik.personal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置壁纸预览
 * 
 */
public class WallpaperYulanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpager_yulan);

		findViewById(R.id.wallpager_yulan_title).setOnClickListener(new WallpaperPreviewCloseListener(this));

		// SimpleAdapter binds each map's "img" and "name" entries to item_image and item_text in
		// item_main_grid, in list order.
		List data_list = new ArrayList();
		HashMap item = null;
		item = new HashMap();
		item.put("img", R.drawable.ico_bbtz);
		item.put("name", "育宝贴士");
		data_list.add(item);

		item = new HashMap();
		item.put("img", R.drawable.ico_msye);
		item.put("name", "育宝百科");
		data_list.add(item);

		item = new HashMap();
		item.put("img", R.drawable.ico_hpzy);
		item.put("name", "育宝家园");
		data_list.add(item);

		item = new HashMap();
		item.put("img", R.drawable.ico_azfr);
		item.put("name", "我的育宝");
		data_list.add(item);

		GridView main_foot_menu = (GridView) findViewById(R.id.gv_foot_menu);

		SimpleAdapter sim_adapter = new SimpleAdapter(this, data_list, R.layout.item_main_grid, new String[] { "img", "name" }, new int[] { R.id.item_image,
				R.id.item_text });

		main_foot_menu.setAdapter(sim_adapter);

		String wallpager_path = Environment.getExternalStorageDirectory() + "/temp.jpg";
		if (!StringUtils.isEmpty(wallpager_path)) {
			// temp.jpg is written by WallpaperActivity's wallpager_ok button before it starts this
			// screen; a missing or unreadable file decodes to null.
			Bitmap bitmap = BitmapFactory.decodeFile(wallpager_path);
			if (null != bitmap) {
				findViewById(R.id.wallpager_yulan_view).setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				showToast("图片不存在，无法预览");
				finish();
			}
		} else {
			showToast("图片不存在，无法预览");
			finish();
		}
	}
}
