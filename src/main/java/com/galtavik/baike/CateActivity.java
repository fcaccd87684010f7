/*
 * Shows a grid of fixed category tiles and opens the chosen one through CateItemClickListener,
 * with tab listeners for the other screens. Each tile is a map holding an image resource, a label
 * and a typeId. SimpleAdapter binds only the image and label, so typeId travels in the map for the
 * click listener to use. A wallpaper path saved in preferences, if the file exists and decodes,
 * becomes the grid background.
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

public class CateActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baike_cate);
		bindButtons();
		// tab2 is this screen, so it gets no listener.
		findViewById(R.id.tab1).setOnClickListener(new CateBaikeClickListener(this));
		findViewById(R.id.tab4).setOnClickListener(new CateHotWordClickListener(this));
		findViewById(R.id.tab3).setOnClickListener(new CateToSearchListener(this));
		GridView gridView = (GridView) findViewById(R.id.gridview);
		// Tile order here is grid order. The typeIds are not sequential, so a tile's position does
		// not give its id.
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("img", R.drawable.health);
		map1.put("name", "健康");
		map1.put("typeId", "1");
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("img", R.drawable.body);
		map2.put("name", "身体");
		map2.put("typeId", "2");
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("img", R.drawable.food);
		map3.put("name", "营养");
		map3.put("typeId", "3");
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("img", R.drawable.safe);
		map4.put("name", "安全");
		map4.put("typeId", "4");
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("img", R.drawable.function);
		map5.put("name", "心理");
		map5.put("typeId", "5");
		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put("img", R.drawable.life);
		map6.put("name", "理论");
		map6.put("typeId", "20");
		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put("img", R.drawable.medice);
		map7.put("name", "疾病");
		map7.put("typeId", "19");
		Map<String, Object> map8 = new HashMap<String, Object>();
		map8.put("img", R.drawable.routine);
		map8.put("name", "表现");
		map8.put("typeId", "18");
		Map<String, Object> map9 = new HashMap<String, Object>();
		map9.put("img", R.drawable.roll);
		map9.put("name", "措施");
		map9.put("typeId", "17");
		Map<String, Object> map10 = new HashMap<String, Object>();
		map10.put("img", R.drawable.record);
		map10.put("name", "智力");
		map10.put("typeId", "16");
		// The last tile has a blank label and typeId -1, unlike every category id above it.
		Map<String, Object> map11 = new HashMap<String, Object>();
		map11.put("img", R.drawable.seven);
		map11.put("name", " ");
		map11.put("typeId", "-1");
		data_list.add(map1);
		data_list.add(map2);
		data_list.add(map3);
		data_list.add(map4);
		data_list.add(map5);
		data_list.add(map6);
		data_list.add(map7);
		data_list.add(map8);
		data_list.add(map9);		
		data_list.add(map10);
		data_list.add(map11);
		// The from and to arrays pair up by index: img goes to imageView1 and name goes to
		// itemName.
		SimpleAdapter sim_adapter = new SimpleAdapter(this, data_list,
				R.layout.grid_item, new String[] { "img", "name" }, new int[] {
						R.id.imageView1, R.id.itemName });
		gridView.setAdapter(sim_adapter);
		gridView.setOnItemClickListener(new CateItemClickListener(this));
		SharedPreferences preferences = getSharedPreferences("app_setting",
				Context.MODE_PRIVATE);
		// The empty default means no wallpaper is applied when the key was never set.
		String path = preferences.getString("wallpager", "");
		if (!StringUtils.isEmpty(path)) {
			File f = new File(path);
			if (f.exists()) {
				Bitmap bitmap = null;
				// Decoding a large image can exhaust memory. The error is caught, so the screen
				// opens with its normal background instead of crashing.
				try {
					bitmap = BitmapFactory.decodeFile(path);
				} catch (OutOfMemoryError e) {
					bitmap = null;
				}
				// decodeFile also returns null for a file it cannot decode, which leaves the
				// background unchanged.
				if (bitmap != null) {
					Drawable ds = new BitmapDrawable(bitmap);
					findViewById(R.id.gv_content).setBackgroundDrawable(ds);
				}
			}
		}
		MobclickAgent.onEvent(this, "20");
	}

	@Override
	protected void onRestart() {
		MobclickAgent.onEvent(CateActivity.this, "20");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		resetTabStyles();
		// Tabs are reset first so that only tab2 shows as selected.
		styleTabSelected((TextView) findViewById(R.id.tab2)); 
		super.onResume();
	}
}
