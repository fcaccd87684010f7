/*
 * Shows three tabs of saved items (articles, blogs and photos) in one container, swapping a
 * prebuilt panel in on each tab click. Each tab's list is read from the local database and bound
 * to its adapter only the first time the tab opens, so later switches reuse the same data.
 * currentTabId links switchTab, which moves the highlight, and setEditMode, which acts on the
 * current tab's adapter. Every tab click turns edit mode off before switching.
 */
package com.galtavik.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtavik.BaseActivity;
import com.galtavik.R;
import com.galtavik.adapter.ArticleAdapter;
import com.galtavik.adapter.BlogAdapter;
import com.galtavik.adapter.PhotoAdapter;
import com.galtavik.common.data.DatabaseHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CollectActivity extends BaseActivity implements View.OnClickListener {

	private View baikePanel;
	private View blogPanel;
	private View photoPanel;
	private LinearLayout contentContainer;
	/**
	 * Id of the highlighted tab. onCreate sets it to the article tab before the first switchTab,
	 * so that call has a tab to reset.
	 */
	private int currentTabId;
	/**
	 * The tag tracks the mode: null means normal and non-null means edit mode.
	 */
	private TextView editButton;
	private ArrayList photoList;
	private ArticleAdapter baikeAdapter;
	private BlogAdapter blogAdapter;
	private PhotoAdapter photoAdapter;
	ArrayList baikeList;
	ArrayList blogList;
	
	/**
	 * Clears the container, loads the clicked tab's data if needed and adds its panel. It then
	 * moves the highlight from currentTabId to the clicked view and copies that view's label into
	 * the tips text, so the view must be a TextView.
	 */
	private void switchTab(View view) {
		contentContainer.removeAllViewsInLayout();
		switch (view.getId()) {
		case R.id.collect_tab_baike:
			// A null list means the tab has not loaded yet. An empty result is still kept, so
			// nothing reloads until the activity is recreated.
			if (baikeList == null) {

				DatabaseHelper dsh = new DatabaseHelper(this);
				baikeList =  dsh.getBaikeArticles();
				
				baikeAdapter = new ArticleAdapter(this,baikeList);
				
				ListView list = (ListView) baikePanel
						.findViewById(R.id.articleList);
				
				list.setOnItemClickListener(new CollectBaikeItemClickListener(this));
				list.setAdapter(baikeAdapter);
			
			}

			contentContainer.addView(baikePanel);

			break;
		case R.id.collect_tab_user:

			if (blogList == null) {
				
				DatabaseHelper dsh = new DatabaseHelper(this);
				blogList =  dsh.getBlogs();
				
				blogAdapter = new BlogAdapter(this,blogList);
				ListView list = (ListView) blogPanel
						.findViewById(R.id.articleList);
				
				list.setOnItemClickListener(new CollectLogItemClickListener(this));
				
				list.setAdapter(blogAdapter);
			}

			contentContainer.addView(blogPanel);

			break;
		case R.id.collect_tab_photo:

			if (photoList == null) {

				DatabaseHelper dsh = new DatabaseHelper(this);
				photoList =  dsh.getPhotos();
				
				GridView grid = (GridView) photoPanel
						.findViewById(R.id.myPhotoList);
				
				// The photo adapter also receives the grid it is attached to.
				photoAdapter = new PhotoAdapter(this,grid, photoList);
				
				grid.setOnItemClickListener(new CollectPicItemClickListener(this));
				
				grid.setAdapter(photoAdapter);
			}

			contentContainer.addView(photoPanel);

			break;

		}
		// On the first call currentTabId and view are the same tab, so it is reset and then
		// highlighted again.
		findViewById(currentTabId).setBackgroundResource(
				R.drawable.mf_sub_header_tab_bg);

		currentTabId = view.getId();

		((TextView) findViewById(R.id.collect_tips))
				.setText(((TextView) view).getText().toString());

		view.setBackgroundResource(
				R.drawable.mf_sub_header_tab_bg_sel);

	}

	/**
	 * Does nothing for a tab whose adapter has not been built yet.
	 */
	private void setEditMode(boolean editMode) {
		switch (currentTabId) {
		case R.id.collect_tab_baike:
			if (baikeAdapter != null) {
				baikeAdapter.setEditMode(editMode);
			}
			break;
		case R.id.collect_tab_user:
			if (blogAdapter != null) {
				blogAdapter.setEditMode(editMode);
			}
			
			break;
		case R.id.collect_tab_photo:
			if (photoAdapter != null) {
				photoAdapter.setEditMode(editMode);
			}
			break;

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.collect_tab_baike:
			// Edit mode is cleared before switchTab changes currentTabId, so it ends on the tab
			// being left rather than on the new one.
			editButton.setTag(null);
			setEditMode(false);
			editButton.setText("编辑");
			switchTab(v);
			break;
		case R.id.collect_tab_user:
			editButton.setTag(null);
			setEditMode(false);
			editButton.setText("编辑");
			switchTab(v);
			break;
		case R.id.collect_tab_photo:
			editButton.setTag(null);
			setEditMode(false);
			editButton.setText("编辑");
			switchTab(v);

			break;
		case R.id.collect_edit_btn:

			// Toggles edit mode on the current tab and flips the button text between edit and
			// done.
			if (editButton.getTag() == null) {
				editButton.setTag("1");
				setEditMode(true);
				editButton.setText("完成");
			} else {

				editButton.setTag(null);

				setEditMode(false);
				editButton.setText("编辑");

			}

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollect);
		bindButtons();

		editButton = (TextView) findViewById(R.id.collect_edit_btn);
		editButton.setOnClickListener(this);

		LayoutInflater lf = LayoutInflater.from(this);
		// The two list panels are inflated separately from the same layout, so each has its own
		// articleList view and adapter.
		baikePanel = lf.inflate(R.layout.tab_list_panel, null);
		blogPanel = lf.inflate(R.layout.tab_list_panel, null);
		photoPanel = lf.inflate(R.layout.tab_grid_panel, null);

		contentContainer = (LinearLayout) findViewById(R.id.collect_content_container);
		findViewById(R.id.collect_tab_photo).setOnClickListener(this);
		findViewById(R.id.collect_tab_baike).setOnClickListener(this);
		findViewById(R.id.collect_tab_user).setOnClickListener(this);

		currentTabId = R.id.collect_tab_baike;
		switchTab(findViewById(R.id.collect_tab_baike));
		MobclickAgent.onEvent(this, "26");
	}

}
