/*
 * Shows a grid of life-stage category tiles on the tab3 screen, reusing the category grid layout
 * and its wallpaper handling. An item tap goes to SearchDataItemClickListener. Each tile map
 * carries an image, a label and a typeId, and only the image and label are bound to views, leaving
 * typeId for the click listener.
 */
package com.galtavik.baike;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.common.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDataActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baike_cate);
		bindButtons();
		// tab3 is this screen, so it gets no listener.
		findViewById(R.id.tab1).setOnClickListener(new SearchToBaikeListener(this));
		findViewById(R.id.tab2).setOnClickListener(new SearchToCateListener(this));
		findViewById(R.id.tab4).setOnClickListener(new SearchToHotWordListener(this));
		GridView gridView = (GridView) findViewById(R.id.gridview);
		// Tile order here is grid order. The typeIds jump around, so a position cannot be turned
		// into an id.
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("img", R.drawable.yu2);
		map1.put("name", "孕前");
		map1.put("typeId", "7");
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("img", R.drawable.yun2);
		map2.put("name", "孕期");
		map2.put("typeId", "8");
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("img", R.drawable.fen2);
		map3.put("name", "分娩期");
		map3.put("typeId", "126");
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("img", R.drawable.yue2);
		map4.put("name", "月子期");
		map4.put("typeId", "125");
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("img", R.drawable.xin2);
		map5.put("name", "新生儿");
		map5.put("typeId", "127");
		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put("img", R.drawable.ying2);
		map6.put("name", "婴儿期");
		map6.put("typeId", "130");
		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put("img", R.drawable.you2);
		map7.put("name", "幼儿期");
		map7.put("typeId", "128");
		Map<String, Object> map8 = new HashMap<String, Object>();
		map8.put("img", R.drawable.xue2);
		map8.put("name", "学龄前");
		map8.put("typeId", "129");
		// The final tile has a blank label and typeId -1, unlike the stage ids above it.
		Map<String, Object> map9 = new HashMap<String, Object>();
		map9.put("img", R.drawable.seven);
		map9.put("name", " ");
		map9.put("typeId", "-1");
		data_list.add(map1);
		data_list.add(map2);
		data_list.add(map3);
		data_list.add(map4);
		data_list.add(map5);
		data_list.add(map6);
		data_list.add(map7);
		data_list.add(map8);
		data_list.add(map9);
		// The from and to arrays pair up by index: img goes to imageView1 and name goes to
		// itemName.
		SimpleAdapter sim_adapter = new SimpleAdapter(this, data_list,
				R.layout.grid_item, new String[] { "img", "name" }, new int[] {
						R.id.imageView1, R.id.itemName });
		gridView.setAdapter(sim_adapter);
		gridView.setOnItemClickListener(new SearchDataItemClickListener(this));
		SharedPreferences preferences = getSharedPreferences("app_setting",
				Context.MODE_PRIVATE);
		// This reads the same preference key as the category grid, so one saved wallpaper applies
		// to both screens. The empty default means no wallpaper.
		String path = preferences.getString("wallpager", "");
		if (!StringUtils.isEmpty(path)) {
			File f = new File(path);
			if (f.exists()) {
				Bitmap bitmap = null;
				// Decoding a large file can throw OutOfMemoryError. It is caught and treated like
				// a failed decode.
				try {
					bitmap = BitmapFactory.decodeFile(path);
				} catch (OutOfMemoryError e) {
					bitmap = null;
				}
				// A null bitmap, whether from the caught error or an undecodable file, leaves the
				// layout background as is.
				if (bitmap != null) {
					Drawable ds = new BitmapDrawable(bitmap);
					findViewById(R.id.gv_content).setBackgroundDrawable(ds);
				}
			}
		}
		MobclickAgent.onEvent(this, "21");
	}

	@Override
	protected void onRestart() {
		// The same event as in onCreate is logged on each return to this screen.
		MobclickAgent.onEvent(SearchDataActivity.this, "21");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		resetTabStyles();
		// Tabs are reset first so that only tab3 shows as selected.
		styleTabSelected((TextView) findViewById(R.id.tab3)); 
		super.onResume();
	}
}
